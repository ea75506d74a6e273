/*
 * Drives PlatformLoginUtil's login against GameServer and checks what JNIHelper holds. The user
 * fields come from the server's answer. verified is set only once both the answer and
 * setLoginData(null, 1) are in. A device id keeps its user across logins. A missing device id or a
 * stopped server gives verified false and user id 0.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnedex.util.JNIHelper;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.GameServer;
import stub.PlaceholderAd;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String IMEI = "860000000000042";

    private GameServer server;

    /**
     * JNIHelper's fields are static, so each test starts from verified null and user id -1. The
     * login must overwrite that value for the later 0 and 100001 checks to mean anything.
     */
    @Before
    public void start() throws Exception {
        JNIHelper.verified = null;
        JNIHelper.setUserInfo(-1, null, 0, 0, 0, 0, 0);
        server = new GameServer().start();
    }

    @After
    public void stop() {
        server.stop();
        Common.AD_RANDOM_RATE = 0;
        Common.AD_USER_FLAG = 1;
        Common.AD_FLAG = -1;
        Common.TT_BANNER_ID = "YOUR_GDT_BANNER_ID";
    }

    @Test
    public void serverAnswerFirstThenGameScreenHandsTheUserToTheGame() throws Exception {
        Flow.phoneWithImei(IMEI);
        server.adFlag = 2;
        server.adRandomRate = 1000;
        server.bannerId = "banner-7";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The answer has been handled, but the splash is still up, so verified must stay null.
        Flow.awaitLog("login", "Login  success ...");
        assertNull("the game waits for both results", JNIHelper.verified);

        // Running past the 3000 ms splash opens AppActivity, whose onCreate supplies the game
        // screen's half; only after that is verified TRUE.
        Flow.advance(PlaceholderAd.SPLASH_MILLIS);
        Flow.follow(login, AppActivity.class);
        assertEquals(Boolean.TRUE, JNIHelper.verified);
        Map<String, String> request = server.logins.get(0);
        assertEquals(IMEI, request.get("did"));
        assertEquals("11", request.get("aid"));
        assertEquals("13", request.get("ch"));
        // GameServer counts up from 100000, so the first device id it sees gets 100001.
        assertEquals(100001, JNIHelper.userId);
        assertEquals(server.notice, JNIHelper.notice);
        assertEquals(server.entryIp, JNIHelper.ip);
        assertEquals(server.entryPort, JNIHelper.port);
        assertEquals(3, JNIHelper.sex);
        assertEquals(2, Common.getAdFlag());
        assertEquals("banner-7", Common.TT_BANNER_ID);
        assertEquals(1000, AppHandler.getLocalAdRandomRate(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void gameScreenFirstThenServerAnswerAndTheDeviceKeepsItsUser() throws Exception {
        Flow.phoneWithImei(IMEI);
        // The same IMEI logs in twice against one server, which gives a device id the user id it
        // got first, so both rounds read 100001. verified is reset so that each round waits for
        // its own result.
        for (int run = 0; run < 2; run++) {
            JNIHelper.verified = null;
            PlatformLoginUtil.getInstance().login();
            PlatformLoginUtil.getInstance().setLoginData(null, 1);
            assertTrue(Flow.await(() -> JNIHelper.verified));
            assertEquals(100001, JNIHelper.userId);
        }
    }

    @Test
    public void loginWithoutDeviceIdIsRefused() throws Exception {
        // Without Flow.phoneWithImei, the login goes out with no device id and GameServer refuses
        // it. Waiting for the request puts the answer ahead of setLoginData.
        PlatformLoginUtil.getInstance().login();
        Flow.await(() -> server.logins.isEmpty() ? null : server.logins.get(0));
        PlatformLoginUtil.getInstance().setLoginData(null, 1);
        assertFalse(Flow.await(() -> JNIHelper.verified));
        // A refused login leaves the empty user: id 0 replaces the -1 from start, and an empty
        // notice replaces null.
        assertEquals(0, JNIHelper.userId);
        assertEquals("", JNIHelper.notice);
    }

    @Test
    public void serverThatDoesNotAnswerGivesTheEmptyUser() throws Exception {
        Flow.phoneWithImei(IMEI);
        // With the server stopped, the post fails. The server is started again so that @After's
        // stop has a running server to stop.
        server.stop();
        PlatformLoginUtil.getInstance().login();
        PlatformLoginUtil.getInstance().setLoginData(null, 1);
        assertFalse(Flow.await(() -> JNIHelper.verified));
        assertEquals(0, JNIHelper.userId);
        server.start();
    }
}
