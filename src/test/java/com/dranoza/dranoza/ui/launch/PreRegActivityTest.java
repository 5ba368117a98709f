/*
 * Checks pre-registration as reached from the launcher on a fresh start. Its pager holds four
 * slides, and sign-in opens login. The join button opens the join page in a browser when one is
 * installed. Without a browser it starts nothing and adds the WebRedirectHelper fragment instead.
 */
package com.dranoza.dranoza.ui.launch;

import static com.dranoza.dranoza.UiTestSupport.next;
import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.helpers.WebRedirectHelper;
import com.dranoza.dranoza.ui.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreRegActivityTest extends StandInTest {

    @Test
    public void freshStartShowsTheSlidesThenSignInOpensLogin() {
        PreRegActivity preReg = startPreRegFromLauncher();

        ViewPager slides = preReg.findViewById(R.id.viewPager);
        // With four slides, index 3 is the last, so sign-in is tapped from the final slide.
        assertEquals(4, slides.getAdapter().getCount());
        slides.setCurrentItem(3);
        tap(preReg.findViewById(R.id.sign_in_button));

        waitForStarted(LoginActivity.class);
    }

    @Test
    public void joinOpensTheJoinPageInTheBrowserOrSaysThereIsNone() {
        PreRegActivity preReg = startPreRegFromLauncher();

        tap(preReg.findViewById(R.id.join_button));
        // With no browser installed, nothing starts and the helper's fragment is added under its
        // TAG.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNotNull(preReg.getSupportFragmentManager().findFragmentByTag(WebRedirectHelper.TAG));

        // The same tap, once a browser is installed, must start an ACTION_VIEW intent for the join
        // page with the Android platform parameter.
        OutsideAppsTestSupport.installBrowser();
        tap(preReg.findViewById(R.id.join_button));
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.avancar.example/join?platform=android", browser.getDataString());
    }

    private PreRegActivity startPreRegFromLauncher() {
        // Going through the launcher, rather than building PreRegActivity directly, makes each
        // test begin on the screen a fresh start reaches.
        return next(Robolectric.buildActivity(LauncherActivity.class).setup(), PreRegActivity.class).get();
    }
}
