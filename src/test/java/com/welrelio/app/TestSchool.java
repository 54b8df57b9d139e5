/*
 * Provides the school server for tests plus two UI helpers, click and await, which idle the main
 * looper so that posted work runs before a check.
 */
package com.welrelio.app;

import android.view.View;

import com.weldemex.kuozhi.v3.WeldemexApp;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static org.junit.Assert.fail;

/**
 * The school's server stand-in for tests: one on app_host's port for the whole run, or a private
 * one for a test that writes, with the app pointed at it.
 */
public final class TestSchool {
    public static final File DATA = new File("stubs/school-data.json");
    private static SchoolServer shared;

    public static synchronized void startShared() throws IOException {
        if (shared == null) {
            shared = SchoolServer.start(DATA, SchoolServer.DEFAULT_PORT);
        }
    }

    public static SchoolServer startPrivate() throws IOException {
        // Port 0 lets the system choose a free port; the caller owns the returned server and must
        // stop it.
        SchoolServer server = SchoolServer.start(DATA, 0);
        WeldemexApp.app.host = server.getBaseUrl();
        return server;
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void await(BooleanSupplier condition) {
        // 400 checks with 25 ms sleeps give at least 10 s. If the thread is interrupted, the
        // restored flag makes every later sleep throw at once, so the remaining checks run without
        // pausing.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
