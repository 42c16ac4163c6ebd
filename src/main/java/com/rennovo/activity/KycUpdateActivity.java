/*
 * Shows the user's KYC profile and lets them edit it. The screen has text fields and up to eight
 * document upload boxes, all filled from the KYC data kept in SessionManager. Each field can be
 * checked on its own with a verification request, and the whole form is sent with one upload
 * request. onCreate calls refresh to bind the views and apply the KYC status, then fires userLogin
 * and kycSettings; their replies reach onStatus and the settings lambda, which call refresh again
 * with the reloaded session. Images the user picks arrive in onActivityResult and are stored in
 * the bitmap_* fields. validateKycDocs, refreshKycCaptions and userupdate read them back through
 * getKycDocBitmap, so that method and addKycDoc must agree on the document keys. Field checks run
 * in two steps: Verify sends code "0", "2" or "4", onStatus opens OTP_MobDialog, and the dialog
 * sends "1", "3" or "5"; the other codes finish in one round trip.
 */
package com.rennovo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.imagepicker.ImagePicker;
import com.rennovo.R;
import com.rennovo.appsession.SessionManager;
import com.rennovo.config.AppConfig;
import com.rennovo.crop.ImageViewExtensionKt;
import com.rennovo.ekokyc.RequestOtp;
import com.rennovo.ekokyc.RequestOtpVerify;
import com.rennovo.listener.RequestListener;
import com.rennovo.popupdialoglib.PopupDialog;
import com.rennovo.popupdialoglib.Styles;
import com.rennovo.popupdialoglib.listener.OnDialogButtonClickListener;
import com.rennovo.request.KycUpdateRequest;
import com.rennovo.request.LoginRequest;
import com.rennovo.request.LogoutRequest;
import com.rennovo.request.SettingsRequest;
import com.rennovo.request.VerifyRequest;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class KycUpdateActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    /**
     * Tag written to the Crashlytics log before each recorded exception, so reports can be traced
     * back to this screen.
     */
    public static final String TAG = "KycUpdateActivity";
    /**
     * Set to this activity in onCreate. Dialogs, toasts and the Activity casts in onStatus all go
     * through it, so it has to stay an activity context and not the application context.
     */
    public Context CONTEXT;
    /**
     * Also this activity. Every request class receives it as the listener, so every reply,
     * whatever endpoint it came from, lands in the single onStatus method below.
     */
    public RequestListener requestListener;
    /**
     * Holds the stored profile, the KYC block with per-field flags and limits, the KYC status and
     * the API token. Almost every method reads from it.
     */
    public SessionManager session;
    /**
     * Progress dialog of the request in flight. userupdate, OTPVerify and Verify assign it, and
     * hideDialog dismisses whatever it holds as soon as any reply reaches onStatus.
     */
    public PopupDialog dialog;
    /**
     * Each TextInputLayout shows the error text set by its validator; the matching EditText holds
     * the value that userupdate and Verify read.
     */
    public TextInputLayout inputLayoutFirstname, inputLayoutMiddlename, inputLayoutLastname, inputLayoutOutletname, inputLayoutdob, inputLayoutPincode, inputLayoutAddress, inputLayoutDistrict, inputLayoutCity, inputLayoutState, inputLayoutMobile, inputLayoutEmail, inputLayoutAadhaar, inputLayoutPan, inputLayoutgst, inputLayoutbank, inputLayoutifsc, inputLayoutvoter;
    public EditText inputFirstname, inputMiddlename, inputLastname, inputOutletname, inputAadhaar, inputPan, inputdob, inputMobile, inputEmail, inputPincode, inputAddress, inputDistrict, inputCity, inputState, inputgst, inputbank, inputifsc, inputvoter;
    /**
     * The eight preview images, one per fixed upload box. addKycDoc binds them to backend document
     * keys: adhaarfront serves "aadhaarcopy" and aadhaarback serves "businessproof".
     */
    public ImageView aadhaarback, gst, pan, shop, adhaarfront, photo, bankpassbook, passport;
    /**
     * camera1..camera8 and text1..text8 are the icon and overlay label of boxes 1 to 8. The boxes
     * run in the order aadhaar front, aadhaar back, profile, pan, shop, gst, bank passbook,
     * passport, and request codes ONE..EIGHT follow the same numbering.
     */
    public ImageView camera1, camera2, camera3, camera4, camera5, camera6, camera7, camera8;
    public TextView text1, text2, text3, text4, text5, text6, text7, text8;
    /**
     * Picked image for each box, null until onActivityResult fills it. A null bitmap means nothing
     * was picked. getKycDocBitmap, validateKycDocs, showUploadedKycDocs and refreshKycCaptions all
     * use that test to decide whether the copy stored on the server still stands.
     */
    public Bitmap bitmap_aadhaar_front = null;
    public Bitmap bitmap_aadhaar_back = null;
    public Bitmap bitmap_pancardcopy = null;
    public Bitmap bitmap_photo = null;
    public Bitmap bitmap_shop = null;
    public Bitmap bitmap_gst = null;
    public Bitmap bitmap_bankpassbook = null;
    public Bitmap bitmap_passport = null;
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Request codes passed to ImagePicker.start. onActivityResult switches on the same values to
     * learn which box the picked file belongs to, so each box must keep a distinct code.
     */
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_ONE = 101;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_TWO = 102;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_THREE = 103;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FOUR = 104;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FIVE = 105;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SIX = 106;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SEVEN = 107;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_EIGHT = 108;
    /**
     * Status line and server remark at the top of the screen; refresh sets both text and colour
     * according to the KYC status.
     */
    public TextView kycstatus, reason;
    /**
     * Fingerprint icon whose drawable (black, orange, red or green) also follows the status.
     */
    public ImageView thumb;
    /**
     * Used only to seed the date picker with today's day, month and year.
     */
    public Calendar calendar;
    /**
     * Holds the picker last built by setDateOne, so its DatePicker can be capped at today before
     * it is shown.
     */
    public DatePickerDialog DatePickerDialog;
    /**
     * Day, zero-based month and year that the picker opens on. refresh resets them to today, and
     * onDateSet stores the chosen date so reopening starts from it. After picking 5 March 1990
     * they hold 5, 2 and 1990.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2022;
    /**
     * Uri of the most recent pick, overwritten by every successful result whichever box it was
     * for.
     */
    public Uri mCameraUri;
    public static long BACK_PRESS;
    /**
     * Launch mode read from the AppConfig.SELECTTYPE extra. "true" may start the OTP request in
     * onCreate. "JAI" shows the logout button and makes a successful update relaunch this screen
     * until KYC is approved. Any other value changes nothing.
     */
    public String TYPE = "false";

    static {
        // Lets vector drawables referenced from resources load through AppCompat on older platform
        // versions. It sits in a static block so it applies before any view of this class is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Binds one backend-described document to one of the eight fixed upload boxes. addKycDoc fills
     * the view references from the key and the other fields from the backend entry. setupKycDocs
     * then places the box, refreshKycCaptions writes its caption, and userupdate sends the picked
     * file under param.
     */
    public static class KycDoc {
        public String key;             // stable key: aadhaarcopy, pancardcopy, selfie, ...
        public String name;            // display name
        public boolean mandatory;
        public String param;           // upload POST field
        public String pathfield;       // JSON field holding the uploaded file path
        /**
         * Id of the box's click area. setupKycDocs matches it against the detached boxes to find
         * the view to place in a row.
         */
        public int clickId;            // click area
        public int hideId;             // placeholder hidden once an image is shown
        public ImageView image;        // preview
        public ImageView camera;       // camera icon
        public TextView overlay;       // label inside the box
        public TextView caption;       // caption of the box
    }

    // Upload boxes = the 8 fixed slots, filled only by documents the backend sent
    // (in the backend's order); slots with no document stay hidden.
    public final List<KycDoc> kycDocs = new ArrayList<>();
    /**
     * Parent rows of the eight boxes, recorded once on the first setupKycDocs run. Once boxes have
     * moved between rows, their parents no longer show the layout's original rows, so later runs
     * reuse this list instead of walking up from the boxes again.
     */
    public final List<ViewGroup> kycRows = new ArrayList<>();

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard down when the screen opens. requestFocus switches this to always
        // visible once a validator focuses a field that has an error.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kyc);
        session = new SessionManager(this);
        // Applies display cutout handling to the window and its decor view, through a session
        // built on the activity itself.
        session.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = this;
        requestListener = this;
        // From here on the session wraps the application context; every later read of KYC data and
        // flags goes through this instance.
        session = new SessionManager(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_nav_kyc));
        toolbar.setNavigationIcon(R.drawable.ic_arrow);
        // The back arrow in the toolbar just finishes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        // Order matters: refresh binds every view and field first, then userLogin and kycSettings
        // go out. Their replies call refresh again (the "SUCCESS" branch of onStatus and the "SET"
        // settings callback), so the screen is redrawn from fresh session data.
        refresh();
        userLogin();
        kycSettings();
        try {
            // TYPE is read only after the first refresh, so that first pass still sees the default
            // "false" and hides logout. The refresh calls triggered by the network replies see the
            // value from the intent.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                TYPE = (String) extras.get(AppConfig.SELECTTYPE);
            }
            // In "true" mode the OTP request goes out only when at least one of the two service
            // flags is on and the approval flag is still off. Its reply comes back through
            // onStatus.
            if (TYPE.equals("true")) {
                if (session.isEnableekoimps() || session.isEnableaeps())
                    if (!session.isIsekokycapproved()) {
                        RequestOTP();
                    }
            }
        } catch (Exception e) {
            // A failure here is logged and sent to Crashlytics, and the screen stays open with
            // whatever refresh already drew.
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Rebuilds the whole screen from the session. It binds the views, fills every field, applies
     * the per-field verify state, lays out the document boxes through setupKycDocs, locks or
     * unlocks inputs by KYC status, and finally paints stored documents. It runs on create and
     * again after each session reload, so most steps set visibility and text outright rather than
     * depending on the previous run.
     */
    @SuppressLint("SetTextI18n")
    public final void refresh() {
        try {
            // The logout button appears only in "JAI" mode; its click goes to onClick, which logs
            // out on all devices.
            if (TYPE.equals("JAI")) {
                findViewById(R.id.logout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.logout).setVisibility(View.GONE);
            }
            findViewById(R.id.logout).setOnClickListener(this);
            thumb = findViewById(R.id.thumb);
            kycstatus = findViewById(R.id.kyc_status);
            reason = findViewById(R.id.kyc_reason);
            inputLayoutFirstname = findViewById(R.id.input_layout_firstname);
            inputFirstname = findViewById(R.id.input_firstname);
            // Every field is filled from the session before any status handling. The status switch
            // further down refills the fields and, for some statuses, locks them.
            inputFirstname.setText(session.getFirstname());

            inputLayoutMiddlename = findViewById(R.id.input_layout_middlename);
            inputMiddlename = findViewById(R.id.input_middlename);
            inputMiddlename.setText(session.getMiddlename());

            inputLayoutLastname = findViewById(R.id.input_layout_lastname);
            inputLastname = findViewById(R.id.input_lastname);
            inputLastname.setText(session.getLastname());

            inputLayoutOutletname = findViewById(R.id.input_layout_outletname);
            inputOutletname = findViewById(R.id.input_outletname);
            inputOutletname.setText(session.getOutletname());

            inputLayoutdob = findViewById(R.id.input_layout_dob);
            inputdob = findViewById(R.id.input_dob);
            inputdob.setText(session.getDob());
            // The date of birth can't be typed. It is set only through the calendar icon, which
            // onClick opens only in REQUIRED and REJECTED status.
            inputdob.setFocusable(false);
            inputdob.setEnabled(false);
            // The picker opens on today's date after each refresh, so a date picked earlier is no
            // longer its starting point.
            calendar = Calendar.getInstance();
            DD1 = calendar.get(Calendar.DATE);
            MM1 = calendar.get(Calendar.MONTH);
            YYYY1 = calendar.get(Calendar.YEAR);

            inputLayoutPincode = findViewById(R.id.input_layout_pincode);
            inputPincode = findViewById(R.id.input_pincode);
            inputPincode.setText(session.getPincode());

            inputLayoutAddress = findViewById(R.id.input_layout_address);
            inputAddress = findViewById(R.id.input_address);
            inputAddress.setText(session.getAddress());

            inputLayoutDistrict = findViewById(R.id.input_layout_district);
            inputDistrict = findViewById(R.id.input_district);
            inputDistrict.setText(session.getDistrict());

            inputLayoutCity = findViewById(R.id.input_layout_city);
            inputCity = findViewById(R.id.input_city);
            inputCity.setText(session.getCity());

            inputLayoutState = findViewById(R.id.input_layout_state);
            inputState = findViewById(R.id.input_state);
            inputState.setText(session.getState());

            // Every verify block below follows one pattern. Enabled shows or hides the whole
            // section. Verify without Isverified shows the verify button. Verify with Isverified
            // shows the verified mark and locks the field. Neither flag hides both. Isverified
            // without Verify matches no branch and leaves both views as they were.
            if (session.getKyc().Mobileverify.Enabled) {
                findViewById(R.id.mobileverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.mobileverify).setVisibility(View.GONE);
            }
            inputLayoutMobile = findViewById(R.id.input_layout_mobile);
            inputMobile = findViewById(R.id.input_mobile);
            // The hint and the value come from the server's mobile block, not from the profile
            // fields filled above.
            inputLayoutMobile.setHint(session.getKyc().Mobileverify.Title);
            inputMobile.setText(session.getKyc().Mobileverify.Value);
            inputMobile.setSelection(inputMobile.length());
            // The mobile field is locked in every state, so its value can only change on the
            // server side. The verify button still sends the flow for whatever it holds.
            inputMobile.setFocusable(false);
            inputMobile.setEnabled(false);
            inputMobile.setCursorVisible(false);
            inputMobile.setKeyListener(null);
            inputMobile.setBackgroundColor(Color.TRANSPARENT);
            // Verify set and not yet verified: the verify button is shown and the verified mark
            // hidden.
            if (session.getKyc().Mobileverify.Verify && !session.getKyc().Mobileverify.Isverified) {
                findViewById(R.id.verify_mob).setVisibility(View.VISIBLE);
                findViewById(R.id.mob_verify).setVisibility(View.GONE);
            } else if (session.getKyc().Mobileverify.Verify && session.getKyc().Mobileverify.Isverified) {
                findViewById(R.id.verify_mob).setVisibility(View.GONE);
                findViewById(R.id.mob_verify).setVisibility(View.VISIBLE);
                inputMobile.setSelection(inputMobile.length());
                inputMobile.setFocusable(false);
                inputMobile.setEnabled(false);
                inputMobile.setCursorVisible(false);
                inputMobile.setKeyListener(null);
                inputMobile.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKyc().Mobileverify.Verify && !session.getKyc().Mobileverify.Isverified) {
                findViewById(R.id.verify_mob).setVisibility(View.GONE);
                findViewById(R.id.mob_verify).setVisibility(View.GONE);
            }

            // Email block, same pattern as mobile, except that the field stays editable until it
            // is verified.
            if (session.getKyc().Emailidverify.Enabled) {
                findViewById(R.id.emailverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.emailverify).setVisibility(View.GONE);
            }
            inputLayoutEmail = findViewById(R.id.input_layout_email);
            inputEmail = findViewById(R.id.input_email);
            inputLayoutEmail.setHint(session.getKyc().Emailidverify.Title);
            inputEmail.setText(session.getKyc().Emailidverify.Value);
            // Unverified email with verification required shows the verify button; onClick sends
            // code "2" after a format check.
            if (session.getKyc().Emailidverify.Verify && !session.getKyc().Emailidverify.Isverified) {
                findViewById(R.id.verify_email).setVisibility(View.VISIBLE);
                findViewById(R.id.email_verify).setVisibility(View.GONE);
            } else if (session.getKyc().Emailidverify.Verify && session.getKyc().Emailidverify.Isverified) {
                findViewById(R.id.verify_email).setVisibility(View.GONE);
                findViewById(R.id.email_verify).setVisibility(View.VISIBLE);
                inputEmail.setSelection(inputEmail.length());
                inputEmail.setFocusable(false);
                inputEmail.setEnabled(false);
                inputEmail.setCursorVisible(false);
                inputEmail.setKeyListener(null);
                inputEmail.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKyc().Emailidverify.Verify && !session.getKyc().Emailidverify.Isverified) {
                findViewById(R.id.verify_email).setVisibility(View.GONE);
                findViewById(R.id.email_verify).setVisibility(View.GONE);
            }

            // Aadhaar block, same pattern. The text watcher added later re-validates the field on
            // every keystroke while it is editable.
            if (session.getKyc().Aadhaarverify.Enabled) {
                findViewById(R.id.aadhaarverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.aadhaarverify).setVisibility(View.GONE);
            }
            inputLayoutAadhaar = findViewById(R.id.input_layout_aadhaar);
            inputAadhaar = findViewById(R.id.input_aadhaarnumber);
            inputLayoutAadhaar.setHint(session.getKyc().Aadhaarverify.Title);
            inputAadhaar.setText(session.getKyc().Aadhaarverify.Value);
            // Unverified aadhaar shows the verify button, which starts the two-step OTP flow with
            // code "4".
            if (session.getKyc().Aadhaarverify.Verify && !session.getKyc().Aadhaarverify.Isverified) {
                findViewById(R.id.verify_aadhaar).setVisibility(View.VISIBLE);
                findViewById(R.id.aadhaar_verify).setVisibility(View.GONE);
            } else if (session.getKyc().Aadhaarverify.Verify && session.getKyc().Aadhaarverify.Isverified) {
                findViewById(R.id.verify_aadhaar).setVisibility(View.GONE);
                findViewById(R.id.aadhaar_verify).setVisibility(View.VISIBLE);
                inputAadhaar.setSelection(inputAadhaar.length());
                inputAadhaar.setFocusable(false);
                inputAadhaar.setEnabled(false);
                inputAadhaar.setCursorVisible(false);
                inputAadhaar.setKeyListener(null);
                inputAadhaar.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKyc().Aadhaarverify.Verify && !session.getKyc().Aadhaarverify.Isverified) {
                findViewById(R.id.verify_aadhaar).setVisibility(View.GONE);
                findViewById(R.id.aadhaar_verify).setVisibility(View.GONE);
            }

            // PAN block, same pattern; PAN verification takes a single round trip with code "6".
            if (session.getKyc().Pancardverify.Enabled) {
                findViewById(R.id.panverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.panverify).setVisibility(View.GONE);
            }
            inputLayoutPan = findViewById(R.id.input_layout_pan);
            inputPan = findViewById(R.id.input_pan);
            inputLayoutPan.setHint(session.getKyc().Pancardverify.Title);
            inputPan.setText(session.getKyc().Pancardverify.Value);
            if (session.getKyc().Pancardverify.Verify && !session.getKyc().Pancardverify.Isverified) {
                findViewById(R.id.verify_pan).setVisibility(View.VISIBLE);
                findViewById(R.id.pan_verify).setVisibility(View.GONE);
            } else if (session.getKyc().Pancardverify.Verify && session.getKyc().Pancardverify.Isverified) {
                findViewById(R.id.verify_pan).setVisibility(View.GONE);
                findViewById(R.id.pan_verify).setVisibility(View.VISIBLE);
                inputPan.setSelection(inputPan.length());
                inputPan.setFocusable(false);
                inputPan.setEnabled(false);
                inputPan.setCursorVisible(false);
                inputPan.setKeyListener(null);
                inputPan.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKyc().Pancardverify.Verify && !session.getKyc().Pancardverify.Isverified) {
                findViewById(R.id.verify_pan).setVisibility(View.GONE);
                findViewById(R.id.pan_verify).setVisibility(View.GONE);
            }

            // The gst section is hidden whatever its Enabled flag says. Its hint, value and verify
            // views are still set, so userupdate still sends the stored value.
            findViewById(R.id.gstverify).setVisibility(View.GONE);
            inputLayoutgst = findViewById(R.id.input_layout_gst);
            inputgst = findViewById(R.id.input_gst);
            inputLayoutgst.setHint(session.getKyc().Gstinverify.Title);
            inputgst.setText(session.getKyc().Gstinverify.Value);
            // The verify views inside the hidden section are toggled exactly like the other
            // blocks.
            if (session.getKyc().Gstinverify.Verify && !session.getKyc().Gstinverify.Isverified) {
                findViewById(R.id.verify_gst).setVisibility(View.VISIBLE);
                findViewById(R.id.gst_verify).setVisibility(View.GONE);
            } else if (session.getKyc().Gstinverify.Verify && session.getKyc().Gstinverify.Isverified) {
                findViewById(R.id.verify_gst).setVisibility(View.GONE);
                findViewById(R.id.gst_verify).setVisibility(View.VISIBLE);
                inputgst.setSelection(inputgst.length());
                inputgst.setFocusable(false);
                inputgst.setEnabled(false);
                inputgst.setCursorVisible(false);
                inputgst.setKeyListener(null);
                inputgst.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKyc().Gstinverify.Verify && !session.getKyc().Gstinverify.Isverified) {
                findViewById(R.id.verify_gst).setVisibility(View.GONE);
                findViewById(R.id.gst_verify).setVisibility(View.GONE);
            }
            // The bank Enabled flag shows or hides the account and the ifsc sections together.
            if (session.getKyc().Bankacverify.Enabled) {
                findViewById(R.id.bankverify).setVisibility(View.VISIBLE);
                findViewById(R.id.bank_ifsc).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.bankverify).setVisibility(View.GONE);
                findViewById(R.id.bank_ifsc).setVisibility(View.GONE);
            }
            inputLayoutbank = findViewById(R.id.input_layout_bank);
            inputbank = findViewById(R.id.input_bank);
            inputLayoutbank.setHint(session.getKyc().Bankacverify.Title);
            // The account number comes from Number rather than Value, and the ifsc from its own
            // Ifsc field.
            inputbank.setText(session.getKyc().Bankacverify.Number);

            inputLayoutifsc = findViewById(R.id.input_layout_ifsc);
            inputifsc = findViewById(R.id.input_ifsc);
            inputifsc.setText(session.getKyc().Bankacverify.Ifsc);
            // An unverified bank account shows the verify button, which needs both the account and
            // the ifsc to pass their checks.
            if (session.getKyc().Bankacverify.Verify && !session.getKyc().Bankacverify.Isverified) {
                findViewById(R.id.verify_bank).setVisibility(View.VISIBLE);
                findViewById(R.id.bank_verify).setVisibility(View.GONE);
            } else if (session.getKyc().Bankacverify.Verify && session.getKyc().Bankacverify.Isverified) {
                findViewById(R.id.verify_bank).setVisibility(View.GONE);
                findViewById(R.id.bank_verify).setVisibility(View.VISIBLE);
                // Once the account is verified, both the account and the ifsc are locked, since
                // Verify "8" sends them as a pair.
                inputbank.setSelection(inputbank.length());
                inputbank.setFocusable(false);
                inputbank.setEnabled(false);
                inputbank.setCursorVisible(false);
                inputbank.setKeyListener(null);
                inputbank.setBackgroundColor(Color.TRANSPARENT);
                inputifsc.setSelection(inputifsc.length());
                inputifsc.setFocusable(false);
                inputifsc.setEnabled(false);
                inputifsc.setCursorVisible(false);
                inputifsc.setKeyListener(null);
                inputifsc.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKyc().Bankacverify.Verify && !session.getKyc().Bankacverify.Isverified) {
                findViewById(R.id.verify_bank).setVisibility(View.GONE);
                findViewById(R.id.bank_verify).setVisibility(View.GONE);
            }
            // Voter id block, same pattern as the others.
            if (session.getKyc().Voteridverify.Enabled) {
                findViewById(R.id.voterverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.voterverify).setVisibility(View.GONE);
            }
            inputLayoutvoter = findViewById(R.id.input_layout_voter);
            inputvoter = findViewById(R.id.input_voter);
            inputLayoutvoter.setHint(session.getKyc().Voteridverify.Title);
            inputvoter.setText(session.getKyc().Voteridverify.Value);
            if (session.getKyc().Voteridverify.Verify && !session.getKyc().Voteridverify.Isverified) {
                findViewById(R.id.verify_voter).setVisibility(View.VISIBLE);
                findViewById(R.id.voter_verify).setVisibility(View.GONE);
            } else if (session.getKyc().Voteridverify.Verify && session.getKyc().Voteridverify.Isverified) {
                findViewById(R.id.verify_voter).setVisibility(View.GONE);
                findViewById(R.id.voter_verify).setVisibility(View.VISIBLE);
                inputvoter.setSelection(inputvoter.length());
                inputvoter.setFocusable(false);
                inputvoter.setEnabled(false);
                inputvoter.setCursorVisible(false);
                inputvoter.setKeyListener(null);
                inputvoter.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKyc().Voteridverify.Verify && !session.getKyc().Voteridverify.Isverified) {
                findViewById(R.id.verify_voter).setVisibility(View.GONE);
                findViewById(R.id.voter_verify).setVisibility(View.GONE);
            }
            // All verify buttons share onClick, which picks the Verify code from the id of the
            // clicked button.
            findViewById(R.id.verify_mob).setOnClickListener(this);
            findViewById(R.id.verify_email).setOnClickListener(this);
            findViewById(R.id.verify_aadhaar).setOnClickListener(this);
            findViewById(R.id.verify_pan).setOnClickListener(this);
            findViewById(R.id.verify_gst).setOnClickListener(this);
            findViewById(R.id.verify_bank).setOnClickListener(this);
            findViewById(R.id.verify_voter).setOnClickListener(this);

            // Preview images of the eight boxes, later handed to KycDoc entries by addKycDoc.
            photo = findViewById(R.id.profile_img);
            adhaarfront = findViewById(R.id.aadhaar_front_img);
            aadhaarback = findViewById(R.id.aadhaar_back_img);
            pan = findViewById(R.id.pan_img);
            shop = findViewById(R.id.shop_img);
            gst = findViewById(R.id.gst_img);
            bankpassbook = findViewById(R.id.bankpassbook_img);
            passport = findViewById(R.id.passport_img);

            // Icons inside the boxes; they are switched to a PDF icon when the stored file is a
            // PDF.
            camera1 = findViewById(R.id.camera1);
            camera2 = findViewById(R.id.camera2);
            camera3 = findViewById(R.id.camera3);
            camera4 = findViewById(R.id.camera4);
            camera5 = findViewById(R.id.camera5);
            camera6 = findViewById(R.id.camera6);
            camera7 = findViewById(R.id.camera7);
            camera8 = findViewById(R.id.camera8);

            // Overlay labels inside the boxes; setupKycDocs writes the document name into them.
            text1 = findViewById(R.id.text1);
            text2 = findViewById(R.id.text2);
            text3 = findViewById(R.id.text3);
            text4 = findViewById(R.id.text4);
            text5 = findViewById(R.id.text5);
            text6 = findViewById(R.id.text6);
            text7 = findViewById(R.id.text7);
            text8 = findViewById(R.id.text8);

            // Box click areas open the picker. Branches further down turn clickability off for
            // stored images in the locked states.
            findViewById(R.id.aadhaar_front_click).setOnClickListener(this);
            findViewById(R.id.aadhaar_back_click).setOnClickListener(this);
            findViewById(R.id.profile_click).setOnClickListener(this);
            findViewById(R.id.pan_click).setOnClickListener(this);
            findViewById(R.id.shop_click).setOnClickListener(this);
            findViewById(R.id.gst_click).setOnClickListener(this);
            findViewById(R.id.bankpassbook_click).setOnClickListener(this);
            findViewById(R.id.passport_click).setOnClickListener(this);

            // Build the KYC docs list from what the backend sent and lay out
            // the matching upload boxes.
            setupKycDocs();

            // Upload and calendar clicks also go to onClick.
            findViewById(R.id.btn_upload).setOnClickListener(this);
            findViewById(R.id.calender).setOnClickListener(this);

            // Only aadhaar and pan get live validation; the other fields are checked only when
            // their verify button is pressed.
            inputAadhaar.addTextChangedListener(new MyTextWatcher(inputAadhaar));
            inputPan.addTextChangedListener(new MyTextWatcher(inputPan));

            // The status decides how editable the screen is. REQUIRED keeps the fields as bound
            // and shows upload. SCREENING and APPROVED lock every profile field and hide upload.
            // REJECTED leaves the fields editable and shows upload. Any other string changes
            // nothing. A null status makes the String switch throw, which the catch below records.
            switch (session.getKycstatus()) {
                case "REQUIRED":
                    // REQUIRED uses the black fingerprint and the default text colour, since
                    // nothing has been submitted yet.
                    thumb.setImageResource(R.drawable.ic_fingerprint_black);
                    kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc) + " " + session.getKycstatus());
                    reason.setText(session.getKycremark());
                    findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
                    break;

                case "SCREENING":
                    thumb.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_fingerprint_orange));
                    kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc) + " " + session.getKycstatus());
                    // SCREENING shows the status in a fixed orange.
                    kycstatus.setTextColor(Color.parseColor("#FF9900"));
                    reason.setText(session.getKycremark());

