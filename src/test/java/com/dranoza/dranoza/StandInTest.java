package com.dranoza.dranoza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dranoza.dranoza.events.authentication.AuthenticateUserRequest;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the tests that run the app against the stand-in servers: each test gets a fresh server
 * on free loopback ports, points the app's server settings at it and starts the app again, as
 * the app reads those settings when it starts.
 */
public abstract class StandInTest {
    protected StandInServer server;

    /**
     * Butter Knife's click listeners drop clicks until a runnable they post has run; a test that
     * ended before it ran would leave them dropping clicks, as Robolectric resets the looper but
     * not that library's state.
     */
    @Before
    public void acceptClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void startStandInServer() {
        server = StandInServer.start(0, 0);
        app().getSharedPreferences("DranozaPrefs", Context.MODE_PRIVATE).edit()
                .putString(ApiEndpointProvider.SHARED_PREF_KEY_BRIDGE_API_SERVER, server.bridgeUrl())
                .putString(ApiEndpointProvider.SHARED_PREF_KEY_CORE_API_SERVER, server.coreHost())
                .commit();
        app().onCreate();
    }

    @After
    public void stopStandInServer() {
        server.stop();
    }

    protected static DranozaApplication app() {
        return (DranozaApplication) RuntimeEnvironment.getApplication();
    }

    protected static <T> T graphGet(Class<T> type) {
        return app().getObjectGraph().get(type);
    }

    /**
     * Runs the main looper, where the app's network results arrive, until the condition holds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper for the given time, letting background work finish and post back.
     */
    protected static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs in through the app's own login request, as the login screen does.
     */
    protected static void signIn(String email, String password) {
        SessionManager sessionManager = graphGet(SessionManager.class);
        app().getBus().post(new AuthenticateUserRequest(email, password));
        waitUntil(sessionManager::isAuthSessionValid);
    }

    /**
     * Waits until the app starts an activity of the given class, and returns its intent.
     */
    protected static Intent waitForStarted(Class<? extends Activity> activityClass) {
        waitUntil(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            boolean found = next != null && next.getComponent() != null
                    && activityClass.getName().equals(next.getComponent().getClassName());
            if (next != null && !found) {
                shadowOf(app()).getNextStartedActivity();
            }
            return found;
        });
        return shadowOf(app()).getNextStartedActivity();
    }
}
