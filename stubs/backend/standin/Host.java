// Stand-in for the part of the Android host that a JVM run lacks: starts the stand-in backend once,
// points the app (AppConfig.DOMAIN) and the Galnoto SDK (GalnoTo.BASE_URL) at it, creates the
// manifest's content providers as Android does when the app starts, and runs Robolectric's main
// looper while a screen waits for the backend's replies.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

public final class Host {

    private static StandInBackend backend;
    private static Application withProviders;

    private Host() {
    }

    /** Starts the backend on a free port the first time; call before any app class is used. */
    public static synchronized StandInBackend backend() {
        if (backend == null) {
            backend = StandInBackend.start(0);
            StandInBackend.pointAppAt(backend.domain());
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

    /**
     * Starts a screen as Android would: the app's content providers created once per application
     * (PicassoProvider gives Picasso.get() its context), then the screen created, started, resumed
     * and visible.
     */
    public static <T extends Activity> T show(Class<T> screen, Intent intent) {
        Application app = ApplicationProvider.getApplicationContext();
        if (app != withProviders) {
            withProviders = app;
            try {
                for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                    Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class));
                }
            } catch (Exception e) {
                throw new IllegalStateException("the manifest's content providers", e);
            }
        }
        intent.setClass(app, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Logs in through the app's login page as a user would (types the mobile and password, taps
     * login) and waits until the page closes; returns whether it did.
     */
    public static boolean login(String mobile, String password) throws Exception {
        Activity page = show(Class.forName("com.rennovo.activity.LoginPageActivity").asSubclass(Activity.class), new Intent());
        ((EditText) page.findViewById(id(page, "login_mobile"))).setText(mobile);
        ((EditText) page.findViewById(id(page, "login_password"))).setText(password);
        page.findViewById(id(page, "btn_login")).performClick();
        return waitFor(page::isFinishing, 10000);
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * A plain form POST to the stand-in (what another party does: the UPI network paying an order,
     * the admin moving a KYC status); returns the reply body.
     */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend().domain() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Lets the looper and the backend run for ms of real time. */
    public static void settle(long ms) {
        waitFor(() -> false, ms);
    }
}
