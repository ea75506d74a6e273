/*
 * Runs the whole start in one test. With GameServer up and an IMEI set, it opens the launcher
 * activity, waits for the login answer, lets the splash time out and follows to AppActivity. It
 * then prints what the server and JNIHelper got and makes the game's three ad calls. PNGs are
 * taken of the splash, the banner and the interstitial, and printLogs echoes three log tags after
 * each step.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalnedex.util.JNIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import stub.GameServer;
import stub.PlaceholderAd;

/**
 * The app started as a player starts it, on Robolectric as its Android host: README's start command
 * runs it. It does the system's part and, in place of the native game, the game's calls, and prints
 * a line a step; the PNGs of the screens land in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartApp {

    private static final File SCREENS = new File("target/screens");
    /**
     * How many ShadowLog entries printLogs has already gone through; each call starts after them.
     */
    private int logged;

    @Test
    public void start() throws Exception {
        GameServer server = new GameServer().start();
        try {
            Flow.phoneWithImei("860000000000001");
            // The first screen is the manifest's launcher activity, read from the package's launch
            // intent, not a class named here.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity login = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            step("screen: " + login.getLocalClassName());
            // advance(0) runs the posted adding of the splash ad, so the first PNG shows it.
            Flow.advance(0);
            printLogs();
            save(login, "1-splash.png");

            // The login answer is awaited before the 3000 ms splash runs out. By the time
            // AppActivity is followed, the answer has been handled and the JNIHelper fields
            // printed below are filled.
            Flow.awaitLog("login", "Login  success ...");
            Flow.advance(PlaceholderAd.SPLASH_MILLIS);
            printLogs();
            AppActivity game = Flow.follow(login, AppActivity.class);
            printLogs();
            step("screen: " + game.getLocalClassName() + " (splash finishing: " + login.isFinishing() + ")");
            step("server received login: " + server.logins);
            step("JNIHelper: user " + JNIHelper.userId + " \"" + JNIHelper.notice + "\", entry " + JNIHelper.ip + ":"
                    + JNIHelper.port + ", verified " + JNIHelper.verified);

            step("game calls TTAdManager.showBannerStatic()");
            TTAdManager.showBannerStatic();
            Flow.advance(0);
            printLogs();
            save(game, "2-game-banner.png");
            step("game calls TTAdManager.showInsertStatic()");
            TTAdManager.showInsertStatic();
            Flow.advance(0);
            printLogs();
            save(game, "3-game-interstitial.png");
            step("game calls TTAdManager.closeBannerStatic()");
            TTAdManager.closeBannerStatic();
            Flow.advance(0);
            printLogs();
        } finally {
            server.stop();
        }
    }

    private static void step(String line) {
        System.out.println("[start] " + line);
    }

    /** Prints what the app and the ad stand-ins logged since the last call. */
    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem log : logs.subList(logged, logs.size())) {
            if (log.tag.equals("AD_DEMO") || log.tag.equals("LoginActivity") || log.tag.equals(TTAdManager.TAG)) {
                step("log " + log.tag + ": " + log.msg);
            }
        }
        // logged moves to the full size, so entries the tag filter skipped are not checked again.
        logged = logs.size();
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap needs a non-zero size. The decor view has one because setup() made the
        // activity visible on the 640 by 360 dp landscape screen of @Config, and NATIVE graphics
        // mode draws real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // mkdirs does nothing when the folder exists, so repeated runs overwrite the same three
        // files.
        SCREENS.mkdirs();
        File file = new File(SCREENS, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        step("saved " + file);
    }
}
