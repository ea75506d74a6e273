package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jalnedex.util.AppData;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Does the system's part for the tests: runs the main looper and follows the activities that the app starts. */
final class Flow {

    private Flow() {
    }

    /** A phone that lets the app read its IMEI, collected again as at the app's start. */
    static void phoneWithImei(String imei) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        AppData.getInstance().initData(Common.APP_ID, Common.PLAFORM_ID, app);
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the supplier gives a value other than null, while the app's threads work. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T got = value.get();
            if (got != null) {
                return got;
            }
            Thread.sleep(50);
        }
        fail("timed out");
        return null;
    }

    static void awaitLog(String tag, String msg) throws InterruptedException {
        await(() -> ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(msg)).findAny().orElse(null));
    }

    /** Waits for the activity to start the next one, checks which, and creates it as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
