/*
 * Shares one in-process BackendServer between tests and drives Robolectric's main looper. server()
 * starts the server lazily and points the app at it, waitFor polls a condition while running
 * queued main-thread work, and advance moves the looper clock so delayed tasks come due.
 */
package sellano.goldeye;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import sellano.goldeye.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend replacement started once in-process, and waiting on the app's asynchronous work. */
public final class Backend {
    /**
     * Set once, so later calls return the same server, still holding what earlier tests stored in
     * it.
     */
    private static BackendServer server;

    private Backend() {
    }

    /** Starts the server on a free port (once) and points the app at it through goldeye.server. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Set on every call, not only the first, so each caller finds the property pointing at the
        // running server.
        System.setProperty("goldeye.server", server.baseUrl());
        return server;
    }

    /** Runs the main looper (and its delayed tasks up to now) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Idling runs the callbacks that background work has posted; the 20 ms sleep gives
            // that work time to finish between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs anything queued by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run forward (timers such as the welcome screen's). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
