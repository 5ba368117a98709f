package com.dranoza.dranoza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dranoza.dranoza.events.trip.TripsRequest;
import com.dranoza.dranoza.events.trip.TripsSuccess;
import com.dranoza.dranoza.helpers.AppNavigationHelperKt;
import com.dranoza.dranoza.helpers.CameraTrampolineActivity;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.ui.book.trips.report.VehicleReportActivity;
import com.dranoza.stubs.server.Store;
import com.squareup.otto.Subscribe;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A Flex car held for the signed-in driver, as the server keeps one after booking, the trip the
 * app reads for it, its report screen, and a camera app.
 */
public final class ReportTestSupport {

    private ReportTestSupport() {
    }

    /** Holds veh-107 (a Flex car whose damage can be reported) for drv-100 and returns the app's trip. */
    public static Trip flexHold(Store store) {
        Store.Reservation hold = new Store.Reservation();
        hold.id = "res-flex";
        hold.driverId = "drv-100";
        hold.accountId = "acct-100";
        hold.vehicleId = "veh-107";
        hold.features.add("openEnded");
        hold.features.add("damageReportable");
        hold.createdAt = hold.startTime = Instant.now();
        hold.holdExpiresAt = hold.startTime.plus(Duration.ofMinutes(15));
        hold.reservationKey = "482913";
        hold.signedSyncPacket = "00112233445566778899AABBCCDDEEFF00112233445566778899AABBCCDDEEFF";
        synchronized (store) {
            store.reservations().add(hold);
        }
        List<Trip> trips = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void onTrips(TripsSuccess success) {
                trips.addAll(success.getTrips());
            }
        };
        StandInTest.app().getBus().register(listener);
        StandInTest.app().getBus().post(new TripsRequest(true));
        StandInTest.waitUntil(() -> !trips.isEmpty());
        StandInTest.app().getBus().unregister(listener);
        for (Trip trip : trips) {
            if (trip.reservationId().equals(hold.id)) return trip;
        }
        throw new AssertionError("the app did not read the trip " + hold.id);
    }

    /** The report screen of the trip, as AppNavigationHelper.goToVehicleReportActivity opens it from Drive. */
    public static Intent vehicleReportIntent(Trip trip) {
        return new Intent(StandInTest.app(), VehicleReportActivity.class)
                .putExtra(AppNavigationHelperKt.RESERVATION_TRIP_EXTRA, trip);
    }

    /**
     * Gives the device a camera and an app that takes pictures. The support FileProvider keeps the
     * folders of its authority in a static map, which would still hold an earlier test's folders:
     * it is emptied and the provider set up again for this test's app.
     */
    public static void installCamera() {
        try {
            Field folders = FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.buildContentProvider(FileProvider.class).create(StandInTest.app().getPackageManager()
                .resolveContentProvider("com.zc.avancar.fileprovider", PackageManager.GET_META_DATA));
        ShadowPackageManager packageManager = shadowOf(StandInTest.app().getPackageManager());
        packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("example.outside.camera", "example.outside.camera.Main");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addActivityIfNotPresent(camera);
        packageManager.addIntentFilterForActivity(camera, filter);
    }

    /**
     * Taps the camera button of the report screen and plays the camera app: it writes a 1600x1200
     * JPEG where it was asked to and answers OK, or answers cancelled. The trampoline's answer then
     * goes back to the report screen.
     */
    public static void takePhoto(Activity reportScreen, boolean taken) {
        UiTestSupport.tap(reportScreen.findViewById(R.id.camera_fab));
        IntentForResult toTrampoline = shadowOf(reportScreen).getNextStartedActivityForResult();
        CameraTrampolineActivity trampoline =
                Robolectric.buildActivity(CameraTrampolineActivity.class, toTrampoline.intent).setup().get();
        IntentForResult toCamera = shadowOf(trampoline).getNextStartedActivityForResult();
        Uri output = toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (taken) {
            try (OutputStream out = StandInTest.app().getContentResolver().openOutputStream(output)) {
                ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(trampoline).receiveResult(toCamera.intent, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        shadowOf(reportScreen).receiveResult(toTrampoline.intent,
                shadowOf(trampoline).getResultCode(), shadowOf(trampoline).getResultIntent());
    }
}
