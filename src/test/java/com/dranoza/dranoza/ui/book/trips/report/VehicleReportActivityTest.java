/*
 * Checks the choices VehicleReportActivity offers for the current Flex trip. A damage report on a
 * car that is safe to drive goes through ReportProblemActivity with a photo and ends in a ticket
 * on the server. An accident or an unsafe car dials support and files nothing. Setup installs a
 * camera and a dialer, signs in and opens the screen for the Flex hold; dialogs are read through
 * latestDialog, which checks each title.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReportTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.stubs.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reporting a problem with the car of the current (Flex) trip, from the report screen that Drive
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleReportActivityTest extends StandInTest {

    private VehicleReportActivity vehicleReport;

    @Before
    public void openReportScreen() {
        ReportTestSupport.installCamera();
        OutsideAppsTestSupport.installDialer();
        signIn("driver@avancar.example", "secret123");
        vehicleReport = Robolectric.buildActivity(VehicleReportActivity.class,
                ReportTestSupport.vehicleReportIntent(ReportTestSupport.flexHold(server.store()))).setup().get();
    }

    @Test
    public void damageReportWithPhotoIsSavedOnTheServer() throws IOException {
        tap(vehicleReport.findViewById(R.id.damageButton));
        // Answering yes to the safety question leads on to the report form, which is started for a
        // result.
        AlertDialog safeToDrive = latestDialog("Is the car safe to drive?");
        tap(safeToDrive.getButton(DialogInterface.BUTTON_POSITIVE));
        IntentForResult toReport = shadowOf(vehicleReport).getNextStartedActivityForResult();
        ReportProblemActivity report =
                Robolectric.buildActivity(ReportProblemActivity.class, toReport.intent).setup().get();

        ((EditText) report.findViewById(R.id.problem_description)).setText("Dent in the rear bumper");
        // With true the camera returns a photo, shown as a thumbnail once it is processed.
        ReportTestSupport.takePhoto(report, true);
        waitUntil(() -> report.findViewById(R.id.thumbnail).getVisibility() == View.VISIBLE);
        tap(report.findViewById(R.id.submit_button));
        waitUntil(report::isFinishing);
        // Hands the report screen's result code back to the vehicle report, which then shows the
        // Report saved dialog; confirming that dialog finishes the screen.
        shadowOf(vehicleReport).receiveResult(toReport.intent, shadowOf(report).getResultCode(), null);

        tap(latestDialog("Report saved").getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(vehicleReport.isFinishing());
        Store.Ticket ticket = server.store().tickets().get(0);
        assertEquals("veh-107", ticket.vehicleId);
        assertEquals("res-flex", ticket.reservationId);
        assertEquals("damageReporting", ticket.ticketType);
        assertEquals("Dent in the rear bumper", ticket.notes);
        // The uploaded image is looked up by the ticket's first file name and decoded. Its width
        // of 800 shows the size it was stored at, and the local copy is gone from the pictures
        // directory afterwards.
        BufferedImage photo = ImageIO.read(new ByteArrayInputStream(server.store().images().get(ticket.fileNames.get(0))));
        assertEquals(800, photo.getWidth());
        assertEquals(0, app().getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void accidentAndUnsafeCarCallSupportInsteadOfReporting() {
        tap(vehicleReport.findViewById(R.id.accidentButton));
        tap(latestDialog("Were you in an accident?").getButton(DialogInterface.BUTTON_POSITIVE));
        // Yes to the accident question starts a dial intent to the support number instead of a
        // report.
        assertEquals("tel:+1 800 555 0142", shadowOf(app()).getNextStartedActivity().getDataString());

        tap(vehicleReport.findViewById(R.id.damageButton));
        // No to the safety question dials the same number; afterwards no other activity was
        // started and the store holds no ticket.
        tap(latestDialog("Is the car safe to drive?").getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("tel:+1 800 555 0142", shadowOf(app()).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(server.store().tickets().isEmpty());
    }

    /**
     * Runs pending main-looper work so that a dialog opened by the last tap is showing, then fails
     * unless the newest alert dialog has the given title.
     */
    private static AlertDialog latestDialog(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}
