/*
 * Checks that a rate kept by AppHandler is applied at the next start. Robolectric's own start of
 * GameApplication made it the default uncaught handler, filled AppData with Common.APP_ID and left
 * AD_USER_FLAG at 1. A second onCreate with 1000 stored sets AD_RANDOM_RATE to 1000 and
 * AD_USER_FLAG to 2, and the splash then has a splash_container.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.jalnedex.util.AppData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Common's fields are static and would otherwise carry 1000 and 2 into later tests.
     */
    @After
    public void resetAdSettings() {
        Common.AD_RANDOM_RATE = 0;
        Common.AD_USER_FLAG = 1;
    }

    @Test
    public void storedAdRandomRatePicksTheGdtSplashAtTheNextStart() {
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(Common.APP_ID, AppData.getInstance().getAid());
        assertEquals(1, Common.AD_USER_FLAG);

        AppHandler.setLocalAdRandomRateInit(1000);
        app.onCreate();
        assertEquals(1000, Common.AD_RANDOM_RATE);
        assertEquals(2, Common.AD_USER_FLAG);
        assertNotNull(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.splash_container));
    }
}
