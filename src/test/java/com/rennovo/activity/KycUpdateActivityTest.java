/*
 * Robolectric tests that drive KycUpdateActivity against the backend reached through Host, which
 * setUp resets before each test. A listener on the app's shared Volley queue counts requests that
 * are queued but not yet finished. idle() waits for that count to reach zero, so the assertions
 * after it see the screen as redrawn from server replies. Each test logs in, opens the activity
 * with an optional SELECTTYPE extra and taps its views. It reads alerts and OTP dialogs through
 * dialogWith and okAlert, feeds photos through pick, and reads server-side state back through
 * verifytoken.
 */
package com.rennovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputLayout;
import com.imagepicker.ImagePickerActivity;
import com.rennovo.R;
import com.rennovo.appsession.SessionManager;
import com.rennovo.config.AppConfig;
import com.rennovo.network.CustomVolleyRequestQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Host;
import standin.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class KycUpdateActivityTest {

    /**
     * Two account mobiles: after reset SEED's KYC shows REQUIRED, and SCREENED's account has a
     * bank passbook PDF on file, which k4 and k7 rely on.
     */
    private static final String SEED = "9876543210", SCREENED = "9876500002";

    /** Requests of the app's Volley queue not yet answered (queued minus finished). */
    private final AtomicInteger inFlight = new AtomicInteger();
    /**
     * Each queued request adds one and each finished request subtracts one, so zero means nothing
     * outstanding. A request queued before the listener was added only produces a finish, which
     * drives the count negative; idle() tolerates that by testing for at most zero.
     */
    private final RequestQueue.RequestEventListener counter = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
    };
    /**
     * The queue comes from a singleton that outlives each test instance, so tearDown must detach
     * this instance's listener, or old listeners would pile up across tests.
     */
    private RequestQueue queue;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        // Reset runs first so that status changes other tests post, such as SCREENING or REJECTED,
        // do not carry into this one.
        Host.post("admin/reset", "");
        // The count only sees requests the activity adds to this same CustomVolleyRequestQueue
        // instance, fetched with the application context.
        queue = CustomVolleyRequestQueue.getInstance(ApplicationProvider.getApplicationContext()).getRequestQueue();
        queue.addRequestEventListener(counter);
    }

    @After
    public void tearDown() {
        queue.removeRequestEventListener(counter);
    }

    @Test
    public void k1_opensWithProfileStatusDocumentBoxesAndVerifyButtons() throws Exception {
        login(SEED);
        KycUpdateActivity a = open(null);
        // The first check runs right after open, before any reply has arrived, so the screen must
        // already be filled from the stored session.
        assertRequiredScreen(a);
        idle(); // reloaded through verifytoken ("SUCCESS") and settings ("SET"): drawn again
        assertRequiredScreen(a);
    }

    /**
     * Asserts the REQUIRED layout: an editable profile, every document box, every verify button
     * and no verified marks or logout.
     */
    private void assertRequiredScreen(Activity a) {
        assertEquals("Ravi", text(a, R.id.input_firstname));
        assertEquals("15-08-1990", text(a, R.id.input_dob));
        assertEquals("9876543210", text(a, R.id.input_mobile));
        assertEquals("Your KYC is REQUIRED", text(a, R.id.kyc_status));
        assertEquals("Please complete your KYC", text(a, R.id.kyc_reason));
        assertTrue(a.findViewById(R.id.input_firstname).isEnabled());
        // Rows are separated by '|': the Aadhaar front and PAN boxes share the first row, profile
        // and shop the second, and the bank passbook sits alone in the third.
        assertEquals("aadhaar_front_click pan_click|profile_click shop_click|bankpassbook_click|", grid(a));
        Spanned caption = (Spanned) ((TextView) a.findViewById(R.id.caption1)).getText();
        assertEquals("Aadhaar Card *", caption.toString());
        ForegroundColorSpan[] spans = caption.getSpans(0, caption.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        // "Aadhaar Card" is 12 characters (indices 0 to 11), so a span starting at 12 colours only
        // the trailing " *" red to mark the field as mandatory.
        assertEquals(12, caption.getSpanStart(spans[0]));
        assertEquals("Photo at Shop", text(a, R.id.caption5));
        assertEquals("Bank Passbook", text(a, R.id.text7));
        for (int id : new int[]{R.id.verify_mob, R.id.verify_email, R.id.verify_aadhaar, R.id.verify_pan,
                R.id.verify_bank, R.id.verify_voter, R.id.btn_upload}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        // Without the JAI type the logout button stays gone, and nothing is verified yet, so every
        // tick mark is hidden.
        for (int id : new int[]{R.id.mob_verify, R.id.pan_verify, R.id.gstverify, R.id.logout}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void k2_verifiesMobileByOtpPanByFormatAndShowsARefusal() throws Exception {
        login(SEED);
        KycUpdateActivity a = open(null);
        idle();
        a.findViewById(R.id.verify_mob).performClick();
        // The OTP dialog is found by its input_otp view, which tells it apart from the alert popup
        // that okAlert looks for.
        Dialog otp = dialogWith(R.id.input_otp);
        assertEquals("OTP sent to 9876543210", text(otp, R.id.summary));
        ((EditText) otp.findViewById(R.id.input_otp)).setText(StandInBackend.lastOtp());
        otp.findViewById(R.id.btn_submit).performClick(); // confirms with otpreference + hash
        // The OTP dialog closes on submit before the result alert appears, so okAlert can find the
        // alert on top.
        assertFalse(otp.isShowing());
        okAlert("SUCCESS", "Mobile number verified");
        idle();
        // A verified mobile swaps the verify button for the tick mark.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mob_verify).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.verify_mob).getVisibility());

        ((EditText) a.findViewById(R.id.input_pan)).setText("ABCDE1234F");
        a.findViewById(R.id.verify_pan).performClick();
        okAlert("SUCCESS", "PAN verified");
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.pan_verify).getVisibility());
        // Once the PAN is verified, the field is locked against edits.
        assertFalse(a.findViewById(R.id.input_pan).isEnabled());

        ((EditText) a.findViewById(R.id.input_voter)).setText("AB12345678");
        a.findViewById(R.id.verify_voter).performClick();
        // A refused voter ID leaves the state unchanged: no tick mark, and the verify button stays
        // available for another try.
        okAlert("FAILED", "Invalid voter ID");
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.voter_verify).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.verify_voter).getVisibility());
    }

    @Test
    public void k3_checksAadhaarAndPanWhileTypingAndEmailOnVerify() throws Exception {
        login(SEED);
        KycUpdateActivity a = open(null);
        idle();
        EditText aadhaar = a.findViewById(R.id.input_aadhaarnumber);
        TextInputLayout aadhaarLayout = a.findViewById(R.id.input_layout_aadhaar);
        // The Aadhaar and PAN checks run as text changes, with no click, so the errors are read
        // straight after setText.
        aadhaar.setText("12345");
        assertEquals(a.getString(R.string.err_msg_kyc_aadhaar), String.valueOf(aadhaarLayout.getError()));
        // Thirteen digits gives a different error from five, so too-short and too-long input are
        // reported with separate messages; exactly 12 digits clears the error.
        aadhaar.setText("1234567890123");
        assertEquals(a.getString(R.string.err_msg_kyc_valid_aadhaar), String.valueOf(aadhaarLayout.getError()));
        aadhaar.setText("123456789012");
        assertNull(aadhaarLayout.getError());

        EditText pan = a.findViewById(R.id.input_pan);
        TextInputLayout panLayout = a.findViewById(R.id.input_layout_pan);
        // Ten characters but ending in a digit, so the length is right and the format is not.
        pan.setText("ABCDE12345");
        assertEquals(a.getString(R.string.err_msg_kyc_valid_pan), String.valueOf(panLayout.getError()));
        pan.setText("");
        assertNull("clearing the field clears its error", panLayout.getError());
        pan.setText("ABCDE1234F");
        assertNull(panLayout.getError());

        EditText email = a.findViewById(R.id.input_email);
        TextInputLayout emailLayout = a.findViewById(R.id.input_layout_email);
        email.setText("ravi.sharma@example");
        a.findViewById(R.id.verify_email).performClick();
        // Email is checked only on the verify tap; an invalid address sets the layout error and
        // the count stays zero, proving no OTP request was queued.
        assertEquals(a.getString(R.string.err_v_msg_email), String.valueOf(emailLayout.getError()));
        assertEquals("nothing sent", 0, inFlight.get());
        email.setText("ravi@example.com");
        a.findViewById(R.id.verify_email).performClick();
        assertNull(emailLayout.getError());
        assertEquals("OTP sent to ravi@example.com", text(dialogWith(R.id.input_otp), R.id.summary));
    }

    @Test
    public void k4_picksADocumentImageThroughTheImagePicker() throws Exception {
        // REJECTED with a remark is set before login, so the screen opens with the stored passbook
        // still shown as uploaded.
        Host.post("admin/kycstatus", "mobile=" + SCREENED + "&kycstatus=REJECTED&kycremark=Passbook unreadable");
        login(SCREENED); // bank passbook on file as a PDF
        KycUpdateActivity a = open(null);
        idle();
        assertEquals("Bank Passbook\nUploaded - tap to replace", text(a, R.id.caption7));
        ShadowActivity.IntentForResult toPicker = pick(a, R.id.bankpassbook_click);
        assertEquals(KycUpdateActivity.CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SEVEN, toPicker.requestCode);
        assertEquals(ImagePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        // The extra defaults to true here, so reading false proves the activity put it in the
        // intent.
        assertFalse("the setting allows the gallery", toPicker.intent.getBooleanExtra("imagepicker.camera_only", true));
        Bitmap preview = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.bankpassbook_img)).getDrawable()).getBitmap();
        // The preview now holds the 40x30 photo that pick fed in, replacing the uploaded PDF's
        // placeholder.
        assertEquals(40, preview.getWidth());
        assertEquals(30, preview.getHeight());
        // After a new pick the "tap to replace" overlay is hidden and the caption drops its second
        // line.
        assertEquals(View.GONE, a.findViewById(R.id.bankpassbook_hide).getVisibility());
        assertEquals("Bank Passbook", text(a, R.id.caption7));
    }

    @Test
    public void k5_picksTheBirthDateOnlyWhileEditable() throws Exception {
        login(SEED);
        KycUpdateActivity a = open(null);
        idle();
        a.findViewById(R.id.calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker cannot go past today; a one-minute window allows for the time between opening
        // it and this check.
        assertTrue(Math.abs(picker.getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60_000);
        // DatePicker months start at zero, so month 2 is March, and the field shows "05-03-1990".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date is written by work posted to the main looper, not by a network request, so the
        // looper is idled directly rather than through idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05-03-1990", text(a, R.id.input_dob));

        // A second activity is opened after the status changes to SCREENING; there the calendar
        // tap must open no dialog, checked by the shown-dialog count staying the same.
        Host.post("admin/kycstatus", "mobile=" + SEED + "&kycstatus=SCREENING&kycremark=x");
        KycUpdateActivity screening = open(null);
        idle();
        assertEquals("Your KYC is SCREENING", text(screening, R.id.kyc_status));
        int shown = ShadowDialog.getShownDialogs().size();
        screening.findViewById(R.id.calender).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void k6_submitsAfterTheMandatoryDocumentsAndReopensUnderJai() throws Exception {
        login(SEED);
        KycUpdateActivity a = open("JAI");
        idle();
        a.findViewById(R.id.btn_upload).performClick();
        // The alert lists every missing mandatory document, and the count staying zero proves the
        // submit was blocked before any request.
        okAlert("Documents required", "Please upload: Aadhaar Card, PAN Card, Selfie");
        assertEquals("nothing sent", 0, inFlight.get());

        pick(a, R.id.aadhaar_front_click);
        pick(a, R.id.pan_click);
        pick(a, R.id.profile_click);
        ImageView aadhaar = a.findViewById(R.id.aadhaar_front_img);
        // Keeps the locally picked drawable so the later check can tell it apart from the image
        // downloaded after the reload.
        Drawable picked = aadhaar.getDrawable();
        ((EditText) a.findViewById(R.id.input_bank)).setText("123456789012");
        ((EditText) a.findViewById(R.id.input_ifsc)).setText("SBIN0001234");
        a.findViewById(R.id.btn_upload).performClick();
        Dialog popup = dialogWith(R.id.popup_button);
        assertEquals("UPDATE", text(popup, R.id.popup_heading));
        assertEquals("KYC details submitted for screening", text(popup, R.id.popup_description));
        idle(); // the user data reload stores SCREENING and redraws: Submit hidden, uploads drawn
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_upload).getVisibility());
        // The local pick is also 40 wide, so the identity check against picked is what proves the
        // bitmap came back from the server.
        assertTrue("the uploaded Aadhaar drawn", Host.waitFor(() -> aadhaar.getDrawable() instanceof BitmapDrawable
                && aadhaar.getDrawable() != picked && ((BitmapDrawable) aadhaar.getDrawable()).getBitmap().getWidth() == 40, 10000));

        JSONObject data = userData(session().getApiToken()).getJSONObject("data");
        assertEquals("SCREENING", data.getString("kycstatus"));
        assertEquals("Ravi", data.getString("firstname"));
        JSONObject kyc = data.getJSONObject("kyc");
        // The passbook was not picked, so its path stays empty while the typed account and IFSC
        // values are stored under bankacverify.
        assertEquals("", kyc.getString("bankpassbookfilepath"));
        assertEquals("123456789012", kyc.getJSONObject("bankacverify").getString("number"));
        assertEquals("SBIN0001234", kyc.getJSONObject("bankacverify").getString("ifsc"));
        for (String field : new String[]{"aadhaarfilepathfront", "pancardfilepath", "profilepicturepath"}) {
            // Each stored path is relative and is fetched from AppConfig.DOMAIN.
            try (InputStream in = new URL(AppConfig.DOMAIN + kyc.getString(field)).openStream()) {
                byte[] head = in.readNBytes(2);
                // The first two bytes read as one big-endian value must match the JPEG start
                // marker, showing the picked bitmaps were uploaded as JPEG.
                assertEquals("a JPEG on file for " + field, 0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
            }
        }

        // Tapping the popup's button finishes this screen and starts a fresh KycUpdateActivity
        // with the same SELECTTYPE.
        popup.findViewById(R.id.popup_button).performClick();
        assertTrue(a.isFinishing());
        Intent reopened = shadowOf(a).getNextStartedActivity();
        assertEquals(KycUpdateActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("JAI", reopened.getStringExtra(AppConfig.SELECTTYPE));
    }

    @Test
    public void k7_opensAnUploadedPdfWithActionView() throws Exception {
        login(SCREENED);
        KycUpdateActivity a = open(null);
        idle();
        // For a PDF upload the label shows the view_pdf string instead of the document name.
        assertEquals(a.getString(R.string.view_pdf), text(a, R.id.text7));
        a.findViewById(R.id.bankpassbook_img).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer URI is AppConfig.DOMAIN followed by the file's stored relative path.
        assertEquals(AppConfig.DOMAIN + "uploads/kyc/u2_bankpassbook.pdf", view.getData().toString());
    }

    @Test
    public void k8_logsOutFromAllDevicesUnderJai() throws Exception {
        login(SEED);
        String token = session().getApiToken();
        KycUpdateActivity a = open("JAI");
        idle();
        // Under the JAI type the logout button is shown, unlike in k1.
        assertEquals(View.VISIBLE, a.findViewById(R.id.logout).getVisibility());
        a.findViewById(R.id.logout).performClick();
        assertTrue(Host.waitFor(a::isFinishing, 10000));
        // Logout puts the session token back to the default AppConfig.USER_TOKEN and sends the
        // user to the login page.
        assertEquals(AppConfig.USER_TOKEN, session().getApiToken());
        assertEquals(LoginPageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Logged out from all devices", ShadowToast.getTextOfLatestToast());
        // The token captured before logout is now refused by verifytoken.
        assertEquals("LOGIN FAILED", userData(token).getString("status"));
    }

    @Test
    public void k9_eKycOtpWrongThenPendingThenRight() throws Exception {
        login(SEED);
        // A type of "true" makes the activity request an eKYC OTP as it opens.
        open("true");
        Dialog otp = dialogWith(R.id.input_otp);
        assertEquals("OTP sent to your registered mobile", text(otp, R.id.summary));
        String right = StandInBackend.lastOtp();
        ((EditText) otp.findViewById(R.id.input_otp)).setText(right.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btn_submit).performClick();
        assertTrue(Host.waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        // Reopening while that OTP is still pending gets the "already sent" message instead of a
        // new code, so the original code still works.
        open("true");
        otp = dialogWith(R.id.input_otp);
        assertEquals("OTP already sent, enter it to continue", text(otp, R.id.summary));
        ((EditText) otp.findViewById(R.id.input_otp)).setText(right);
        otp.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(userData(session().getApiToken()).getJSONObject("data").getBoolean("isekokycapproved"));
    }

    @Test
    public void k10_offlineShowsTheAlertAndSendsNothing() throws Exception {
        login(SEED);
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        // With no active network the activity treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        KycUpdateActivity a = open(null);
        // The offline alert appears on open, and again on every action that would go to the
        // server.
        okAlert(a.getString(R.string.oops), a.getString(R.string.internet));
        ((EditText) a.findViewById(R.id.input_pan)).setText("ABCDE1234F");
        a.findViewById(R.id.verify_pan).performClick();
        okAlert(a.getString(R.string.oops), a.getString(R.string.internet));
        assertEquals("nothing sent", 0, inFlight.get());
        // The server still shows the PAN unverified, confirming that nothing reached the backend.
        assertFalse(userData(session().getApiToken()).getJSONObject("data").getJSONObject("kyc")
                .getJSONObject("pancardverify").getBoolean("isverified"));
    }

    @Test
    public void k11_refusedTokenOpensTheLoginPage() throws Exception {
        login(SEED);
        Host.post("api/user/logoutall", "apitoken=" + session().getApiToken()); // ended on another device
        // On open the activity checks the token, which the server now refuses, so it resets the
        // session and goes to the login page.
        KycUpdateActivity a = open(null);
        assertTrue(Host.waitFor(a::isFinishing, 10000));
        assertEquals(AppConfig.USER_TOKEN, session().getApiToken());
        assertEquals(LoginPageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("LOGIN FAILED", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    private static void login(String mobile) throws Exception {
        // Every test account uses the same password; the assertion fails the test if login is
        // refused.
        assertTrue(Host.login(mobile, "demo1234"));
    }

    private static KycUpdateActivity open(String type) {
        Intent intent = new Intent();
        // A null type opens the screen with no SELECTTYPE extra at all, which is the default
        // layout in k1.
        if (type != null) intent.putExtra(AppConfig.SELECTTYPE, type);
        return Host.show(KycUpdateActivity.class, intent);
    }

    /** Runs the looper until every request the app queued has been answered. */
    private void idle() {
        // Fails the test if requests are still outstanding after ten seconds.
        assertTrue(Host.waitFor(() -> inFlight.get() <= 0, 10000));
    }

    private static SessionManager session() {
        // Built fresh on each call so it reads whatever token the app last stored.
        return new SessionManager(ApplicationProvider.getApplicationContext());
    }

    private static JSONObject userData(String token) throws Exception {
        // Returns verifytoken's whole reply: "status" reads "LOGIN FAILED" for a refused token,
        // and "data" holds the stored profile and KYC fields.
        return new JSONObject(Host.post("api/user/verifytoken", "apitoken=" + token));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Waits for the top dialog to show the view id, and returns it. */
    private static Dialog dialogWith(int id) {
        // Only the latest dialog is checked, and it must be showing with the id visible, so an
        // older dialog still open underneath never matches.
        assertTrue(Host.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            View v = d != null && d.isShowing() ? d.findViewById(id) : null;
            return v != null && v.getVisibility() == View.VISIBLE;
        }, 10000));
        return ShadowDialog.getLatestDialog();
    }

    /** Checks the alert on top, then taps its OK button. */
    private static void okAlert(String heading, String description) {
        Dialog alert = dialogWith(R.id.popup_button);
        assertEquals(heading, text(alert, R.id.popup_heading));
        assertEquals(description, text(alert, R.id.popup_description));
        alert.findViewById(R.id.popup_button).performClick();
        // The OK tap must dismiss the alert, so the next dialogWith call cannot find it again.
        assertFalse(alert.isShowing());
    }

    /** The document boxes shown, row by row ("a b|c d|"); only rows that hold boxes. */
    private static String grid(Activity a) {
        // The form is the parent of the Submit button; its visible child groups are treated as
        // rows.
        ViewGroup form = (ViewGroup) a.findViewById(R.id.btn_upload).getParent();
        StringBuilder grid = new StringBuilder();
        for (int i = 0; i < form.getChildCount(); i++) {
            if (!(form.getChildAt(i) instanceof ViewGroup) || form.getChildAt(i).getVisibility() != View.VISIBLE) continue;
            ViewGroup row = (ViewGroup) form.getChildAt(i);
            // boxes stays null until a row holds a "_click" child, so rows without boxes add
            // nothing. A row whose boxes are all hidden still adds a lone "|".
            StringBuilder boxes = null;
            for (int j = 0; j < row.getChildCount(); j++) {
                View box = row.getChildAt(j);
                // Views without an id are skipped, since getResourceEntryName cannot resolve them.
                if (box.getId() == View.NO_ID) continue;
                String name = a.getResources().getResourceEntryName(box.getId());
                if (!name.endsWith("_click")) continue;
                if (boxes == null) boxes = new StringBuilder();
                if (box.getVisibility() == View.VISIBLE) boxes.append(name).append(' ');
            }
            if (boxes != null) grid.append(boxes.toString().trim()).append('|');
        }
        return grid.toString();
    }

    /**
     * Taps the box, runs the ImagePicker screen it started, feeds that a 40x30 camera photo
     * ("data" extra) and hands the picker's result back to the KYC screen.
     */
    private static ShadowActivity.IntentForResult pick(KycUpdateActivity a, int box) {
        a.findViewById(box).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(a).getNextStartedActivityForResult();
        // setup() runs the picker's lifecycle, during which it starts the camera for a result.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        Intent toCamera = shadowOf(picker).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The photo goes back in the "data" extra of a camera result, and the picker must then
        // finish with RESULT_OK.
        shadowOf(picker).receiveResult(toCamera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Passes the picker's result code and intent to the KYC screen as the reply to its
        // original request, so the screen draws the picked image.
        shadowOf(a).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return toPicker;
    }
}
