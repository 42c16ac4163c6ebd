/*
 * Robolectric tests that drive TezCheckoutBottomSheet against the Host backend. setUp resets the
 * backend, logs in for an API token and starts a HostActivity. Each test makes a real order,
 * builds PaymentData from its "data" object and opens the sheet through GalnoTo.startPayment. The
 * callback writes every result as a string into events, so tests can check exactly which results
 * arrived and when. idle() advances the main looper's clock to time the closing pauses, while
 * runHeld() runs due tasks without moving the clock.
 */
package com.galnoto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.galnoto.sdk.interfaces.TezPaymentCallback;
import com.galnoto.sdk.models.PaymentData;
import com.galnoto.sdk.ui.TezCheckoutBottomSheet;
import com.rennovo.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class TezCheckoutBottomSheetTest {

    /**
     * The package the QR share intent must target and the URI grant must name.
     */
    static final String GPAY = "com.google.android.apps.nbu.paisa.user";
    /**
     * KEYS and BUTTONS are parallel: BUTTONS[i] must open the link stored under KEYS[i], so
     * reordering one array without the other breaks the loop in showsOrderAndDownloadsImagesOnce.
     */
    static final String[] KEYS = {"bhim_link", "phonepe_link", "paytm_link", "gpay_link", "amazonpay_link", "cred_link"};
    static final int[] BUTTONS = {R.id.galnoto_btn_bhim, R.id.galnoto_btn_phonepe, R.id.galnoto_btn_paytm,
            R.id.galnoto_btn_gpay, R.id.galnoto_btn_amazonpay, R.id.galnoto_btn_cred};

    /** A plain host with the app theme that records the URI grants it is asked for. */
    public static class HostActivity extends AppCompatActivity {
        /**
         * Each entry is "package uri flags", so a whole grant is compared as one string.
         */
        final List<String> grants = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the theme is in place before any view is inflated.
            setTheme(R.style.Theme_Rennovo);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            grants.add(toPackage + " " + uri + " " + modeFlags);
            // super still runs, so the platform grant happens as well as the recording.
            super.grantUriPermission(toPackage, uri, modeFlags);
        }
    }

    /**
     * Results in arrival order, as formatted by callback.
     */
    private final List<String> events = new ArrayList<>();
    private final TezPaymentCallback callback = new TezPaymentCallback() {
        public void onPaymentSuccess(String orderId, String utr) {
            events.add("success " + orderId + " " + utr);
        }

        public void onPaymentFailed(String orderId, String reason) {
            events.add("failed " + orderId + " " + reason);
        }

        public void onPaymentPending(String orderId) {
            events.add("pending " + orderId);
        }
    };
    private HostActivity host;
    private String token;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.post("admin/reset", "");
        // The apitoken from this fixed login is what order() sends.
        token = new JSONObject(Host.post("api/user/login", "mobile=9876543210&password=demo1234"))
                .getJSONObject("data").getString("apitoken");
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // FileProvider caches each authority's roots statically; Robolectric gives every test a new cache dir.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    // G1: amount, QR, one button per UPI app opening its own link, logo and shield downloaded once.
    @Test
    public void showsOrderAndDownloadsImagesOnce() throws Exception {
        // Both caches are static, so they are cleared here to make this sheet do the first
        // download rather than reuse another test's bitmaps.
        TezCheckoutBottomSheet.Companion.setCachedLogo(null);
        TezCheckoutBottomSheet.Companion.setCachedShield(null);
        JSONObject order = order();
        View v = open(order.getString("orderid"), data(order, null)).requireView();
        assertEquals("\u20B9100", text(v, R.id.galnoto_amount));
        assertEquals(300, bitmap(v, R.id.galnoto_qr).getWidth());
        for (int i = 0; i < BUTTONS.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // the intent from its own click.
            v.findViewById(BUTTONS[i]).performClick();
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(order.getJSONObject("data").getString(KEYS[i]), opened.getDataString());
        }
        // The logo and shield arrive in the background, so the test asserts both appear within
        // 5000 ms.
        assertTrue(Host.waitFor(() -> bitmap(v, R.id.galnoto_logo) != null && bitmap(v, R.id.galnoto_shield) != null, 5000));
        Bitmap logo = TezCheckoutBottomSheet.Companion.getCachedLogo();
        Bitmap shield = TezCheckoutBottomSheet.Companion.getCachedShield();
        // assertSame shows the image views hold the very bitmaps kept in the cache.
        assertSame(logo, bitmap(v, R.id.galnoto_logo));
        assertSame(shield, bitmap(v, R.id.galnoto_shield));
        // Pixel checks confirm what each image decoded to, not just that some bitmap was set.
        assertEquals(0xFF1565C0, logo.getPixel(0, 0));
        assertEquals(0xFF2E7D32, shield.getPixel(48, 48));

        // A second sheet takes both from the cache (no new download) and hides a blank link's button.
        JSONObject second = order();
        // Blanking cred_link must hide its button on this sheet.
        View w = open(second.getString("orderid"), data(second, null, "cred_link")).requireView();
        Host.settle(300);
        assertSame(logo, bitmap(w, R.id.galnoto_logo));
        assertSame(shield, bitmap(w, R.id.galnoto_shield));
        assertSame(logo, TezCheckoutBottomSheet.Companion.getCachedLogo());
        assertEquals(View.GONE, w.findViewById(R.id.galnoto_btn_cred).getVisibility());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, which makes the link button fall back to its not-installed toast.
        shadowOf(host.getApplication()).checkActivities(true);
        w.findViewById(R.id.galnoto_btn_phonepe).performClick();
        assertEquals("PhonePe is not installed", ShadowToast.getTextOfLatestToast());
    }

    // G2: the QR goes to the cache dir as a PNG, shared to Google Pay through the FileProvider.
    @Test
    public void sharesQrToGooglePay() throws Exception {
        // A stale QR file from another order; after sharing it must be gone.
        File old = new File(host.getCacheDir(), "tez_qr_OLD.png");
        assertTrue(old.createNewFile());
        JSONObject order = order();
        String id = order.getString("orderid");
        TezCheckoutBottomSheet sheet = open(id, data(order, null));
        sheet.requireView().findViewById(R.id.galnoto_btn_share_gpay).performClick();
        // Waits for either outcome, then the toast check makes a failed share fail here with
        // nothing started.
        assertTrue(Host.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null, 5000));
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(GPAY, share.getPackage());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is built from the provider authority, the galnoto_qr path and the file name
        // tez_qr_ plus the order id plus .png.
        assertEquals("content://com.rennovo.galnoto.fileprovider/galnoto_qr/tez_qr_" + id + ".png", uri.toString());
        assertEquals(uri, share.getClipData().getItemAt(0).getUri());
        // Exactly one grant was asked for, to the GPAY package, with read permission only.
        assertEquals(List.of(GPAY + " " + uri + " " + Intent.FLAG_GRANT_READ_URI_PERMISSION), host.grants);
        byte[] png = Files.readAllBytes(new File(host.getCacheDir(), "tez_qr_" + id + ".png").toPath());
        assertEquals(300, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertFalse(old.exists());
        // paymentLaunched turns true only once the share intent has started.
        assertTrue(sheet.getPaymentLaunched());
    }

    // G2: undecodable image, bad Base64 and a missing Google Pay each end in their toast.
    @Test
    public void shareFailuresShowTheirToasts() throws Exception {
        JSONObject order = order();
        String id = order.getString("orderid");
        // Valid Base64 of bytes that are not an image, so decoding to a bitmap fails and no file
        // may be written.
        String notImage = Base64.encodeToString("not an image".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        share(open(id, data(order, notImage)), "Failed to decode QR image");
        assertFalse(new File(host.getCacheDir(), "tez_qr_" + id + ".png").exists());
        // A single Base64 character after the prefix cannot be decoded; the toast carries the
        // decoder's message.
        share(open(id, data(order, "data:image/png;base64,A")), "FileProvider error: bad base-64");
        // From here an intent with no matching app fails, as when the GPAY package is not
        // installed.
        shadowOf(host.getApplication()).checkActivities(true);
        TezCheckoutBottomSheet sheet = open(id, data(order, null));
        share(sheet, "Google Pay not installed");
        // A share that never started leaves paymentLaunched false and starts nothing.
        assertFalse(sheet.getPaymentLaunched());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    // G3: a payment seen by polling shows, and 1.8 s later the sheet closes and reports the UTR.
    @Test
    public void pollingReportsSuccessAfterItsPause() throws Exception {
        JSONObject order = order();
        String id = order.getString("orderid");
        TezCheckoutBottomSheet sheet = open(id, data(order, null));
        View v = sheet.requireView();
        // Lets the first poll begin so the status text has switched to checking.
        Host.settle(200);
        assertEquals("Checking payment status...", text(v, R.id.galnoto_status));
        String utr = pay(id);
        assertTrue(Host.waitFor(() -> text(v, R.id.galnoto_status).startsWith("Payment successful"), 8000));
        assertEquals("Payment successful\nUTR: " + utr, text(v, R.id.galnoto_status));
        // During the closing pause the result cannot be undone: cancel is disabled and the sheet
        // is not cancelable.
        assertFalse(v.findViewById(R.id.galnoto_btn_cancel).isEnabled());
        assertFalse(sheet.isCancelable());
        // 1700 ms gives no result yet, and 100 ms more brings the total to 1800 ms, when the
        // success is reported.
        idle(1700);
        assertEquals(List.of(), events);
        idle(100);
        assertEquals(List.of("success " + id + " " + utr), events);
        assertTrue(Host.waitFor(() -> !sheet.isAdded(), 2000));
    }

    // G3: an order cancelled elsewhere shows the failure, reported 2 s later.
    @Test
    public void pollingReportsFailureAfterItsPause() throws Exception {
        JSONObject order = order();
        String id = order.getString("orderid");
        TezCheckoutBottomSheet sheet = open(id, data(order, null));
        View v = sheet.requireView();
        // Cancels server-side with the merchant token, as another party would.
        Host.post("gateway/api/cancel", "token=rennovo-merchant&order_id=" + id);
        assertTrue(Host.waitFor(() -> text(v, R.id.galnoto_status).equals("Payment failed"), 8000));
        // 1900 ms gives nothing, and 100 ms more makes 2000 ms, when the failure is reported.
        idle(1900);
        assertEquals(List.of(), events);
        idle(100);
        assertEquals(List.of("failed " + id + " Payment failed"), events);
        assertTrue(Host.waitFor(() -> !sheet.isAdded(), 2000));
    }

    // G4: cancelling an unpaid order reports "User cancelled" and closes the sheet.
    @Test
    public void cancelUnpaidOrder() throws Exception {
        JSONObject order = order();
        String id = order.getString("orderid");
        TezCheckoutBottomSheet sheet = open(id, data(order, null));
        Button cancel = sheet.requireView().findViewById(R.id.galnoto_btn_cancel);
        cancel.performClick();
        // The button is disabled at once, while the cancel request is still in flight.
        assertFalse(cancel.isEnabled());
        assertTrue(Host.waitFor(() -> !events.isEmpty() && !sheet.isAdded(), 5000));
        assertEquals(List.of("failed " + id + " User cancelled"), events);
        // The backend itself must hold the order as CANCELLED, not just the sheet.
        assertEquals("CANCELLED", status(id));
    }

    // G4: a refused cancel (already paid) re-enables the button as "Close" and polling goes on.
    @Test
    public void cancelPaidOrderIsRefused() throws Exception {
        JSONObject order = order();
        String id = order.getString("orderid");
        View v = open(id, data(order, null)).requireView();
        Button cancel = v.findViewById(R.id.galnoto_btn_cancel);
        // Paying first makes the backend refuse the cancel that follows.
        String utr = pay(id);
        cancel.performClick();
        assertTrue(Host.waitFor(() -> cancel.getText().toString().equals("Close"), 5000));
        assertTrue(cancel.isEnabled());
        assertEquals("Checking payment status...", text(v, R.id.galnoto_status));
        assertTrue(Host.waitFor(() -> !events.isEmpty(), 8000));
        assertEquals(List.of("success " + id + " " + utr), events);
    }

    // G5: the right UTR goes back to checking and polls at once (clock held), which finds the payment.
    @Test
    public void rightManualUtrPollsAgain() throws Exception {
        JSONObject order = order();
        String id = order.getString("orderid");
        View v = open(id, data(order, null)).requireView();
        runHeld(() -> false, 300); // the first poll (PENDING) ends; the 3 s poll delay never elapses
        String utr = pay(id);
        ((EditText) v.findViewById(R.id.galnoto_utr_input)).setText(utr);
        Button submit = v.findViewById(R.id.galnoto_btn_utr_submit);
        submit.performClick();
        // While submitting, the button shows progress and the input is locked.
        assertEquals("Submitting...", submit.getText().toString());
        assertFalse(v.findViewById(R.id.galnoto_utr_input).isEnabled());
        assertTrue(runHeld(() -> text(v, R.id.galnoto_status).startsWith("Payment successful"), 5000));
        // On success the UTR message line stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.galnoto_utr_message).getVisibility());
        assertTrue(Host.waitFor(() -> !events.isEmpty(), 5000));
        assertEquals(List.of("success " + id + " " + utr), events);
    }

    // G5: a refused UTR re-enables the input with the server's message, or the default text when blank.
    @Test
    public void refusedManualUtrShowsMessage() throws Exception {
        JSONObject order = order();
        submitUtr(open(order.getString("orderid"), data(order, null)), "UTR does not match this order's payment");
        // TZ0 is an order id the backend never issued; its refusal shows the sheet's default text.
        submitUtr(open("TZ0", data(order, null)), "Failed to submit UTR. Please try again.");
    }

    // G6: closing the sheet before a result reports the payment as pending, once.
    @Test
    public void closingBeforeResultIsPending() throws Exception {
        JSONObject order = order();
        String id = order.getString("orderid");
        TezCheckoutBottomSheet sheet = open(id, data(order, null));
        // cancel() takes the same path as a back press.
        sheet.requireDialog().cancel(); // back press
        assertTrue(Host.waitFor(() -> !events.isEmpty() && !sheet.isAdded(), 2000));
        assertEquals(List.of("pending " + id), events);
        pay(id);
        // After the sheet closes, a payment must bring no second event within 1200 ms.
        assertFalse(Host.waitFor(() -> events.size() > 1, 1200)); // polling stopped with the sheet
    }

    /**
     * Creates a 100 main-wallet order in JSON form and fails the test at once if the backend
     * refuses it.
     */
    private JSONObject order() throws Exception {
        JSONObject o = new JSONObject(Host.post("api/addmoney/tez/order", "apitoken=" + token + "&type=main&amount=100&format=json"));
        assertEquals("SUCCESS", o.getString("statuscode"));
        return o;
    }

    /** The order's PaymentData as the app builds it; qr replaces the QR image, blank lists links left empty. */
    private static PaymentData data(JSONObject order, String qr, String... blank) throws Exception {
        JSONObject d = order.getJSONObject("data");
        for (String key : blank) {
            d.put(key, "");
        }
        return new PaymentData("", d.getString("bhim_link"), d.getString("phonepe_link"), d.getString("paytm_link"),
                d.getString("gpay_link"), d.getString("amazonpay_link"), d.getString("cred_link"),
                qr != null ? qr : d.getString("qr_image"), "\u20B9100");
    }

    /**
     * Waits until the tagged fragment holds this very PaymentData and has a view, so a sheet left
     * from an earlier open in the same test is never returned.
     */
    private TezCheckoutBottomSheet open(String orderId, PaymentData data) {
        GalnoTo.startPayment(host, "rennovo-merchant", orderId, data, callback);
        TezCheckoutBottomSheet[] sheet = new TezCheckoutBottomSheet[1];
        assertTrue(Host.waitFor(() -> {
            sheet[0] = (TezCheckoutBottomSheet) host.getSupportFragmentManager().findFragmentByTag(TezCheckoutBottomSheet.TAG);
            return sheet[0] != null && sheet[0].getPaymentData() == data && sheet[0].getView() != null;
        }, 5000));
        return sheet[0];
    }

    private void share(TezCheckoutBottomSheet sheet, String toast) {
        // Clearing first keeps an earlier toast from satisfying the wait.
        ShadowToast.reset();
        sheet.requireView().findViewById(R.id.galnoto_btn_share_gpay).performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends a 12-digit UTR, then waits for the button to read "Submit" again, which marks the end
     * of the refused submission.
     */
    private void submitUtr(TezCheckoutBottomSheet sheet, String message) {
        View v = sheet.requireView();
        EditText input = v.findViewById(R.id.galnoto_utr_input);
        Button submit = v.findViewById(R.id.galnoto_btn_utr_submit);
        input.setText("123456789012");
        submit.performClick();
        assertFalse(input.isEnabled());
        assertTrue(Host.waitFor(() -> submit.getText().toString().equals("Submit"), 5000));
        assertTrue(input.isEnabled());
        assertTrue(submit.isEnabled());
        assertEquals(View.VISIBLE, v.findViewById(R.id.galnoto_utr_message).getVisibility());
        assertEquals(message, text(v, R.id.galnoto_utr_message));
    }

    private static String pay(String orderId) throws Exception {
        return new JSONObject(Host.post("upi/pay", "order_id=" + orderId)).getString("utr");
    }

    private static String status(String orderId) throws Exception {
        return new JSONObject(Host.post("gateway/api/status", "token=rennovo-merchant&order_id=" + orderId)).getString("status");
    }

    /** Runs the main looper's due tasks without moving its clock until done or timeoutMs of real time. */
    private static boolean runHeld(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * null when no BitmapDrawable is set, so waits can poll until an image arrives.
     */
    private static Bitmap bitmap(View v, int id) {
        Object d = ((ImageView) v.findViewById(id)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }
}
