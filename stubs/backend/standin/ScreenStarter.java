// The start command's host (stubs/start): stands in for Android launching one screen. Starts the
// stand-in backend, optionally logs in through the app's login page, starts the named activity with
// the given Intent extras under Robolectric, lets the first replies arrive, then prints the texts
// the screen shows and writes a PNG of it.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreenStarter {

    private static final String[] PACKAGES = {"com.rennovo.activity.", "com.rennovo.usingupi.activity."};

    @Test
    public void start() throws Exception {
        Host.backend();
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            String[] parts = login.split(":", 2);
            Host.login(parts[0], parts.length > 1 ? parts[1] : "");
        }
        Class<? extends Activity> screen = screenClass(System.getProperty("screen", "KycUpdateActivity"));
        Intent intent = new Intent();
        for (String extra : System.getProperty("extras", "").trim().split("\\s+")) {
            // Every extra is put as a String, however it reads: a screen that reads one with
            // getIntExtra or getBooleanExtra gets that call's default value instead, while Android
            // hands over whatever type the launching code put. A token without '=' is skipped.
            if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        Activity activity = Host.show(screen, intent);
        Host.settle(3000);
        System.out.println("=== " + screen.getSimpleName() + " shows:");
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "screen-" + screen.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: " + png.getAbsolutePath());
    }

    private static Class<? extends Activity> screenClass(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(name.contains(".") ? name : pkg + name).asSubclass(Activity.class);
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) System.out.println("  " + text.toString().replace('\n', ' '));
            else if (hint != null && hint.length() > 0) System.out.println("  [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
