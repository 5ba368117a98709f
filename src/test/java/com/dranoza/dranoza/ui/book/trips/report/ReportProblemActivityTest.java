/*
 * Checks ReportProblemActivity as reached from the dirty-car button of the vehicle report screen.
 * The submit button follows whether the description is empty. A photo that was not taken leaves no
 * file, and the ticket goes without images. A server refusal shows as a toast while the screen
 * stays open.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReportTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.stubs.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The problem report's form and error paths, on the dirty-car report of the current (Flex) trip.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportProblemActivityTest extends StandInTest {

    private ReportProblemActivity report;
    private EditText description;

    /**
     * Installs a camera app for the photo step, signs in, opens the vehicle report for the Flex
     * hold and taps the dirty button. It then builds the report screen from the intent that tap
     * started for a result, so every test starts on this screen.
     */
    @Before
    public void openDirtyCarReport() {
        ReportTestSupport.installCamera();
        signIn("driver@avancar.example", "secret123");
        VehicleReportActivity vehicleReport = Robolectric.buildActivity(VehicleReportActivity.class,
                ReportTestSupport.vehicleReportIntent(ReportTestSupport.flexHold(server.store()))).setup().get();
        tap(vehicleReport.findViewById(R.id.dirtyButton));
        report = Robolectric.buildActivity(ReportProblemActivity.class,
                shadowOf(vehicleReport).getNextStartedActivityForResult().intent).setup().get();
        description = report.findViewById(R.id.problem_description);
    }

    @Test
    public void emptyDescriptionIsCaughtByTheForm() {
        View submit = report.findViewById(R.id.submit_button);
        // Submit is enabled only while the description has text, and turns off again when the text
        // is cleared.
        assertFalse(submit.isEnabled());
        description.setText("Crumbs on the seats");
        assertTrue(submit.isEnabled());
        description.setText("");
        assertFalse(submit.isEnabled());
    }

    @Test
    public void cancelledPhotoLeavesNoFileAndTheReportGoesWithoutOne() {
        // With false the camera returns no photo: the screen shows a toast, keeps the thumbnail
        // hidden and leaves the pictures directory empty.
        ReportTestSupport.takePhoto(report, false);
        assertEquals("No photo was taken.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, report.findViewById(R.id.thumbnail).getVisibility());
        assertEquals(0, app().getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);

        description.setText("Crumbs on the seats");
        tap(report.findViewById(R.id.submit_button));
        waitUntil(report::isFinishing);
        // The submitted ticket is filed as dirtyCar with no file names, and no image reached the
        // server.
        Store.Ticket ticket = server.store().tickets().get(0);
        assertEquals("dirtyCar", ticket.ticketType);
        assertTrue(ticket.fileNames.isEmpty());
        assertTrue(server.store().images().isEmpty());
    }

    @Test
    public void refusedReportShowsTheServersReasonAndStaysOpen() {
        // Removes the Flex reservation from the store under its lock, so the server rejects the
        // report and names res-flex.
        synchronized (server.store()) {
            server.store().reservations().removeIf(reservation -> reservation.id.equals("res-flex"));
        }
        description.setText("Crumbs on the seats");
        tap(report.findViewById(R.id.submit_button));
        // Waits for any toast, then checks that it carries the server's message, the spinner is
        // hidden, the screen is still open and no ticket was stored.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No reservation has the id res-flex", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, report.findViewById(R.id.loading_view).getVisibility());
        assertFalse(report.isFinishing());
        assertTrue(server.store().tickets().isEmpty());
    }
}
