/*
 * Checks the developer settings screen. A shake opens it from home, and saving a new bridge server
 * revokes the session and ends the process so the app restarts against that server. An empty
 * custom URL or dev namespace is refused with a toast, and two debug switches persist.
 * saveAndRestart catches the process exit by swapping in a SecurityManager whose checkExit throws
 * ExitBlocked, then restores the previous manager. installAccelerometer and shake feed the shadow
 * sensor manager the samples that count as a shake.
 */
package com.dranoza.dranoza.ui.shared;

import static com.dranoza.dranoza.UiTestSupport.next;
import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SignedInTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.launch.LauncherActivity;
import com.dranoza.dranoza.ui.launch.PreRegActivity;
import com.dranoza.stubs.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class DeveloperInfoActivityTest extends StandInTest {

    @Test
    public void aShakeOpensTheSettingsAndAChosenBridgeServerIsUsedAfterTheRestart() {
        // A second server for the new choice. It is stopped in finally, so a failing assertion
        // does not leave it running.
        StandInServer other = StandInServer.start(0, 0);
        try {
            Sensor accelerometer = installAccelerometer();
            ActivityController<HomeActivity> home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example");
            shake(accelerometer);
            DeveloperInfoActivity settings = next(home, DeveloperInfoActivity.class).get();
            // The settings open showing the custom choice, with the bridge URL and core host of
            // the server this test runs against.
            assertTrue(((RadioButton) settings.findViewById(R.id.customRadio)).isChecked());
            EditText url = settings.findViewById(R.id.customUrlText);
            assertEquals(server.bridgeUrl(), url.getText().toString());
            assertEquals(server.coreHost(), ((TextView) settings.findViewById(R.id.coreApiServerText)).getText().toString());

            url.setText(other.bridgeUrl());
            saveAndRestart(settings, true);

            // Saving starts the launcher and revokes the old server's session before the process
            // would end.
            waitForStarted(LauncherActivity.class);
            waitUntil(() -> server.store().sessions().get(0).revoked);
            // Calling the application's onCreate again replays app start-up, so the saved server
            // choice is read anew.
            app().onCreate();
            Robolectric.buildActivity(LauncherActivity.class).setup();
            waitForStarted(PreRegActivity.class);
            signIn("driver@avancar.example", "secret123");
            // The new sign-in lands on the chosen server, while the first server still holds only
            // its earlier, revoked session.
            assertEquals(1, other.store().sessions().size());
            assertEquals(1, server.store().sessions().size());
        } finally {
            other.stop();
        }
    }

    @Test
    public void anIncompleteServerChoiceIsRefusedAndNothingRestarts() {
        // Opened directly, with no sign-in, because only validation is checked here.
        DeveloperInfoActivity settings = Robolectric.buildActivity(DeveloperInfoActivity.class).setup().get();

        ((EditText) settings.findViewById(R.id.customUrlText)).setText("");
        // With exit not expected, an attempted exit would rethrow ExitBlocked and fail the test.
        saveAndRestart(settings, false);
        assertEquals("You need to set the custom url", ShadowToast.getTextOfLatestToast());

        // Choosing dev swaps the custom URL field for the namespace field.
        tap(settings.findViewById(R.id.devRadio));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.devNamespaceLayout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.customUrlText).getVisibility());
        ((EditText) settings.findViewById(R.id.devNamespaceText)).setText("");
        saveAndRestart(settings, false);
        assertEquals("You need to set the dev namespace", ShadowToast.getTextOfLatestToast());

        // Nothing started and the bridge server is unchanged, so neither refused choice was
        // applied.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(server.bridgeUrl(), app().getBridgeApiServer());
    }

    @Test
    public void debugSwitchesAreKeptForTheNextVisit() {
        DeveloperInfoActivity settings = Robolectric.buildActivity(DeveloperInfoActivity.class).setup().get();
        tap(settings.findViewById(R.id.skipInitialSearchSwitch));
        tap(settings.findViewById(R.id.waitForTap));

        // A second, separate instance reads the switches back, so their values must be stored
        // outside the first activity.
        DeveloperInfoActivity again = Robolectric.buildActivity(DeveloperInfoActivity.class).setup().get();

        assertTrue(((Switch) again.findViewById(R.id.skipInitialSearchSwitch)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.waitForTap)).isChecked());
    }

    private static Sensor installAccelerometer() {
        // A shadow accelerometer is added to the shadow sensor manager so the app can register a
        // listener on it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager()).addSensor(accelerometer);
        return accelerometer;
    }

    /** Half a second of strong acceleration, sampled every 50 ms. */
    private static void shake(Sensor accelerometer) {
        // i runs 0 to 10, giving 11 samples with x alternating +20 and -20 and 9.8 on z.
        // Timestamps are in nanoseconds, i * 50,000,000, from 0 to 500,000,000.
        for (int i = 0; i <= 10; i++) {
            shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer)
                    .setValues(new float[] {i % 2 == 0 ? 20f : -20f, 0f, 9.8f})
                    .setTimestamp(i * 50_000_000L)
                    .build());
        }
    }

    private static SensorManager sensorManager() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Taps save with the process exit blocked (the settings end the process to restart the app),
     * and tells whether the app tried to exit.
     */
    private static void saveAndRestart(DeveloperInfoActivity settings, boolean exitExpected) {
        // The previous manager is kept so finally can put it back even when an assertion fails.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Throwing here turns System.exit into an exception in the tapping thread instead
                // of ending the JVM.
                throw new ExitBlocked();
            }

            // Both checkPermission overrides allow everything, so exit is the only operation
            // blocked; the default checks would refuse many ordinary operations.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            tap(settings.findViewById(R.id.saveSettingsButton));
            if (exitExpected) {
                // A tap that returns normally means the save never tried to exit.
                fail("the app did not end its process");
            }
        } catch (ExitBlocked e) {
            if (!exitExpected) {
                // An unexpected exit is rethrown so the test fails on it.
                throw e;
            }
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * A private subclass means the catch above matches only this throw, not other
     * SecurityExceptions.
     */
    private static final class ExitBlocked extends SecurityException {
    }
}
