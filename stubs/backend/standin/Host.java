// Stand-in for the part of the Android host that a JVM run lacks: starts the stand-in backend once,
// points the app (AppConfig.DOMAIN) and the Galnoto SDK (GalnoTo.BASE_URL) at it, and runs
// Robolectric's main looper while a screen waits for the backend's replies.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public final class Host {

    private static StandInBackend backend;

    private Host() {
    }

    /** Starts the backend on a free port the first time; call before any app class is used. */
    public static synchronized StandInBackend backend() {
        if (backend == null) {
            backend = StandInBackend.start(0);
            System.setProperty("rennovo.domain", backend.domain());
            System.setProperty("galnoto.baseUrl", backend.domain() + "gateway/");
        }
        return backend;
    }

    /** Runs the main looper (50 ms of its clock per step) until done, or timeoutMs of real time. */
    public static boolean waitFor(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Lets the looper and the backend run for ms of real time. */
    public static void settle(long ms) {
        waitFor(() -> false, ms);
    }
}
