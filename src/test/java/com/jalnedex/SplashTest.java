/*
 * Follows each way the splash screen reaches AppActivity: the default Splash ad in SplashLayout, a
 * failed request when L_SPLASH_ID is empty, the SplashAD in splash_container when AD_USER_FLAG is
 * 2, and no ad when AD_FLAG is 2.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.PlaceholderAd;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Common's fields are static, so each test's change is undone to give the next test the
     * default Splash path.
     */
    @After
    public void resetAdSettings() {
        Common.AD_FLAG = -1;
        Common.AD_USER_FLAG = 1;
        Common.L_SPLASH_ID = "YOUR_LENOVO_SPLASH_ID";
    }

    @Test
    public void lenovoSplashShowsItsAdThenGoesToTheGame() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Flow.advance(0);
        ViewGroup layout = login.findViewById(R.id.SplashLayout);
        assertEquals("AD", ((TextView) layout.getChildAt(0)).getText().toString());
        // Back must return true, meaning it is swallowed while the ad is up.
        assertTrue("Back is swallowed", login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // 3000 ms is when the ad's dismiss was posted; after it, LoginActivity starts AppActivity
        // and finishes.
        Flow.advance(PlaceholderAd.SPLASH_MILLIS);
        Flow.follow(login, AppActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void failedLenovoRequestGoesToTheGame() throws Exception {
        Common.L_SPLASH_ID = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Flow.follow(login, AppActivity.class);
    }

    @Test
    public void gdtSplashShowsTheDescriptionThenGoesToTheGame() throws Exception {
        Common.AD_USER_FLAG = 2;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The description is set during setup, before any looper step. Once the ad is shown,
        // splashBg turns INVISIBLE and splash_container holds the one ad view.
        assertEquals(Common.SPLASH_AD_DESC, ((TextView) login.findViewById(R.id.text_desc)).getText().toString());
        Flow.advance(0);
        assertEquals(View.INVISIBLE, login.findViewById(R.id.splashBg).getVisibility());
        assertEquals(1, ((ViewGroup) login.findViewById(R.id.splash_container)).getChildCount());

        Flow.advance(PlaceholderAd.SPLASH_MILLIS);
        Flow.follow(login, AppActivity.class);
    }

    @Test
    public void withAdsOffTheGameFollowsAShortWait() throws Exception {
        Common.AD_FLAG = 2;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Flow.follow(login, AppActivity.class);
    }
}
