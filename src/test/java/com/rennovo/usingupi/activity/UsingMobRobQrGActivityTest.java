package com.rennovo.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.rennovo.R;
import com.rennovo.config.AppConfig;
import com.rennovo.model.AmtList;
import com.rennovo.popupdialoglib.Styles;
import com.rennovo.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class UsingMobRobQrGActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.post("admin/reset", "");
    }

    private UsingMobRobQrGActivity loggedInScreen() throws Exception {
        assertTrue(Host.login("9876543210", "demo1234"));
        return Host.show(UsingMobRobQrGActivity.class, new Intent());
    }

    /** Taps the grid cell at position, as the user picks a suggested amount. */
    private static void pick(UsingMobRobQrGActivity a, int position) {
        GridView grid = a.findViewById(R.id.gridviewamt);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.select_view).performClick();
    }

    /** Picks the first amount, taps the button and waits for the order reply. */
    private static UsingMobRobQrGActivity order(UsingMobRobQrGActivity a, int button) {
        pick(a, 0);
        a.findViewById(button).performClick();
        assertTrue(Host.waitFor(() -> a.DEEPLINK.startsWith("http"), 10000));
        return a;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Waits for a showing popup with this heading; checks its heading colour (the style). */
    private static Dialog popup(String heading, Styles style) {
        assertTrue(heading, Host.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text(d, R.id.popup_heading).equals(heading);
        }, 10000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(Color.parseColor(style.colour), ((TextView) d.findViewById(R.id.popup_heading)).getCurrentTextColor());
        return d;
    }

    // M1: the settings give the title, the dmr row and the screen's own amounts; the amount comes
    // from the grid only; the wallet toggles; a blank amount shows the error and sends nothing.
    @Test
    public void opensWithItsOwnSuggestionsAndChecksTheAmount() throws Exception {
        List<AmtList> other = new ArrayList<>();
        other.add(new AmtList());
        Constant.AMT_LIST = other;
        UsingMobRobQrGActivity a = loggedInScreen();

        assertEquals("Add Money by QR", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.dmr_view).getVisibility());
        GridView grid = a.findViewById(R.id.gridviewamt);
        assertEquals(3, grid.getAdapter().getCount());
        TextView cell = grid.getAdapter().getView(2, null, grid).findViewById(R.id.android_gridview_text);
        assertEquals(AppConfig.RUPEE_SIGN + "2000", cell.getText().toString());
        EditText amount = a.findViewById(R.id.input_amount);
        assertFalse(amount.isEnabled());

        a.findViewById(R.id.dmr).performClick();
        assertEquals("dmr", a.type);
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.dmr)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) a.findViewById(R.id.main)).getCurrentTextColor());

        a.findViewById(R.id.btn_add).performClick();
        TextView error = a.findViewById(R.id.errorinputAmount);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(a.getString(R.string.hint_amt), error.getText().toString());
        assertNull(a.dialog);

        pick(a, 1);
        assertEquals("1000", amount.getText().toString());
    }

    // M2: the deeplink opens once, in Chrome's Custom Tab, for result 4400; each return posts the
    // order id to the callback: PENDING while unpaid (five times, so the sixth callback request
    // still gets a thread), SUCCESS once paid; the popup's button ends the screen.
    @Test
    public void addOpensTheQrPageAndShowsThePaymentStatusOnReturn() throws Exception {
        UsingMobRobQrGActivity a = order(loggedInScreen(), R.id.btn_add);
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult tab = sa.getNextStartedActivityForResult();
        assertNull(sa.getNextStartedActivityForResult());
        assertEquals(4400, tab.requestCode);
        Intent view = tab.intent;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.android.chrome", view.getPackage());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(view.getDataString(), view.getDataString().startsWith(AppConfig.DOMAIN + "mrobo/pay/MR"));
        try (InputStream page = new URL(view.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Amount: \u20B9500.00"));
        }
        assertEquals("", ((EditText) a.findViewById(R.id.input_amount)).getText().toString());

        for (int i = 0; i < 5; i++) {
            Dialog before = ShadowDialog.getLatestDialog();
            sa.receiveResult(tab.intent, Activity.RESULT_CANCELED, null);
            assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != before, 10000));
            assertEquals("Payment pending", text(popup("PENDING", Styles.SUCCESS), R.id.popup_description));
        }

        assertTrue(Host.post("upi/pay", "order_id=" + view.getData().getLastPathSegment()).contains("SUCCESS"));
        sa.receiveResult(tab.intent, Activity.RESULT_CANCELED, null);
        Dialog done = popup("SUCCESS", Styles.SUCCESS);
        assertTrue(text(done, R.id.popup_description).startsWith("Payment received, UTR "));
        done.findViewById(R.id.popup_button).performClick();
        assertTrue(a.isFinishing());
    }

    // M2: an order the backend does not know (forgotten by a reset) gets the FAILED popup.
    @Test
    public void returnForAnUnknownOrderShowsTheFailedPopup() throws Exception {
        UsingMobRobQrGActivity a = order(loggedInScreen(), R.id.btn_add);
        ShadowActivity.IntentForResult tab = shadowOf(a).getNextStartedActivityForResult();
        Host.post("admin/reset", "");
        shadowOf(a).receiveResult(tab.intent, Activity.RESULT_CANCELED, null);
        Dialog d = popup("FAILED", Styles.FAILED);
        assertEquals("Unknown order", text(d, R.id.popup_description));
        d.findViewById(R.id.popup_button).performClick();
        assertTrue(a.isFinishing());
    }

    // The order request's error paths: a refused token and no network each show their alert.
    @Test
    public void refusedOrOfflineOrderShowsAnAlert() throws Exception {
        UsingMobRobQrGActivity a = Host.show(UsingMobRobQrGActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.input_amount)).setText("100");
        a.findViewById(R.id.btn_add).performClick();
        assertEquals("LOGIN FAILED", text(popup("FAILED", Styles.ALERT), R.id.popup_description));
        assertNull(shadowOf(a).getNextStartedActivity());

        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) a.findViewById(R.id.input_amount)).setText("100");
        a.findViewById(R.id.btn_intent).performClick();
        assertEquals(a.getString(R.string.internet), text(popup(a.getString(R.string.oops), Styles.ALERT), R.id.popup_description));
    }

    // M3: the deeplink page loads in the webview; 2 s after it finishes it is captured as a JPEG,
    // saved through MediaStore and shared to GPay for result 4400.
    @Test
    public void payByGpayCapturesThePageAndSharesItToGpay() throws Exception {
        UsingMobRobQrGActivity a = loggedInScreen();
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        // Robolectric's MediaStore gives the first image id 1; its own file streams need a JVM
        // flag (--add-opens java.base/java.io), so the image is caught in memory instead.
        Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        resolver.registerOutputStream(saved, jpeg);

        order(a, R.id.btn_intent);
        String url = shadowOf(a.webview).getLastLoadedUrl();
        assertEquals(a.DEEPLINK, url);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Robolectric's WebView has no engine, whose setFrame gives a real WebView its laid-out
        // size: set it as the real one would, so the page can be captured.
        a.webview.setRight(a.webview.getMeasuredWidth());
        a.webview.setBottom(a.webview.getMeasuredHeight());
        WebViewClient client = shadowOf(a.webview).getWebViewClient();
        client.onPageStarted(a.webview, url, null);
        Dialog first = popup(AppConfig.PLEASEWAIT, Styles.PROGRESS);
        client.onPageStarted(a.webview, url, null); // a redirect starts the page again
        assertFalse(first.isShowing());
        Dialog progress = popup(AppConfig.PLEASEWAIT, Styles.PROGRESS);
        client.onPageFinished(a.webview, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(a).peekNextStartedActivityForResult());

        assertTrue(Host.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 10000));
        ShadowActivity.IntentForResult share = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(4400, share.requestCode);
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("com.google.android.apps.nbu.paisa.user", share.intent.getPackage());
        assertEquals(saved, share.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(progress.isShowing());
        assertEquals("image/jpeg", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        Bitmap image = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        assertEquals(a.webview.getWidth(), image.getWidth());
        assertEquals(a.webview.getHeight(), image.getHeight());
    }
}
