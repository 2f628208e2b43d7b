package com.ixritec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixritec.stubs.NewsApiServer;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the stub news API on the port that stubs/remote-config.json names, and waiting for
 * background work while the paused main looper runs what it posts.
 */
public final class StubApi {

    public static final int PORT = 8089;

    public static void start() throws IOException {
        try {
            NewsApiServer.start(PORT);
        } catch (BindException alreadyRunning) {
            // Started by an earlier test class of this run.
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
