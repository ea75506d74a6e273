/*
 * Crashes a background thread and expects the app's uncaught handler to do two things: post a
 * report to GameServer's /yf/event, and kill the process. The form must carry platform 13, ver 1,
 * the device model, dataType 2 and the exception's toString as data.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Process;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import stub.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void uncaughtExceptionIsReportedToTheServerAndEndsTheProcess() throws Exception {
        GameServer server = new GameServer().start();
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("table lost");
            });
            crashing.start();
            crashing.join();

            // The report can arrive after join returns, so it is polled for; await fails the test
            // after 200 polls 50 ms apart.
            Map<String, String> report = Flow.await(() -> server.reports.isEmpty() ? null : server.reports.get(0));
            assertEquals("13", report.get("platform"));
            assertEquals("1", report.get("ver"));
            assertEquals(Build.MODEL, report.get("model"));
            assertEquals("2", report.get("dataType"));
            assertEquals("java.lang.IllegalStateException: table lost", report.get("data"));
            // Robolectric's ShadowProcess records killProcess instead of ending the test JVM.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            server.stop();
        }
    }
}