// Setting Text in input field

                    inputFirstname.setText(session.getFirstname());
                    // In SCREENING every profile field is refilled and made read-only by the same
                    // six calls: caret to the end, not focusable, disabled, no cursor, no key
                    // listener, transparent background.
                    inputFirstname.setSelection(inputFirstname.length());
                    inputFirstname.setFocusable(false);
                    inputFirstname.setEnabled(false);
                    inputFirstname.setCursorVisible(false);
                    inputFirstname.setKeyListener(null);
                    inputFirstname.setBackgroundColor(Color.TRANSPARENT);

                    inputMiddlename.setText(session.getMiddlename());
                    inputMiddlename.setSelection(inputMiddlename.length());
                    inputMiddlename.setFocusable(false);
                    inputMiddlename.setEnabled(false);
                    inputMiddlename.setCursorVisible(false);
                    inputMiddlename.setKeyListener(null);
                    inputMiddlename.setBackgroundColor(Color.TRANSPARENT);

                    inputLastname.setText(session.getLastname());
                    inputLastname.setSelection(inputLastname.length());
                    inputLastname.setFocusable(false);
                    inputLastname.setEnabled(false);
                    inputLastname.setCursorVisible(false);
                    inputLastname.setKeyListener(null);
                    inputLastname.setBackgroundColor(Color.TRANSPARENT);

                    inputOutletname.setText(session.getOutletname());
                    inputOutletname.setSelection(inputOutletname.length());
                    inputOutletname.setFocusable(false);
                    inputOutletname.setEnabled(false);
                    inputOutletname.setCursorVisible(false);
                    inputOutletname.setKeyListener(null);
                    inputOutletname.setBackgroundColor(Color.TRANSPARENT);

                    inputdob.setText(session.getDob());
                    inputdob.setSelection(inputdob.length());
                    inputdob.setFocusable(false);
                    inputdob.setEnabled(false);
                    inputdob.setCursorVisible(false);
                    inputdob.setKeyListener(null);
                    inputdob.setBackgroundColor(Color.TRANSPARENT);

                    inputPincode.setText(session.getPincode());
                    inputPincode.setSelection(inputPincode.length());
                    inputPincode.setFocusable(false);
                    inputPincode.setEnabled(false);
                    inputPincode.setCursorVisible(false);
                    inputPincode.setKeyListener(null);
                    inputPincode.setBackgroundColor(Color.TRANSPARENT);

                    inputAddress.setText(session.getAddress());
                    inputAddress.setSelection(inputAddress.length());
                    inputAddress.setFocusable(false);
                    inputAddress.setEnabled(false);
                    inputAddress.setCursorVisible(false);
                    inputAddress.setKeyListener(null);
                    inputAddress.setBackgroundColor(Color.TRANSPARENT);

                    inputDistrict.setText(session.getDistrict());
                    inputDistrict.setSelection(inputDistrict.length());
                    inputDistrict.setFocusable(false);
                    inputDistrict.setEnabled(false);
                    inputDistrict.setCursorVisible(false);
                    inputDistrict.setKeyListener(null);
                    inputDistrict.setBackgroundColor(Color.TRANSPARENT);

                    inputCity.setText(session.getCity());
                    inputCity.setSelection(inputCity.length());
                    inputCity.setFocusable(false);
                    inputCity.setEnabled(false);
                    inputCity.setCursorVisible(false);
                    inputCity.setKeyListener(null);
                    inputCity.setBackgroundColor(Color.TRANSPARENT);

                    inputState.setText(session.getState());
                    inputState.setSelection(inputState.length());
                    inputState.setFocusable(false);
                    inputState.setEnabled(false);
                    inputState.setCursorVisible(false);
                    inputState.setKeyListener(null);
                    inputState.setBackgroundColor(Color.TRANSPARENT);

                    // The email, aadhaar, pan and gst values are taken again from the KYC block,
                    // not from the profile getters.
                    inputEmail.setText(session.getKyc().Emailidverify.Value);
                    inputEmail.setSelection(inputEmail.length());
                    inputEmail.setFocusable(false);
                    inputEmail.setEnabled(false);
                    inputEmail.setCursorVisible(false);
                    inputEmail.setKeyListener(null);
                    inputEmail.setBackgroundColor(Color.TRANSPARENT);

                    inputAadhaar.setText(session.getKyc().Aadhaarverify.Value);
                    inputAadhaar.setSelection(inputAadhaar.length());
                    inputAadhaar.setFocusable(false);
                    inputAadhaar.setEnabled(false);
                    inputAadhaar.setCursorVisible(false);
                    inputAadhaar.setKeyListener(null);
                    inputAadhaar.setBackgroundColor(Color.TRANSPARENT);

                    inputPan.setText(session.getKyc().Pancardverify.Value);
                    // PAN and gst skip the setSelection call but are locked the same way.
                    inputPan.setFocusable(false);
                    inputPan.setEnabled(false);
                    inputPan.setCursorVisible(false);
                    inputPan.setKeyListener(null);
                    inputPan.setBackgroundColor(Color.TRANSPARENT);

                    inputgst.setText(session.getKyc().Gstinverify.Value);
                    inputgst.setFocusable(false);
                    inputgst.setEnabled(false);
                    inputgst.setCursorVisible(false);
                    inputgst.setKeyListener(null);
                    inputgst.setBackgroundColor(Color.TRANSPARENT);

                    // Shows stored files from the session; an empty path leaves the box as refresh
                    // bound it. The extension is the text after the last dot, compared
                    // case-sensitively. "a.pdf" gives "pdf" and takes the PDF branch. "a.PDF", or
                    // a name with no dot (lastIndexOf gives -1, so the substring keeps the whole
                    // url), falls through to the image branch.
                    if (session.getKyc().getAadhaarfilepathfront().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getAadhaarfilepathfront();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        // A PDF can't be drawn into an ImageView. The box shows a PDF icon and
                        // label instead, and tapping the image opens the full url in whichever app
                        // handles ACTION_VIEW.
                        if (extension.equals("pdf")) {
                            camera1.setImageResource(R.drawable.ic_pdf);
                            text1.setText(getResources().getString(R.string.view_pdf));
                            adhaarfront.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            // For an image, the click area is made unclickable so a locked status
                            // can't start the picker, the placeholder is hidden, and Picasso loads
                            // the url into the preview asynchronously.
                            findViewById(R.id.aadhaar_front_click).setClickable(false);
                            findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(adhaarfront);
                        }
                    }

                    // Same handling for the aadhaar back box, using box 2's icon and label.
                    if (session.getKyc().getAadhaarfilepathback().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getAadhaarfilepathback();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera2.setImageResource(R.drawable.ic_pdf);
                            text2.setText(getResources().getString(R.string.view_pdf));
                            aadhaarback.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.aadhaar_back_click).setClickable(false);
                            findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(aadhaarback);
                        }
                    }

                    // Same handling for the profile photo, box 3.
                    if (session.getKyc().getProfilepicturepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getProfilepicturepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera3.setImageResource(R.drawable.ic_pdf);
                            text3.setText(getResources().getString(R.string.view_pdf));
                            photo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.profile_click).setClickable(false);
                            findViewById(R.id.profile_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(photo);
                        }
                    }

                    // Same handling for the pan copy, box 4.
                    if (session.getKyc().getPancardfilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getPancardfilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera4.setImageResource(R.drawable.ic_pdf);
                            text4.setText(getResources().getString(R.string.view_pdf));
                            pan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.pan_click).setClickable(false);
                            findViewById(R.id.pan_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(pan);
                        }
                    }

                    // Same handling for the shop photo, box 5.
                    if (session.getKyc().getShoppicturepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getShoppicturepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera5.setImageResource(R.drawable.ic_pdf);
                            text5.setText(getResources().getString(R.string.view_pdf));
                            shop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.shop_click).setClickable(false);
                            findViewById(R.id.shop_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(shop);
                        }
                    }

                    // Same handling for the gst file, box 6.
                    if (session.getKyc().getGstfilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getGstfilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera6.setImageResource(R.drawable.ic_pdf);
                            text6.setText(getResources().getString(R.string.view_pdf));
                            gst.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.gst_click).setClickable(false);
                            findViewById(R.id.gst_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(gst);
                        }
                    }

                    // Same handling for the bank passbook, box 7.
                    if (session.getKyc().getBankpassbookfilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getBankpassbookfilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera7.setImageResource(R.drawable.ic_pdf);
                            text7.setText(getResources().getString(R.string.view_pdf));
                            bankpassbook.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.bankpassbook_click).setClickable(false);
                            findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(bankpassbook);
                        }
                    }

                    // Same handling for the passport photo, box 8.
                    if (session.getKyc().getPassportphotofilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getPassportphotofilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera8.setImageResource(R.drawable.ic_pdf);
                            text8.setText(getResources().getString(R.string.view_pdf));
                            passport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.passport_click).setClickable(false);
                            findViewById(R.id.passport_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(passport);
                        }
                    }
                    // INVISIBLE rather than GONE keeps the button's space, so the layout below
                    // doesn't shift while KYC is under screening.
                    findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
                    break;

                // REJECTED shows the status in the AppConfig.FAILED colour. The fields are
                // refilled with the caret at the end but stay editable, so the user can correct
                // them and resubmit.
                case "REJECTED":
                    thumb.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_fingerprint_red));
                    kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc) + " " + session.getKycstatus());
                    kycstatus.setTextColor(Color.parseColor(AppConfig.FAILED));
                    reason.setText(session.getKycremark());

                    // Only the cursor is hidden; focus, key listener and background are untouched,
                    // so typing still works.
                    inputFirstname.setText(session.getFirstname());
                    inputFirstname.setSelection(inputFirstname.length());
                    inputFirstname.setCursorVisible(false);

                    inputMiddlename.setText(session.getMiddlename());
                    inputMiddlename.setSelection(inputMiddlename.length());
                    inputMiddlename.setCursorVisible(false);

                    inputLastname.setText(session.getLastname());
                    inputLastname.setSelection(inputLastname.length());
                    inputLastname.setCursorVisible(false);

                    inputOutletname.setText(session.getOutletname());
                    inputOutletname.setSelection(inputOutletname.length());
                    inputOutletname.setCursorVisible(false);

                    inputdob.setText(session.getDob());
                    inputdob.setSelection(inputdob.length());
                    inputdob.setCursorVisible(false);

                    inputPincode.setText(session.getPincode());
                    inputPincode.setSelection(inputPincode.length());
                    inputPincode.setCursorVisible(false);

                    inputAddress.setText(session.getAddress());
                    inputAddress.setSelection(inputAddress.length());
                    inputAddress.setCursorVisible(false);

                    inputCity.setText(session.getCity());
                    inputCity.setSelection(inputCity.length());
                    inputCity.setCursorVisible(false);

                    inputState.setText(session.getState());
                    inputState.setSelection(inputState.length());
                    inputState.setCursorVisible(false);

                    inputEmail.setText(session.getKyc().Emailidverify.Value);
                    inputEmail.setSelection(inputEmail.length());
                    inputEmail.setCursorVisible(false);

                    inputAadhaar.setText(session.getKyc().Aadhaarverify.Value);
                    inputAadhaar.setSelection(inputAadhaar.length());
                    inputAadhaar.setCursorVisible(false);

                    inputDistrict.setText(session.getDistrict());
                    inputDistrict.setSelection(inputDistrict.length());
                    inputDistrict.setCursorVisible(false);

                    inputPan.setText(session.getKyc().Pancardverify.Value);
                    inputPan.setSelection(inputPan.length());
                    inputPan.setCursorVisible(false);

                    inputgst.setText(session.getKyc().Gstinverify.Value);
                    inputgst.setSelection(inputgst.length());
                    inputgst.setCursorVisible(false);

                    // Stored files are painted as in SCREENING, but the click areas stay
                    // clickable, so each box can still be picked again; only the placeholder is
                    // hidden.
                    if (session.getKyc().getAadhaarfilepathfront().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getAadhaarfilepathfront();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera1.setImageResource(R.drawable.ic_pdf);
                            text1.setText(getResources().getString(R.string.view_pdf));
                            adhaarfront.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(adhaarfront);
                        }
                    }

                    // Aadhaar back box, rejected variant: painted, still replaceable.
                    if (session.getKyc().getAadhaarfilepathback().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getAadhaarfilepathback();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera2.setImageResource(R.drawable.ic_pdf);
                            text2.setText(getResources().getString(R.string.view_pdf));
                            aadhaarback.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(aadhaarback);
                        }
                    }

                    // Profile box, rejected variant.
                    if (session.getKyc().getProfilepicturepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getProfilepicturepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera3.setImageResource(R.drawable.ic_pdf);
                            text3.setText(getResources().getString(R.string.view_pdf));
                            photo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.profile_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(photo);
                        }
                    }

                    // Pan box, rejected variant.
                    if (session.getKyc().getPancardfilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getPancardfilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera4.setImageResource(R.drawable.ic_pdf);
                            text4.setText(getResources().getString(R.string.view_pdf));
                            pan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.pan_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(pan);
                        }
                    }

                    // Shop box, rejected variant.
                    if (session.getKyc().getShoppicturepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getShoppicturepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera5.setImageResource(R.drawable.ic_pdf);
                            text5.setText(getResources().getString(R.string.view_pdf));
                            shop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.shop_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(shop);
                        }
                    }

                    // Gst box, rejected variant.
                    if (session.getKyc().getGstfilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getGstfilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera6.setImageResource(R.drawable.ic_pdf);
                            text6.setText(getResources().getString(R.string.view_pdf));
                            gst.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.gst_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(gst);
                        }
                    }

                    // Bank passbook box, rejected variant.
                    if (session.getKyc().getBankpassbookfilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getBankpassbookfilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera7.setImageResource(R.drawable.ic_pdf);
                            text7.setText(getResources().getString(R.string.view_pdf));
                            bankpassbook.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(bankpassbook);
                        }
                    }

                    // Passport box, rejected variant.
                    if (session.getKyc().getPassportphotofilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getPassportphotofilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera8.setImageResource(R.drawable.ic_pdf);
                            text8.setText(getResources().getString(R.string.view_pdf));
                            passport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.passport_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(passport);
                        }
                    }
                    // Upload stays visible, so corrected data and new files can be sent again.
                    findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
                    break;

                // APPROVED uses the AppConfig.SUCCESS colour and locks everything as SCREENING
                // does, though some fields here skip the caret move.
                case "APPROVED":
                    thumb.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_fingerprint_green));
                    kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc) + " " + session.getKycstatus());
                    kycstatus.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                    reason.setText(session.getKycremark());

                    inputFirstname.setText(session.getFirstname());
                    inputFirstname.setFocusable(false);
                    inputFirstname.setEnabled(false);
                    inputFirstname.setCursorVisible(false);
                    inputFirstname.setKeyListener(null);
                    inputFirstname.setBackgroundColor(Color.TRANSPARENT);

                    inputMiddlename.setText(session.getMiddlename());
                    inputMiddlename.setSelection(inputMiddlename.length());
                    inputMiddlename.setFocusable(false);
                    inputMiddlename.setEnabled(false);
                    inputMiddlename.setCursorVisible(false);
                    inputMiddlename.setKeyListener(null);
                    inputMiddlename.setBackgroundColor(Color.TRANSPARENT);

                    inputLastname.setText(session.getLastname());
                    inputLastname.setSelection(inputLastname.length());
                    inputLastname.setFocusable(false);
                    inputLastname.setEnabled(false);
                    inputLastname.setCursorVisible(false);
                    inputLastname.setKeyListener(null);
                    inputLastname.setBackgroundColor(Color.TRANSPARENT);

                    inputOutletname.setText(session.getOutletname());
                    inputOutletname.setFocusable(false);
                    inputOutletname.setEnabled(false);
                    inputOutletname.setCursorVisible(false);
                    inputOutletname.setKeyListener(null);
                    inputOutletname.setBackgroundColor(Color.TRANSPARENT);

                    inputdob.setText(session.getDob());
                    inputdob.setFocusable(false);
                    inputdob.setEnabled(false);
                    inputdob.setCursorVisible(false);
                    inputdob.setKeyListener(null);
                    inputdob.setBackgroundColor(Color.TRANSPARENT);

                    inputPincode.setText(session.getPincode());
                    inputPincode.setFocusable(false);
                    inputPincode.setEnabled(false);
                    inputPincode.setCursorVisible(false);
                    inputPincode.setKeyListener(null);
                    inputPincode.setBackgroundColor(Color.TRANSPARENT);

                    inputAddress.setText(session.getAddress());
                    inputAddress.setFocusable(false);
                    inputAddress.setEnabled(false);
                    inputAddress.setCursorVisible(false);
                    inputAddress.setKeyListener(null);
                    inputAddress.setBackgroundColor(Color.TRANSPARENT);

                    inputDistrict.setText(session.getDistrict());
                    inputDistrict.setSelection(inputDistrict.length());
                    inputDistrict.setFocusable(false);
                    inputDistrict.setEnabled(false);
                    inputDistrict.setCursorVisible(false);
                    inputDistrict.setKeyListener(null);
                    inputDistrict.setBackgroundColor(Color.TRANSPARENT);

                    inputCity.setText(session.getCity());
                    inputCity.setFocusable(false);
                    inputCity.setEnabled(false);
                    inputCity.setCursorVisible(false);
                    inputCity.setKeyListener(null);
                    inputCity.setBackgroundColor(Color.TRANSPARENT);

                    inputState.setText(session.getState());
                    inputState.setFocusable(false);
                    inputState.setEnabled(false);
                    inputState.setCursorVisible(false);
                    inputState.setKeyListener(null);
                    inputState.setBackgroundColor(Color.TRANSPARENT);

                    inputEmail.setText(session.getKyc().Emailidverify.Value);
                    inputEmail.setFocusable(false);
                    inputEmail.setEnabled(false);
                    inputEmail.setCursorVisible(false);
                    inputEmail.setKeyListener(null);
                    inputEmail.setBackgroundColor(Color.TRANSPARENT);

                    inputAadhaar.setText(session.getKyc().Aadhaarverify.Value);
                    inputAadhaar.setFocusable(false);
                    inputAadhaar.setEnabled(false);
                    inputAadhaar.setCursorVisible(false);
                    inputAadhaar.setKeyListener(null);
                    inputAadhaar.setBackgroundColor(Color.TRANSPARENT);

                    inputPan.setText(session.getKyc().Pancardverify.Value);
                    inputPan.setFocusable(false);
                    inputPan.setEnabled(false);
                    inputPan.setCursorVisible(false);
                    inputPan.setKeyListener(null);
                    inputPan.setBackgroundColor(Color.TRANSPARENT);

                    inputgst.setText(session.getKyc().Gstinverify.Value);
                    inputgst.setFocusable(false);
                    inputgst.setEnabled(false);
                    inputgst.setCursorVisible(false);
                    inputgst.setKeyListener(null);
                    inputgst.setBackgroundColor(Color.TRANSPARENT);

                    // Stored files are shown as in SCREENING: image boxes lose clickability, and
                    // PDF boxes get the view-in-external-app tap.
                    if (session.getKyc().getAadhaarfilepathfront().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getAadhaarfilepathfront();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera1.setImageResource(R.drawable.ic_pdf);
                            text1.setText(getResources().getString(R.string.view_pdf));
                            adhaarfront.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.aadhaar_front_click).setClickable(false);
                            findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(adhaarfront);
                        }
                    }

                    // Aadhaar back box, approved variant.
                    if (session.getKyc().getAadhaarfilepathback().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getAadhaarfilepathback();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera2.setImageResource(R.drawable.ic_pdf);
                            text2.setText(getResources().getString(R.string.view_pdf));
                            aadhaarback.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.aadhaar_back_click).setClickable(false);
                            findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(aadhaarback);
                        }
                    }

                    // Profile box, approved variant.
                    if (session.getKyc().getProfilepicturepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getProfilepicturepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera3.setImageResource(R.drawable.ic_pdf);
                            text3.setText(getResources().getString(R.string.view_pdf));
                            photo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.profile_click).setClickable(false);
                            findViewById(R.id.profile_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(photo);
                        }
                    }

                    // Pan box, approved variant.
                    if (session.getKyc().getPancardfilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getPancardfilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera4.setImageResource(R.drawable.ic_pdf);
                            text4.setText(getResources().getString(R.string.view_pdf));
                            pan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.pan_click).setClickable(false);
                            findViewById(R.id.pan_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(pan);
                        }
                    }

                    // Shop box, approved variant.
                    if (session.getKyc().getShoppicturepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getShoppicturepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera5.setImageResource(R.drawable.ic_pdf);
                            text5.setText(getResources().getString(R.string.view_pdf));
                            shop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.shop_click).setClickable(false);
                            findViewById(R.id.shop_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(shop);
                        }
                    }

                    // Gst box, approved variant.
                    if (session.getKyc().getGstfilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getGstfilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera6.setImageResource(R.drawable.ic_pdf);
                            text6.setText(getResources().getString(R.string.view_pdf));
                            gst.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.gst_click).setClickable(false);
                            findViewById(R.id.gst_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(gst);
                        }
                    }

                    // Bank passbook box, approved variant.
                    if (session.getKyc().getBankpassbookfilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getBankpassbookfilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera7.setImageResource(R.drawable.ic_pdf);
                            text7.setText(getResources().getString(R.string.view_pdf));
                            bankpassbook.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.bankpassbook_click).setClickable(false);
                            findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(bankpassbook);
                        }
                    }

                    // Passport box, approved variant.
                    if (session.getKyc().getPassportphotofilepath().length() > 0) {
                        final String filename = AppConfig.DOMAIN + session.getKyc().getPassportphotofilepath();
                        String extension = filename.substring(filename.lastIndexOf(".") + 1);
                        if (extension.equals("pdf")) {
                            camera8.setImageResource(R.drawable.ic_pdf);
                            text8.setText(getResources().getString(R.string.view_pdf));
                            passport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(filename));
                                    startActivity(i);
                                }
                            });
                        } else {
                            findViewById(R.id.passport_click).setClickable(false);
                            findViewById(R.id.passport_hide).setVisibility(View.GONE);
                            Picasso.get().load(filename).into(passport);
                        }
                    }
                    // No further submission once KYC is approved.
                    findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
                    break;

                // Any other status leaves the fields editable as bound and the upload button as
                // the layout set it.
                default:
                    break;
            }
            // Runs for every status after the switch. It repaints each backend-listed box from the
            // full kyc response and updates the captions; where it covers the same box as the
            // blocks above, what it paints is shown last.
            showUploadedKycDocs();
        } catch (Exception e) {
            // A failure anywhere in refresh aborts the rest of the rebuild, so later views may
            // keep stale state until the next refresh.
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Single dispatcher for every clickable view set up in refresh. Box ids start the picker with
     * their request code. Verify ids run the matching validator with isfromverify=false, so only
     * length and format are checked, then send Verify with a code: 0 mobile, 2 email, 4 aadhaar, 6
     * pan, 7 gst, 8 bank, 9 voter.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.aadhaar_front_click) {
                pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_ONE);
            } else if (v.getId() == R.id.aadhaar_back_click) {
                pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_TWO);
            } else if (v.getId() == R.id.profile_click) {
                pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_THREE);
            } else if (v.getId() == R.id.pan_click) {
                pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FOUR);
            } else if (v.getId() == R.id.shop_click) {
                pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FIVE);
            } else if (v.getId() == R.id.gst_click) {
                pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SIX);
            } else if (v.getId() == R.id.bankpassbook_click) {
                pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SEVEN);
            } else if (v.getId() == R.id.passport_click) {
                pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_EIGHT);
            } else if (v.getId() == R.id.calender) {
                // The date can change only while KYC is editable; in the other states the calendar
                // icon does nothing.
                if (session.getKycstatus().equals("REQUIRED") || session.getKycstatus().equals("REJECTED")) {
                    setDateOne();
                }
            } else if (v.getId() == R.id.verify_mob) {
                if (validateNumber(false)) {
                    // Code "0" asks for a mobile OTP. The reply reaches onStatus as "0" and opens
                    // OTP_MobDialog, which sends code "1" with the typed OTP.
                    Verify("0", inputMobile.getText().toString().trim(), "", "");
                }
            } else if (v.getId() == R.id.verify_email) {
                if (validateEmail(false)) {
                    // Code "2" asks for an email OTP; the dialog that follows sends code "3".
                    Verify("2", inputEmail.getText().toString().trim(), "", "");
                }
            } else if (v.getId() == R.id.verify_aadhaar) {
                if (validateAadhaar(false)) {
                    // Code "4" asks for an aadhaar OTP; the dialog that follows sends code "5"
                    // with the reference and hash from the reply.
                    Verify("4", inputAadhaar.getText().toString().trim(), "", "");
                }
            } else if (v.getId() == R.id.verify_pan) {
                if (validatePanCard(false)) {
                    // Code "6" verifies the pan in one round trip; onStatus shows the result and
                    // reloads the user.
                    Verify("6", inputPan.getText().toString().trim(), "", "");
                }
            } else if (v.getId() == R.id.verify_gst) {
                if (validateGST(false)) {
                    // Code "7" verifies the gstin in one round trip.
                    Verify("7", inputgst.getText().toString().trim(), "", "");
                }
            } else if (v.getId() == R.id.verify_bank) {
                if (validateBankAC(false) && validateBankIFSC()) {
                    // The bank needs both checks to pass; the ifsc travels in Verify's opt slot,
                    // which code "8" sends as the ifsc field.
                    Verify("8", inputbank.getText().toString().trim(), inputifsc.getText().toString().trim(), "");
                }
            } else if (v.getId() == R.id.verify_voter) {
                if (validateVoterid(false)) {
                    // Code "9" verifies the voter id in one round trip.
                    Verify("9", inputvoter.getText().toString().trim(), "", "");
                }
            } else if (v.getId() == R.id.logout) {
                // true selects the logout-from-all-devices URL.
                Logout(true);
            } else if (v.getId() == R.id.btn_upload) {
                // Submit is gated on the mandatory documents. userupdate receives the trimmed text
                // of every field and the current bitmaps.
                if (validateKycDocs()) {
                    userupdate(inputFirstname.getText().toString().trim(), inputMiddlename.getText().toString().trim(), inputLastname.getText().toString().trim(), inputOutletname.getText().toString().trim(), inputAadhaar.getText().toString().trim(), inputPan.getText().toString().trim(), inputdob.getText().toString().trim(), inputPincode.getText().toString().trim(), inputMobile.getText().toString().trim(), inputEmail.getText().toString().trim(), inputAddress.getText().toString().trim(), inputCity.getText().toString().trim(), inputDistrict.getText().toString().trim(),inputState.getText().toString().trim(), inputgst.getText().toString().trim(), inputvoter.getText().toString().trim(), inputbank.getText().toString().trim(), bitmap_aadhaar_front, bitmap_aadhaar_back, bitmap_pancardcopy, bitmap_photo,bitmap_shop, bitmap_gst, bitmap_bankpassbook, bitmap_passport);
                }
            }
        } catch (Exception e) {
            // Any exception in a click handler is swallowed after logging, so the tap simply has
            // no effect.
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Trimmed empty first name sets the layout error and focuses the field; a non-empty one clears
     * the error. An exception returns false.
     */
    public final boolean firstname() {
        try {
            if (inputFirstname.getText().toString().trim().length() < 1) {
                inputLayoutFirstname.setError(getString(R.string.err_msg_first_name));
                requestFocus(inputFirstname);
                return false;
            } else {
                inputLayoutFirstname.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same non-empty check for the middle name.
     */
    public final boolean middlename() {
        try {
            if (inputMiddlename.getText().toString().trim().length() < 1) {
                inputLayoutMiddlename.setError(getString(R.string.err_msg_middle_name));
                requestFocus(inputMiddlename);
                return false;
            } else {
                inputLayoutMiddlename.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same non-empty check for the last name.
     */
    public final boolean lastname() {
        try {
            if (inputLastname.getText().toString().trim().length() < 1) {
                inputLayoutLastname.setError(getString(R.string.err_msg_last_name));
                requestFocus(inputLastname);
                return false;
            } else {
                inputLayoutLastname.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same non-empty check for the outlet name, with the shop error text.
     */
    public final boolean outletname() {
        try {
            if (inputOutletname.getText().toString().trim().length() < 1) {
                inputLayoutOutletname.setError(getString(R.string.error_shop));
                requestFocus(inputOutletname);
                return false;
            } else {
                inputLayoutOutletname.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Non-empty check for the pincode; the digits themselves aren't examined.
     */
    private boolean validatePincode() {
        try {
            if (inputPincode.getText().toString().trim().length() < 1) {
                inputLayoutPincode.setError(getString(R.string.err_msg_pincode));
                requestFocus(inputPincode);
                return false;
            } else {
                inputLayoutPincode.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Non-empty check for the address.
     */
    private boolean validateAddress() {
        try {
            if (inputAddress.getText().toString().trim().length() < 1) {
                inputLayoutAddress.setError(getString(R.string.err_msg_pincode));
                requestFocus(inputAddress);
                return false;
            } else {
                inputLayoutAddress.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Non-empty check for the district.
     */
    private boolean validateDistrict() {
        try {
            if (inputDistrict.getText().toString().trim().length() < 1) {
                inputLayoutDistrict.setError(getString(R.string.err_msg_district));
                requestFocus(inputDistrict);
                return false;
            } else {
                inputLayoutDistrict.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Non-empty check for the city, with the taluk error text.
     */
    public final boolean validateCity() {
        try {
            if (inputCity.getText().toString().trim().length() < 1) {
                inputLayoutCity.setError(getString(R.string.err_msg_taluk));
                requestFocus(inputCity);
                return false;
            } else {
                inputLayoutCity.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Non-empty check for the state.
     */
    public final boolean validateState() {
        try {
            if (inputState.getText().toString().trim().length() < 1) {
                inputLayoutState.setError(getString(R.string.err_msg_state));
                requestFocus(inputState);
                return false;
            } else {
                inputLayoutState.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Only enforced when the server marks email as mandatory; otherwise any text, even an invalid
     * address, passes. With isfromverify true, a field that needs verification and isn't verified
     * yet also fails. Unlike the length validators, it doesn't move focus.
     */
    public final boolean validateEmail(boolean isfromverify) {
        try {
            if (session.getKyc().Emailidverify.Ismandatory) {
                String email = inputEmail.getText().toString().trim();
                if (email.isEmpty() || !isValidEmail(email)) {
                    inputLayoutEmail.setError(getString(R.string.err_v_msg_email));
                    return false;
                } else {
                    if (isfromverify) {
                        if (session.getKyc().Emailidverify.Verify && !session.getKyc().Emailidverify.Isverified) {
                            inputLayoutEmail.setError(getString(R.string.verify));
                            return false;
                        } else {
                            inputLayoutEmail.setErrorEnabled(false);
                        }
                    } else {
                        inputLayoutEmail.setErrorEnabled(false);
                    }
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * TextUtils.isEmpty catches null and "" before the platform's email address pattern runs.
     */
    private static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * The length must lie within the server's Minlength..Maxlength, inclusive. With both set to
     * 10, "98765" (length 5) fails the first check, eleven digits fail the second, and ten digits
     * pass. The characters themselves aren't checked.
     */
    public final boolean validateNumber(boolean isfromverify) {
        try {
            if (session.getKyc().Mobileverify.Ismandatory) {
                if (inputMobile.getText().toString().trim().length() < session.getKyc().Mobileverify.Minlength) {
                    inputLayoutMobile.setError(getString(R.string.error_mobilenumber));
                    requestFocus(inputMobile);
                    return false;
                } else if (inputMobile.getText().toString().trim().length() > session.getKyc().Mobileverify.Maxlength) {
                    inputLayoutMobile.setError(getString(R.string.error_mobilenumber));
                    requestFocus(inputMobile);
                    return false;
                } else {
                    // isfromverify adds the "must already be verified" rule. The verify buttons
                    // pass false, because verifying is exactly what they start.
                    if (isfromverify) {
                        if (session.getKyc().Mobileverify.Verify && !session.getKyc().Mobileverify.Isverified) {
                            inputLayoutMobile.setError(getString(R.string.verify));
                            return false;
                        } else {
                            inputLayoutMobile.setErrorEnabled(false);
                        }
                    } else {
                        inputLayoutMobile.setErrorEnabled(false);
                    }
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same min/max rule with the limits from Aadhaarverify, and separate messages for too short
     * and too long. There is no try/catch, so an exception reaches the caller's catch in onClick
     * or in the text watcher.
     */
    public final boolean validateAadhaar(boolean isfromverify) {
        if (session.getKyc().Aadhaarverify.Ismandatory) {
            if (inputAadhaar.getText().toString().trim().length() < session.getKyc().Aadhaarverify.Minlength) {
                inputLayoutAadhaar.setError(getString(R.string.err_msg_kyc_aadhaar));
                requestFocus(inputAadhaar);
                return false;
            } else if (inputAadhaar.getText().toString().trim().length() > session.getKyc().Aadhaarverify.Maxlength) {
                inputLayoutAadhaar.setError(getString(R.string.err_msg_kyc_valid_aadhaar));
                requestFocus(inputAadhaar);
                return false;
            } else {
                if (isfromverify) {
                    if (session.getKyc().Aadhaarverify.Verify && !session.getKyc().Aadhaarverify.Isverified) {
                        inputLayoutAadhaar.setError(getString(R.string.verify));
                        return false;
                    } else {
                        inputLayoutAadhaar.setErrorEnabled(false);
                    }
                } else {
                    inputLayoutAadhaar.setErrorEnabled(false);
                }
                return true;
            }
        }
        return true;
    }

    /**
     * After the length rule, SessionManager.validatePanNumber checks the format. All three
     * failures focus the field and show an error.
     */
    public final boolean validatePanCard(boolean isfromverify) {
        if (session.getKyc().Pancardverify.Ismandatory) {
            if (inputPan.getText().toString().trim().length() < session.getKyc().Pancardverify.Minlength) {
                inputLayoutPan.setError(getString(R.string.err_msg_kyc_pan));
                requestFocus(inputPan);
                return false;
            } else if (inputPan.getText().toString().trim().length() > session.getKyc().Pancardverify.Maxlength) {
                inputLayoutPan.setError(getString(R.string.err_msg_kyc_valid_pan));
                requestFocus(inputPan);
                return false;
            } else if (!SessionManager.validatePanNumber(inputPan.getText().toString().trim())) {
                inputLayoutPan.setError(getString(R.string.err_msg_kyc_valid_pan));
                requestFocus(inputPan);
                return false;
            } else {
                if (isfromverify) {
                    if (session.getKyc().Pancardverify.Verify && !session.getKyc().Pancardverify.Isverified) {
                        inputLayoutPan.setError(getString(R.string.verify));
                        return false;
                    } else {
                        inputLayoutPan.setErrorEnabled(false);
                    }
                } else {
                    inputLayoutPan.setErrorEnabled(false);
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Length rule against Gstinverify, reusing the hint text as the error message.
     */
    public final boolean validateGST(boolean isfromverify) {
        try {
            if (session.getKyc().Gstinverify.Ismandatory) {
                if (inputgst.getText().toString().trim().length() < session.getKyc().Gstinverify.Minlength) {
                    inputLayoutgst.setError(getString(R.string.hint_kyc_gst));
                    requestFocus(inputgst);
                    return false;
                } else if (inputgst.getText().toString().trim().length() > session.getKyc().Gstinverify.Maxlength) {
                    inputLayoutgst.setError(getString(R.string.hint_kyc_gst));
                    requestFocus(inputgst);
                    return false;
                } else {
                    if (isfromverify) {
                        if (session.getKyc().Gstinverify.Verify && !session.getKyc().Gstinverify.Isverified) {
                            inputLayoutgst.setError(getString(R.string.verify));
                            return false;
                        } else {
                            inputLayoutgst.setErrorEnabled(false);
                        }
                    } else {
                        inputLayoutgst.setErrorEnabled(false);
                    }
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Length rule for the bank account against Bankacverify's limits.
     */
    public final boolean validateBankAC(boolean isfromverify) {
        try {
            if (session.getKyc().Bankacverify.Ismandatory) {
                if (inputbank.getText().toString().trim().length() < session.getKyc().Bankacverify.Minlength) {
                    inputLayoutbank.setError(getString(R.string.hint_kyc_bank));
                    requestFocus(inputbank);
                    return false;
                } else if (inputbank.getText().toString().trim().length() > session.getKyc().Bankacverify.Maxlength) {
                    inputLayoutbank.setError(getString(R.string.hint_kyc_bank));
                    requestFocus(inputbank);
                    return false;
                } else {
                    if (isfromverify) {
                        if (session.getKyc().Bankacverify.Verify && !session.getKyc().Bankacverify.Isverified) {
                            inputLayoutbank.setError(getString(R.string.verify));
                            return false;
                        } else {
                            inputLayoutbank.setErrorEnabled(false);
                        }
                    } else {
                        inputLayoutbank.setErrorEnabled(false);
                    }
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Checks only that the ifsc is non-empty, whatever Bankacverify.Ismandatory says, so the bank
     * verify button always needs an ifsc.
     */
    public final boolean validateBankIFSC() {
        try {
            if (inputifsc.getText().toString().trim().length() < 1) {
                inputLayoutifsc.setError(getString(R.string.ifsc_code));
                requestFocus(inputifsc);
                return false;
            } else {
                inputLayoutifsc.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Length rule for the voter id against Voteridverify's limits.
     */
    public final boolean validateVoterid(boolean isfromverify) {
        try {
            if (session.getKyc().Voteridverify.Ismandatory) {
                if (inputvoter.getText().toString().trim().length() < session.getKyc().Voteridverify.Minlength) {
                    inputLayoutvoter.setError(getString(R.string.hint_kyc_voter));
                    requestFocus(inputvoter);
                    return false;
                } else if (inputvoter.getText().toString().trim().length() > session.getKyc().Voteridverify.Maxlength) {
                    inputLayoutvoter.setError(getString(R.string.hint_kyc_voter));
                    requestFocus(inputvoter);
                    return false;
                } else {
                    if (isfromverify) {
                        if (session.getKyc().Voteridverify.Verify && !session.getKyc().Voteridverify.Isverified) {
                            inputLayoutvoter.setError(getString(R.string.verify));
                            return false;
                        } else {
                            inputLayoutvoter.setErrorEnabled(false);
                        }
                    } else {
                        inputLayoutvoter.setErrorEnabled(false);
                    }
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }
//Date Dialog function start here

    private void setDateOne() {
        // Opens the picker on DD1/MM1/YYYY1 with today as the upper bound, so a future birth date
        // can't be chosen.
        try {
            DatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, hence the +1 before building a month/day/year
                    // string for the Date(String) constructor. Picking 5 March 1990 gives
                    // monthOfYear 2 and the string "3/5/1990", which is then formatted with
                    // AppConfig.DD_MM_YYYY in the English locale.
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    inputdob.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(date));
                    // Stores the chosen date so the next opening starts there.
                    YYYY1 = year;
                    MM1 = monthOfYear;
                    DD1 = dayOfMonth;
                }
            }, YYYY1, MM1, DD1);
            // Applied before show so the first frame already respects the cap.
            DatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            DatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Rejects empty text and anything of nine characters or fewer; a ten-character date string
     * passes without its content being parsed.
     */
    public final boolean validateDateDOB() {
        if (inputdob.getText().toString().trim().length() < 1) {
            inputLayoutdob.setError(getString(R.string.err_msg_datedob));
            requestFocus(inputdob);
            return false;
        } else if (inputdob.getText().toString().trim().length() <= 9) {
            inputLayoutdob.setError(getString(R.string.err_msg_datedob));
            requestFocus(inputdob);
            return false;
        } else {
            inputLayoutdob.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Toast-based check that a front image was picked. It looks only at the bitmap, not at a copy
     * already stored on the server.
     */
    public final boolean validateAadhaarFrontImg() {
        if (bitmap_aadhaar_front == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_aadhaar_front_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same bitmap-only check for the aadhaar back image.
     */
    public final boolean validateAadhaarBackImg() {
        if (bitmap_aadhaar_back == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_aadhaar_back_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same bitmap-only check for the profile photo.
     */
    public final boolean validatePhotoImg() {
        if (bitmap_photo == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_profile_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same bitmap-only check for the pan copy.
     */
    public final boolean validatePanImg() {
        if (bitmap_pancardcopy == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_pancard_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same bitmap-only check for the shop photo.
     */
    public final boolean validateShopImg() {
        if (bitmap_shop == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_shop_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * If the view takes focus, the window's soft input mode becomes always visible and stays so
     * for the rest of the screen's life.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Validates aadhaar or pan as the user types, chosen by the id of the watched view; refresh
     * creates one instance per field.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field removes the error instead of flagging an empty value; the full
            // check runs only once something has been typed.
            if (view.getId() == R.id.input_aadhaarnumber) {
                try {
                    if (inputAadhaar.getText().toString().trim().isEmpty()) {
                        inputLayoutAadhaar.setErrorEnabled(false);
                    } else {
                        validateAadhaar(false);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (view.getId() == R.id.input_pan) {
                try {
                    if (inputPan.getText().toString().trim().isEmpty()) {
                        inputLayoutPan.setErrorEnabled(false);
                    } else {
                        validatePanCard(false);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Sends the full KYC form as one request. Profile fields go under their AppConfig keys.
     * Document files are looked up per kycDocs entry through getKycDocBitmap. Without network it
     * only shows an alert and creates no progress dialog.
     */
    public final void userupdate(final String firstname, final String middlename, final String lastname, final String outletname, final String aadhar, final String pan, final String dob, final String pin, final String mobile, final String email, final String address, final String city, final String district, final String state, final String gst, final String voter, final String bank, final Bitmap bitmap_aadhaar_front, final Bitmap bitmap_aadhaar_back, final Bitmap bitmap_pancardcopy, final Bitmap bitmap_photo,final Bitmap bitmap_shop, final Bitmap bitmap_gst, final Bitmap bitmap_bankpassbook, final Bitmap bitmap_passport) {
        try {
            if (SessionManager.networkCheck.checkNow(getApplicationContext())) {
                // The progress dialog is kept in dialog so that hideDialog removes it when
                // onStatus receives the reply.
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getApiToken());
                params.put(AppConfig.FNAME, firstname);
                params.put(AppConfig.MNAME, middlename);
                params.put(AppConfig.LNAME, lastname);
                params.put(AppConfig.OUTLETNAME, outletname);
                params.put(AppConfig.MOBILE, mobile);
                params.put(AppConfig.EMAIL, email);
                params.put(AppConfig.DOB, dob);
                params.put(AppConfig.PINCODE, pin);
                params.put(AppConfig.ADDRESS, address);
                params.put(AppConfig.CITY, city);
                params.put(AppConfig.DISTRICT, district);
                params.put(AppConfig.STATE, state);
                params.put(AppConfig.PARAM_AADHAAR_NUMBER, aadhar);
                params.put(AppConfig.PARAM_PANCARD_NO, pan);
                params.put(AppConfig.PARAM_GSTIN_NO, gst);
                params.put(AppConfig.VOTERID_NUMBER, voter);
                params.put(AppConfig.ACNUMBER, bank);
                // The ifsc is read straight from its field rather than taken from a parameter.
                params.put(AppConfig.IFSC_CODE, inputifsc.getText().toString().trim());

                // Send every picked document under its per-doc param.
                for (KycDoc doc : kycDocs) {
                    // Unpicked documents are left out of the request. Each picked one is sent as a
                    // Base64 JPEG string under the param name the backend gave for that document.
                    Bitmap b = getKycDocBitmap(doc.key);
                    if (b != null) {
                        params.put(doc.param, getStringImage(b));
                    }
                }

                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply arrives in onStatus, whose "UPDATE" branch reloads the user and shows
                // the success popup.
                KycUpdateRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_UPDATEKYC_URL, params);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getResources().getString(R.string.oops), getString(R.string.internet));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Reloads app settings without a progress dialog. When the callback reports "SET" and the
     * activity isn't finishing, refresh redraws with them. Offline it stays silent, unlike the
     * other requests.
     */
    public final void kycSettings() {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                SettingsRequest.getInstance(getApplicationContext()).serverRequest((status, message) -> {
                    if (status.equals("SET")) {
                        if (!isFinishing()) {
                            refresh();
                        }
                    }
                }, AppConfig.SETTINGS_URL, params);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Re-checks the token and reloads the user. The reply is handled in onStatus, whose "SUCCESS"
     * branch calls refresh and whose "LOGIN FAILED" branch returns to the login screen.
     */
    public final void userLogin() {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, "1", AppConfig.VERIFYTOKE_URL, params);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getResources().getString(R.string.oops), getString(R.string.internet));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the token to AppConfig.REQUEST_OTP without a progress dialog; the reply is handled by
     * onStatus.
     */
    public final void RequestOTP() {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getApiToken());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                RequestOtp.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.REQUEST_OTP, params);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getResources().getString(R.string.oops), getString(R.string.internet));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Sends the OTP typed into OTPDialog, with the token, to AppConfig.VERIFYUSER behind a
     * progress dialog.
     */
    public final void OTPVerify(String otp) {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getApiToken());
                params.put(AppConfig.OTP, otp);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                RequestOtpVerify.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.VERIFYUSER, params);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getResources().getString(R.string.oops), getString(R.string.internet));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Single entry point for every verification call, keyed by a string code that is also passed
     * to VerifyRequest; onStatus branches on the same codes. Code 0 sends only the token and
     * format. Codes 2, 4, 6, 7, 8 and 9 add the value under a field-specific key, and 8 also sends
     * the ifsc from opt. Codes 1 and 5 send the OTP with the reference and hash from the send
     * step, and 3 sends only the OTP.
     */
    public final void Verify(String verifyname, String value, String opt, String hash) {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                // The progress dialog is created before the code is examined; the reply's
                // hideDialog call removes it.
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getApiToken());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                if (verifyname.equals("0")) {
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_MOBILENUMBER_SENDOTP, params, verifyname);
                } else if (verifyname.equals("1")) {
                    params.put(AppConfig.OTP, value);
                    params.put(AppConfig.OTPREFERENCE, opt);
                    params.put(AppConfig.HASH, hash);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_MOBILENUMBER_VERIFYOTP, params, verifyname);
                } else if (verifyname.equals("2")) {
                    params.put(AppConfig.EMAIL, value);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_EMAIL_SENDOTP, params, verifyname);
                } else if (verifyname.equals("3")) {
                    params.put(AppConfig.OTP, value);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_EMAIL_VERIFYOTP, params, verifyname);
                } else if (verifyname.equals("4")) {
                    params.put(AppConfig.AADHAAR_NUMBER, value);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_AADHAAR_SENDOTP, params, verifyname);
                } else if (verifyname.equals("5")) {
                    params.put(AppConfig.OTP, value);
                    params.put(AppConfig.OTPREFERENCE, opt);
                    params.put(AppConfig.HASH, hash);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_AADHAAR_VERIFYOTP, params, verifyname);
                } else if (verifyname.equals("6")) {
                    params.put(AppConfig.PANCARD_NO, value);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_PAN, params, verifyname);
                } else if (verifyname.equals("7")) {
                    params.put(AppConfig.GSTIN, value);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_GST, params, verifyname);
                } else if (verifyname.equals("8")) {
                    params.put(AppConfig.ACNUMBER, value);
                    params.put(AppConfig.IFSC_CODE, opt);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_BANKAC, params, verifyname);
                } else if (verifyname.equals("9")) {
                    params.put(AppConfig.VOTERID_NUMBER, value);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_VOTERID, params, verifyname);
                }
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getResources().getString(R.string.oops), getString(R.string.internet));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * true logs out on all devices, false on this device only. A "LOGOUT" reply resets the token
     * and returns to the login screen.
     */
    public void Logout(boolean status) {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getApiToken());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                if (status) {
                    LogoutRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.USER_LOGOUT_ALL_DEVICES_URL, params);
                } else {
                    LogoutRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.USER_LOGOUT_URL, params);
                }
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getResources().getString(R.string.oops), getString(R.string.internet));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Single callback for every request made with requestListener. It first hides any progress
     * dialog, then branches on status. Named statuses handle update, logout, reload and login
     * failure. Numeric codes "0" to "9" echo the Verify codes and carry a JSON reply with
     * statuscode and status fields. A few other numeric statuses open OTPDialog or a toast, and
     * anything else becomes a failure alert.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            if (status.equals("UPDATE")) {
                // Reloads the session so that the relaunch check below and later refresh calls see
                // the new status.
                userLogin();
                PopupDialog.getInstance(this).setStyle(Styles.SUCCESS).setHeading(status).setDescription(message).setCancelable(false)
                        .showDialog(new OnDialogButtonClickListener() {
                            @Override
                            public void onDismissClicked(Dialog dialog) {
                                super.onDismissClicked(dialog);
                                // In JAI mode, dismissing the popup restarts this screen in "JAI"
                                // mode unless the session status is APPROVED. The status is read
                                // at dismiss time, after userLogin has had a chance to update it.
                                if (TYPE.equals("JAI")) {
                                    if (!session.getKycstatus().equals("APPROVED")) {
                                        Intent intent = new Intent(CONTEXT, KycUpdateActivity.class);
                                        intent.putExtra(AppConfig.SELECTTYPE, "JAI");
                                        ((Activity) CONTEXT).startActivity(intent);
                                        ((Activity) CONTEXT).finish();
                                    }
                                }
                            }
                        });

            } else if (status.equals("LOGOUT")) {
                // The token is replaced with AppConfig.USER_TOKEN before going back to the login
                // screen, so no request made later from here carries the old token.
                session.setApiToken(AppConfig.USER_TOKEN);
                startActivity(new Intent(CONTEXT, LoginPageActivity.class));
                ((Activity) CONTEXT).finish();
                Toast.makeText(CONTEXT, message, Toast.LENGTH_LONG).show();
            } else if (status.equals("SUCCESS")) {
                // A reloaded user redraws the whole screen from the session.
                refresh();
            } else if (status.equalsIgnoreCase("FAILED") && message.equalsIgnoreCase("LOGIN FAILED")) {
                session.setApiToken(AppConfig.USER_TOKEN);
                startActivity(new Intent(CONTEXT, LoginPageActivity.class));
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                Toast.makeText(CONTEXT, "" + message, Toast.LENGTH_LONG).show();
            } else if (status.equals("1317")) {

            } else if (status.equals("1282")) {
                // Statuses 1282 and 302 open OTPDialog with the message as its summary; 1317 does
                // nothing at all.
                OTPDialog(message);
            } else if (status.equals("876")) {
                // Status 876 shows the message as a short toast centred on screen.
                Toast toast = Toast.makeText(CONTEXT, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (status.equals("302")) {
                OTPDialog(message);
            } else if (status.equals("0")) {
                // Mobile OTP sent. The message is JSON with statuscode, status and data. data is
                // read with getString and parsed again, which works whether the server nests an
                // object or a JSON string. Its otpreference and hash go to OTP_MobDialog with key
                // "0", which then sends code "1". A SUCCESS reply without data does nothing.
                if (!message.equals("null") && !message.isEmpty() && !message.equals("[]")) {
                    JSONObject jsonobject = new JSONObject(message);
                    String status_ = jsonobject.getString("statuscode");
                    String msg = jsonobject.getString("status");
                    if (status_.equals("SUCCESS")) {
                        if (jsonobject.has("data")) {
                            JSONObject obj = new JSONObject(jsonobject.getString("data"));
                            OTP_MobDialog(status, msg, obj.getString("otpreference"), obj.getString("hash"));
                        }
                    } else {
                        // A non-success statuscode is shown as an alert, with the statuscode as
                        // heading and the status text as body.
                        session.SHOW_ALERT(CONTEXT, Styles.ALERT, status_, msg);
                    }
                }
            } else if (status.equals("1")) {
                // Codes 1, 3 and 5 to 9 finish a verification. They show an alert styled by
                // statuscode, then call userLogin so the verify flags in the session, and the
                // screen after refresh, reflect the outcome.
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonobject = new JSONObject(message);
                    String status_ = jsonobject.getString("statuscode");
                    String msg = jsonobject.getString("status");
                    if (status_.equals("SUCCESS")) {
                        session.SHOW_ALERT(CONTEXT, Styles.SUCCESS, status_, msg);
                    } else {
                        session.SHOW_ALERT(CONTEXT, Styles.ALERT, status_, msg);
                    }
                    userLogin();
                }
            } else if (status.equals("2")) {
                // Email OTP sent. There is no reference or hash, so OTP_MobDialog gets blanks and
                // then sends code "3".
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonobject = new JSONObject(message);
                    String status_ = jsonobject.getString("statuscode");
                    String msg = jsonobject.getString("status");
                    if (status_.equals("SUCCESS")) {
                        OTP_MobDialog(status, msg, "", "");
                    } else {
                        session.SHOW_ALERT(CONTEXT, Styles.ALERT, status_, msg);
                    }
                }
            } else if (status.equals("3")) {
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonobject = new JSONObject(message);
                    String status_ = jsonobject.getString("statuscode");
                    String msg = jsonobject.getString("status");
                    if (status_.equals("SUCCESS")) {
                        session.SHOW_ALERT(CONTEXT, Styles.SUCCESS, status_, msg);
                    } else {
                        session.SHOW_ALERT(CONTEXT, Styles.ALERT, status_, msg);
                    }
                    userLogin();
                }
            } else if (status.equals("4")) {
                // Aadhaar OTP sent. Handled like "0", except that the dialog sends code "5".
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonobject = new JSONObject(message);
                    String status_ = jsonobject.getString("statuscode");
                    String msg = jsonobject.getString("status");
                    if (status_.equals("SUCCESS")) {
                        if (jsonobject.has("data")) {
                            JSONObject obj = new JSONObject(jsonobject.getString("data"));
                            OTP_MobDialog(status, msg, obj.getString("otpreference"), obj.getString("hash"));
                        }
                    } else {
                        session.SHOW_ALERT(CONTEXT, Styles.ALERT, status_, msg);
                    }
                }
            }
            else if (status.equals("5")) {
                // Final step of the aadhaar OTP flow; the user is reloaded whatever the outcome.
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonobject = new JSONObject(message);
                    String status_ = jsonobject.getString("statuscode");
                    String msg = jsonobject.getString("status");
                    if (status_.equals("SUCCESS")) {
                        session.SHOW_ALERT(CONTEXT, Styles.SUCCESS, status_, msg);
                    } else {
                        session.SHOW_ALERT(CONTEXT, Styles.ALERT, status_, msg);
                    }
                    userLogin();
                }
            } else if (status.equals("6")) {
                // Pan result; the user is reloaded so the pan verify mark can appear.
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonobject = new JSONObject(message);
                    String status_ = jsonobject.getString("statuscode");
                    String msg = jsonobject.getString("status");
                    if (status_.equals("SUCCESS")) {
                        session.SHOW_ALERT(CONTEXT, Styles.SUCCESS, status_, msg);
                    } else {
                        session.SHOW_ALERT(CONTEXT, Styles.ALERT, status_, msg);
                    }
                    userLogin();
                }
            } else if (status.equals("7")) {
                // Gstin result, handled the same way.
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonobject = new JSONObject(message);
                    String status_ = jsonobject.getString("statuscode");
                    String msg = jsonobject.getString("status");
                    if (status_.equals("SUCCESS")) {
                        session.SHOW_ALERT(CONTEXT, Styles.SUCCESS, status_, msg);
                    } else {
                        session.SHOW_ALERT(CONTEXT, Styles.ALERT, status_, msg);
                    }
                    userLogin();
                }
            } else if (status.equals("8")) {
                // Bank account result, handled the same way.
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonobject = new JSONObject(message);
                    String status_ = jsonobject.getString("statuscode");
                    String msg = jsonobject.getString("status");
                    if (status_.equals("SUCCESS")) {
                        session.SHOW_ALERT(CONTEXT, Styles.SUCCESS, status_, msg);
                    } else {
                        session.SHOW_ALERT(CONTEXT, Styles.ALERT, status_, msg);
                    }
                    userLogin();
                }
            } else if (status.equals("9")) {
                // Voter id result, handled the same way.
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonobject = new JSONObject(message);
                    String status_ = jsonobject.getString("statuscode");
                    String msg = jsonobject.getString("status");
                    if (status_.equals("SUCCESS")) {
                        session.SHOW_ALERT(CONTEXT, Styles.SUCCESS, status_, msg);
                    } else {
                        session.SHOW_ALERT(CONTEXT, Styles.ALERT, status_, msg);
                    }
                    userLogin();
                }
            } else {
                // Any unmatched status is shown as a failure alert, with the status as heading and
                // the message as body.
                session.SHOW_ALERT(CONTEXT, Styles.FAILED, status, message);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Dismisses the latest progress dialog if one was created.
     */
    private void hideDialog() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    /**
     * Starts ImagePicker with cropping, compress(1024) and a 1080×1080 result cap. The gallery is
     * offered only when the session flag allows it; otherwise the picker is camera-only. The
     * result returns to onActivityResult with the given code.
     */
    public void pickCameraImage(int code) {
        try {
            if (session.isKycfilesshowgallery()) {
                ImagePicker.with(this).crop().compress(1024).maxResultSize(1080, 1080).saveDir(getExternalFilesDir(null)).saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM)).saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES)).saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker")).saveDir(getExternalFilesDir("ImagePicker")).saveDir(new File(getExternalCacheDir(), "ImagePicker")).saveDir(new File(getCacheDir(), "ImagePicker")).saveDir(new File(getFilesDir(), "ImagePicker")).start(code);
            } else {
                ImagePicker.with(this).crop().cameraOnly().compress(1024).maxResultSize(1080, 1080).saveDir(getExternalFilesDir(null)).saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM)).saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES)).saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker")).saveDir(getExternalFilesDir("ImagePicker")).saveDir(new File(getExternalCacheDir(), "ImagePicker")).saveDir(new File(getCacheDir(), "ImagePicker")).saveDir(new File(getFilesDir(), "ImagePicker")).start(code);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passing the result to the superclass first keeps the platform's own result handling
        // intact.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // data is read only on RESULT_OK.
            final Uri uri = data.getData();
            switch (requestCode) {
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_ONE:
                    mCameraUri = uri;
                    // setImageURI comes first because the bitmap is taken from the drawable it
                    // produces, which is what the cast to BitmapDrawable relies on.
                    adhaarfront.setImageURI(mCameraUri);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    bitmap_aadhaar_front = ((BitmapDrawable) adhaarfront.getDrawable()).getBitmap();
                    // The preview is then drawn again from the same Uri through setLocalImage.
                    ImageViewExtensionKt.setLocalImage(adhaarfront, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_TWO:
                    // Same steps for the aadhaar back box, whose bitmap serves the "businessproof"
                    // key.
                    mCameraUri = uri;
                    aadhaarback.setImageURI(mCameraUri);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    bitmap_aadhaar_back = ((BitmapDrawable) aadhaarback.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(aadhaarback, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_THREE:
                    // Profile box, whose bitmap serves the "selfie" key.
                    mCameraUri = uri;
                    photo.setImageURI(mCameraUri);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    bitmap_photo = ((BitmapDrawable) photo.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(photo, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FOUR:
                    // Pan box, "pancardcopy".
                    mCameraUri = uri;
                    pan.setImageURI(mCameraUri);
                    findViewById(R.id.pan_hide).setVisibility(View.GONE);
                    bitmap_pancardcopy = ((BitmapDrawable) pan.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(pan, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FIVE:
                    // Shop box, "photoatshop".
                    mCameraUri = uri;
                    shop.setImageURI(mCameraUri);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    bitmap_shop = ((BitmapDrawable) shop.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(shop, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SIX:
                    // Gst box, "gstcertificate".
                    mCameraUri = uri;
                    gst.setImageURI(mCameraUri);
                    findViewById(R.id.gst_hide).setVisibility(View.GONE);
                    bitmap_gst = ((BitmapDrawable) gst.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(gst, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SEVEN:
                    // Bank passbook box, "bankpassbook".
                    mCameraUri = uri;
                    bankpassbook.setImageURI(mCameraUri);
                    findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                    bitmap_bankpassbook = ((BitmapDrawable) bankpassbook.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(bankpassbook, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_EIGHT:
                    // Passport box, "passportphoto".
                    mCameraUri = uri;
                    passport.setImageURI(mCameraUri);
                    findViewById(R.id.passport_hide).setVisibility(View.GONE);
                    bitmap_passport = ((BitmapDrawable) passport.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(passport, uri, false);
                    break;
            }
            // Runs after every RESULT_OK, so a box with a fresh pick loses its "Uploaded" note; a
            // code outside 101–108 matches no case but still reaches this call.
            refreshKycCaptions();
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // ImagePicker reports its own failures with RESULT_ERROR, and the error text it
            // attached to data is shown.
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            // Any other result, such as the user backing out, only shows a short toast.
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    // =====================================================================
    // Dynamic KYC document upload.
    //   * The eight fixed upload boxes are laid out in the backend's kycdocs
    //     order, two per row; boxes without a document stay hidden.
    //   * An already-uploaded document is shown from the kyc response until
    //     a new file is picked for it.
    // =====================================================================

    /** Builds the doc list from the session and lays out the matching upload boxes. */
    public final void setupKycDocs() {

        // Build the doc list from the backend list.
        kycDocs.clear();
        // The session's kycdocs value is a JSON array. Each entry's key, name, mandatory, param
        // and pathfield feed addKycDoc; missing strings read as "" and a missing mandatory as
        // false. The entry
        // {"key":"selfie","name":"Selfie","mandatory":true,"param":"p1","pathfield":"f1"} becomes
        // a mandatory document in the profile box. An empty string leaves kycDocs empty and hides
        // every box.
        String kycdocs = session.getKycdocs();
        if (kycdocs.length() > 0) {
            try {
                // A parse failure partway through keeps the documents added before it.
                JSONArray list = new JSONArray(kycdocs);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject doc = list.getJSONObject(i);
                    addKycDoc(
                            doc.optString("key"),
                            doc.optString("name"),
                            doc.optBoolean("mandatory", false),
                            doc.optString("param"),
                            doc.optString("pathfield")
                    );
                }
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Remember the rows on first run, then detach every upload box.
        int[] clickIds = new int[]{
                R.id.aadhaar_front_click, R.id.aadhaar_back_click, R.id.profile_click,
                R.id.pan_click, R.id.shop_click, R.id.gst_click,
                R.id.bankpassbook_click, R.id.passport_click};
        // Only on the first run, while every box still sits in its layout row.
        if (kycRows.isEmpty()) {
            for (int id : clickIds) {
                // Two boxes that share a row give one entry, so the rows are listed in the order
                // their first box appears in clickIds.
                ViewGroup row = (ViewGroup) findViewById(id).getParent();
                if (!kycRows.contains(row)) {
                    kycRows.add(row);
                }
            }
        }
        List<ViewGroup> rows = kycRows;
        List<View> leftovers = new ArrayList<>();
        // Every run detaches all eight boxes and hides them, so repeated refresh calls always
        // start from empty rows.
        for (int id : clickIds) {
            View box = findViewById(id);
            ((ViewGroup) box.getParent()).removeView(box);
            box.setVisibility(View.GONE);
            leftovers.add(box);
        }

        // Fill the slots in the backend's order: doc i -> row i/2.
        int slot = 0;
        // Documents take slots in backend order; slot i goes to row i/2, clamped to the last row.
        // With documents aadhaarcopy, selfie and pancardcopy, the front box and the profile box go
        // to row 0 and the pan box to row 1.
        for (KycDoc doc : kycDocs) {
            View box = null;
            for (View candidate : leftovers) {
                if (candidate.getId() == doc.clickId) {
                    box = candidate;
                    break;
                }
            }
            // A document whose box was already taken by an earlier entry with the same key finds
            // no leftover box; it is skipped and uses no slot.
            if (box == null) {
                continue;
            }
            leftovers.remove(box);
            box.setVisibility(View.VISIBLE);
            rows.get(Math.min(slot / 2, rows.size() - 1)).addView(box);
            slot++;
            // The overlay starts with the document name; showUploadedKycDocs may replace it with
            // the PDF label.
            doc.overlay.setText(doc.name);
        }

        // Park the unused boxes (hidden) in the last row.
        for (View box : leftovers) {
            // Unused boxes stay GONE but must stay attached, because the next run finds every box
            // with findViewById before detaching it again.
            rows.get(rows.size() - 1).addView(box);
        }

        // Hide rows without a visible box.
        for (ViewGroup row : rows) {
            // A row stays visible only if at least one of its children is visible, so rows holding
            // only parked boxes collapse.
            boolean any = false;
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                    any = true;
                }
            }
            row.setVisibility(any ? View.VISIBLE : View.GONE);
        }

        // Captions are written only after kycDocs is final and every box is in place.
        refreshKycCaptions();
    }

    /**
     * Maps a known key to its fixed box and adds the document only if param is non-empty; an
     * unknown key returns before anything is stored. Two keys use the aadhaar boxes: "aadhaarcopy"
     * the front and "businessproof" the back. It copies view references, so it must run after
     * refresh has bound the image, camera and text fields.
     */
    public final void addKycDoc(String key, String name, boolean mandatory, String param, String pathfield) {
        KycDoc doc = new KycDoc();
        doc.key = key;
        doc.mandatory = mandatory;
        switch (key) {
            case "bankpassbook":
                doc.clickId = R.id.bankpassbook_click;
                doc.hideId = R.id.bankpassbook_hide;
                doc.image = bankpassbook;
                doc.camera = camera7;
                doc.overlay = text7;
                // The caption view is looked up by id. A null result is skipped by
                // refreshKycCaptions.
                doc.caption = findViewById(R.id.caption7);
                break;
            case "selfie":
                doc.clickId = R.id.profile_click;
                doc.hideId = R.id.profile_hide;
                doc.image = photo;
                doc.camera = camera3;
                doc.overlay = text3;
                doc.caption = findViewById(R.id.caption3);
                break;
            case "aadhaarcopy":
                doc.clickId = R.id.aadhaar_front_click;
                doc.hideId = R.id.aadhaar_front_hide;
                doc.image = adhaarfront;
                doc.camera = camera1;
                doc.overlay = text1;
                doc.caption = findViewById(R.id.caption1);
                break;
            case "gstcertificate":
                doc.clickId = R.id.gst_click;
                doc.hideId = R.id.gst_hide;
                doc.image = gst;
                doc.camera = camera6;
                doc.overlay = text6;
                doc.caption = findViewById(R.id.caption6);
                break;
            case "businessproof":
                doc.clickId = R.id.aadhaar_back_click;
                doc.hideId = R.id.aadhaar_back_hide;
                doc.image = aadhaarback;
                doc.camera = camera2;
                doc.overlay = text2;
                doc.caption = findViewById(R.id.caption2);
                break;
            case "passportphoto":
                doc.clickId = R.id.passport_click;
                doc.hideId = R.id.passport_hide;
                doc.image = passport;
                doc.camera = camera8;
                doc.overlay = text8;
                doc.caption = findViewById(R.id.caption8);
                break;
            case "photoatshop":
                doc.clickId = R.id.shop_click;
                doc.hideId = R.id.shop_hide;
                doc.image = shop;
                doc.camera = camera5;
                doc.overlay = text5;
                doc.caption = findViewById(R.id.caption5);
                break;
            case "pancardcopy":
                doc.clickId = R.id.pan_click;
                doc.hideId = R.id.pan_hide;
                doc.image = pan;
                doc.camera = camera4;
                doc.overlay = text4;
                doc.caption = findViewById(R.id.caption4);
                break;
            default:
                return;
        }
        // An entry without a param gets no box, because its file would have no field name to be
        // sent under.
        if (!param.isEmpty()) {
            doc.name = name;
            doc.param = param;
            doc.pathfield = pathfield;
            kycDocs.add(doc);
        }
    }

    /**
     * Mirrors the key mapping of addKycDoc onto the bitmap fields, so both switches must change
     * together when a document type is added. An unknown key gives null, which callers read as
     * "nothing picked".
     */
    public final Bitmap getKycDocBitmap(String key) {
        switch (key) {
            case "bankpassbook":
                return bitmap_bankpassbook;
            case "selfie":
                return bitmap_photo;
            case "photoatshop":
                return bitmap_shop;
            case "gstcertificate":
                return bitmap_gst;
            case "passportphoto":
                return bitmap_passport;
            case "aadhaarcopy":
                return bitmap_aadhaar_front;
            case "businessproof":
                return bitmap_aadhaar_back;
            case "pancardcopy":
                return bitmap_pancardcopy;
            default:
                return null;
        }
    }

    /** Path of the already-uploaded document from the stored kyc response. */
    public final String getKycDocUploadedPath(KycDoc doc) {
        try {
            // Parses the stored full kyc response on every call. A JSON null read through
            // optString comes back as the text "null", which becomes "". Any parse error also
            // yields "".
            String path = new JSONObject(session.getKycFullObject()).optString(doc.pathfield, "");
            if (path.equals("null")) {
                return "";
            }
            return path.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True only in REQUIRED and REJECTED status, the same states in which onClick allows the date
     * picker.
     */
    public final boolean canEditKyc() {
        return session.getKycstatus().equals("REQUIRED") || session.getKycstatus().equals("REJECTED");
    }

    /** Show every already-uploaded document inside its box. */
    public final void showUploadedKycDocs() {
        // Paints the server copy of each listed document, skipping documents with no stored path.
        for (KycDoc doc : kycDocs) {
            String path = getKycDocUploadedPath(doc);
            if (path.isEmpty()) {
                continue;
            }
            if (getKycDocBitmap(doc.key) != null) {
                continue; // a newly picked file already fills the box
            }
            String url = AppConfig.DOMAIN + path;
            // Lower-casing makes ".PDF" count as a PDF as well. PDF boxes get the icon and label
            // but no tap handler here.
            String lowerUrl = url.toLowerCase(Locale.ROOT);
            if (lowerUrl.endsWith(".pdf")) {
                doc.camera.setImageResource(R.drawable.ic_pdf);
                doc.overlay.setText(getResources().getString(R.string.view_pdf));
            } else {
                // For images the placeholder is hidden before Picasso loads the url asynchronously
                // into the box's preview.
                findViewById(doc.hideId).setVisibility(View.GONE);
                Picasso.get().load(url).into(doc.image);
            }
        }
        refreshKycCaptions();
    }

    public final void refreshKycCaptions() {
        for (KycDoc doc : kycDocs) {
            if (doc.caption == null) {
                continue;
            }
            // The caption is the name, a red " *" if mandatory, and a green note when only the
            // server copy exists. A mandatory "PAN" document on file in REJECTED status reads "PAN
            // *" with "Uploaded - tap to replace" on a second line; in SCREENING or APPROVED the
            // note is just "Uploaded".
            SpannableStringBuilder caption = new SpannableStringBuilder(doc.name);
            if (doc.mandatory) {
                int start = caption.length();
                caption.append(" *");
                // EXCLUSIVE_EXCLUSIVE keeps text appended later out of the red span.
                caption.setSpan(new ForegroundColorSpan(Color.RED), start, caption.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Once a new file is picked the bitmap is non-null, and the uploaded note is dropped.
            if (getKycDocBitmap(doc.key) == null && !getKycDocUploadedPath(doc).isEmpty()) {
                int start = caption.length();
                caption.append(canEditKyc() ? "\nUploaded - tap to replace" : "\nUploaded");
                caption.setSpan(new ForegroundColorSpan(Color.parseColor(AppConfig.SUCCESS)), start,
                        caption.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            doc.caption.setText(caption);
        }
    }

    /** Block submit while any mandatory document is neither picked nor already on file. */
    public final boolean validateKycDocs() {
        // A mandatory document counts as present if it was picked or is already on file; optional
        // ones are never listed. If "PAN" and "Selfie" are both missing, the alert body reads
        // "Please upload: PAN, Selfie".
        List<String> missing = new ArrayList<>();
        for (KycDoc doc : kycDocs) {
            if (doc.mandatory && getKycDocBitmap(doc.key) == null && getKycDocUploadedPath(doc).isEmpty()) {
                missing.add(doc.name);
            }
        }
        if (!missing.isEmpty()) {
            session.SHOW_ALERT(CONTEXT, Styles.ALERT, getString(R.string.kyc_docs_required),
                    "Please upload: " + TextUtils.join(", ", missing));
            return false;
        }
        return true;
    }

    /**
     * Encodes as JPEG at quality 80, then Base64 with NO_WRAP, so the string has no line breaks
     * and fits in a single form field. A null bitmap or a compression error gives "".
     */
    public String getStringImage(Bitmap bmp) {
        String encodedImage = "";
        if (bmp != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return encodedImage;
        }
        return encodedImage;
    }

    /**
     * Asks for the OTP that onStatus announced, in a dialog that can't be cancelled. This local
     * dialog is separate from the dialog field, so hideDialog never closes it. Submit needs at
     * least two characters; shorter input is ignored without any message. Cancel only closes the
     * dialog.
     */
    public final void OTPDialog(String remark) {
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kycotp);
            TextView text = dialog.findViewById(R.id.summary);
            text.setText(remark);
            EditText inputOtp = dialog.findViewById(R.id.input_otp);
            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Button button_submit = dialog.findViewById(R.id.btn_submit);
            button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before OTPVerify starts its own progress dialog.
                    if (inputOtp.getText().toString().trim().length() > 1) {
                        dialog.dismiss();
                        OTPVerify(inputOtp.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * key is the code of the send step. Submit maps 0 to 1, 2 to 3 and 4 to 5, passing opt and
     * hash only for mobile and aadhaar. With any other key, submit does nothing and the dialog
     * stays open until Cancel.
     */
    public final void OTP_MobDialog(String key, String remark, String opt, String hash) {
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kycotp);
            TextView text = dialog.findViewById(R.id.summary);
            text.setText(remark);
            EditText inputOtp = dialog.findViewById(R.id.input_otp);
            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Button button_submit = dialog.findViewById(R.id.btn_submit);
            button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in OTPDialog, at least two characters are required before anything is
                    // sent.
                    if (inputOtp.getText().toString().trim().length() > 1) {
                        if (key.equals("0")) {
                            dialog.dismiss();
                            Verify("1", inputOtp.getText().toString().trim(), opt, hash);
                        } else if (key.equals("2")) {
                            dialog.dismiss();
                            Verify("3", inputOtp.getText().toString().trim(), "", "");
                        } else if (key.equals("4")) {
                            dialog.dismiss();
                            Verify("5", inputOtp.getText().toString().trim(), opt, hash);
                        }
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }
}
