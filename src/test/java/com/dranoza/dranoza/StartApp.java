package com.dranoza.dranoza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoza.dranoza.ui.launch.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test suite): the host's part only. It starts the
 * stand-in servers, points the app at them, opens the manifest's launcher activity, follows the
 * activities the app starts, and prints the one that shows with its visible texts. With
 * -Dstart.user and -Dstart.password it signs in first, so the start finds a stored session.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends StandInTest {

    @Test
    public void start() {
        String user = System.getProperty("start.user");
        if (user != null) {
            signIn(user, System.getProperty("start.password", ""));
        }
        Activity shown = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        runFor(3_000);
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.err.println("Started outside the app: " + next);
                continue;
            }
            shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
            runFor(3_000);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(shown.getWindow().getDecorView(), texts);
        System.err.println("Showing: " + shown.getClass().getSimpleName() + "\nTexts:" + texts);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
