/*
 * Runs a screen for adding money by UPI. The user picks a wallet (main or dmr) and enters or picks
 * an amount. Either action button validates the amount, records the route in SELECT and asks the
 * server for an order through UPIOrderIDRequest. The reply reaches onStatus, which stores
 * ORDER_ID, DEEPLINK and CALLBACK_URL, then opens the deeplink in a custom tab ("QR") or loads it
 * into the web view ("GPAY"); in the web view case the rendered page is captured and shared as a
 * JPEG. When any started activity returns, onActivityResult posts the order ID to the callback URL
 * and shows a result popup that closes the screen once dismissed. The single dialog field always
 * holds the most recent progress or result popup.
 */
package com.rennovo.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rennovo.R;
import com.rennovo.appsession.SessionManager;
import com.rennovo.config.AppConfig;
import com.rennovo.listener.RequestListener;
import com.rennovo.listener.ValueListener;
import com.rennovo.model.AmtList;
import com.rennovo.popupdialoglib.PopupDialog;
import com.rennovo.popupdialoglib.Styles;
import com.rennovo.popupdialoglib.listener.OnDialogButtonClickListener;
import com.rennovo.usingupi.UPIOrderIDRequest;
import com.rennovo.usingupi.adpater.AmtListAdapter;
import com.rennovo.utils.Constant;
import com.rennovo.utils.OkhttpUtil;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UsingMobRobQrGActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, AdvancedWebView.Listener {
    /**
     * Set to this activity in onCreate; used for dialogs, toasts and the custom tab start, where
     * it is cast to Activity.
     */
    public Context CONTEXT;
    public final static String TAG = "UsingMobRobQrGActivity";
    public static long BACK_PRESS;
    public Toolbar toolbar;
    public EditText input_amount;
    public TextView errorinputAmt;
    public SessionManager session;
    /**
     * Holds this activity, so UPIOrderIDRequest delivers the order reply to onStatus.
     */
    public RequestListener requestListener;
    public Button main, dmr;
    public ScrollView scroll;
    /**
     * Wallet type sent with each order request. The default "main" matches the button colours set
     * in onCreate, and onClick switches it between "main" and "dmr".
     */
    public String type = "main";
    /**
     * The first three hold the placeholder "0" until an "ORDERID" reply overwrites them. SELECT is
     * set by onClick before each request and is read later by onStatus and the web view callbacks
     * to choose the custom tab route or the web view capture route.
     */
    public String ORDER_ID = "0", DEEPLINK = "0", CALLBACK_URL = "0", SELECT = "QR";
    /**
     * One shared reference for the order progress spinner, the page load spinner and the result
     * popups. Each new dialog replaces the reference, so hideDialog can only dismiss the latest
     * one.
     */
    public PopupDialog dialog;
    public LinearLayout dmr_view;
    public AdvancedWebView webview;

    static {
        // Runs once when the class loads and enables AppCompat vector drawables from resources for
        // the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. requestFocus switches it to always visible only when
        // validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mobrobqrupi);
        // Display cutout handling uses a SessionManager built on the activity, separate from the
        // application-context instance stored in session below.
        new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(session.getMrobo());
        toolbar.setNavigationIcon(R.drawable.ic_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        input_amount = findViewById(R.id.input_amount);
        errorinputAmt = findViewById(R.id.errorinputAmount);
        dmr_view = findViewById(R.id.dmr_view);
        main = findViewById(R.id.main);
        dmr = findViewById(R.id.dmr);
        // The starting colours mark main as selected, which matches the default type; onClick
        // swaps these same two drawables.
        main.setText(session.getMainwalletname());
        dmr.setText(session.getDmrwalletname());
        main.setTextColor(Color.WHITE);
        main.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
        dmr.setTextColor(Color.BLACK);
        dmr.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
        // The dmr button row is shown only when the session reports a separate dmr balance. While
        // the row is hidden, type stays "main".
        if (session.isSeparatedmrbalance()) {
            dmr_view.setVisibility(View.VISIBLE);
        } else {
            dmr_view.setVisibility(View.GONE);
        }
        webview = findViewById(R.id.webview);
        // Needed because onPageFinished builds this view's drawing cache before capturing it.
        webview.setDrawingCacheEnabled(true);
        scroll = findViewById(R.id.scroll);
        // All four buttons go to onClick below, which tells them apart by view id.
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_intent).setOnClickListener(this);
        // setAmtList must run before AmountSuggest, because AmountSuggest reads the
        // Constant.AMT_LIST that setAmtList fills.
        if (session.suggestmoneyamounts()) {
            setAmtList();
        }
        AmountSuggest();
    }

    /**
     * Splits the comma-separated suggestion setting into AmtList items. For example,
     * "100,500,1000" gives three items. Parts are not trimmed, so "100, 500" gives "100" and "
     * 500". An empty setting leaves Constant.AMT_LIST as it already was.
     */
    public void setAmtList() {
        try {
            List<AmtList> list = new ArrayList<>();
            if (!session.addmoneyamountstosuggestMrobo().isEmpty()) {
                for (String s : session.addmoneyamountstosuggestMrobo().split(",")) {
                    AmtList model = new AmtList();
                    model.setAmt(s);
                    list.add(model);
                }
                Constant.AMT_LIST = list;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.fillInStackTrace();
        }
    }

    /**
     * With suggestions off, the suggestion tab is hidden and typing works normally. With
     * suggestions on, the amount field becomes read-only, so the amount can only come from the
     * adapter's ValueListener when a suggestion is picked.
     */
    public final void AmountSuggest() {
        try {
            GridView gridView = findViewById(R.id.gridviewamt);
            if (!session.suggestmoneyamounts()) {
                findViewById(R.id.tab_amt).setVisibility(View.GONE);
            } else {
                input_amount.setFocusable(false);
                input_amount.setEnabled(false);
                input_amount.setCursorVisible(false);
                input_amount.setKeyListener(null);
                findViewById(R.id.tab_amt).setVisibility(View.VISIBLE);
                // The grid gets an adapter only when the shared list has entries.
                if (!Constant.AMT_LIST.isEmpty()) {
                    AmtListAdapter adapter = new AmtListAdapter(CONTEXT, Constant.AMT_LIST, new ValueListener() {
                        @Override
                        public void onCall(String value, String keyPosition, String type) {
                            // An empty value is ignored, so the amount picked before stays in the
                            // field.
                            if (!value.isEmpty()) {
                                input_amount.setText(value);
                            }
                        }
                    });
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checks only that the trimmed text is not empty. "  " fails, while any non-blank text such as
     * "abc" passes, so the server decides whether the content is valid. An exception also returns
     * false, so no request is sent.
     */
    public final boolean validateAmount() {
        try {
            if (input_amount.getText().toString().trim().isEmpty()) {
                errorinputAmt.setText(getString(R.string.hint_amt));
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(input_amount);
                return false;
            } else {
                errorinputAmt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * The keyboard is forced visible only if the view really takes focus. When suggestions are on,
     * the field is not focusable, requestFocus returns false, and the keyboard stays hidden.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            // Selects the main wallet: type changes and the two buttons swap their selected and
            // unselected looks.
            if (v.getId() == R.id.main) {
                try {
                    type = "main";
                    main.setTextColor(Color.WHITE);
                    findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                    dmr.setTextColor(Color.BLACK);
                    findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.dmr) {
                try {
                    type = "dmr";
                    main.setTextColor(Color.BLACK);
                    findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                    dmr.setTextColor(Color.WHITE);
                    findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.btn_add) {
                if (validateAmount()) {
                    SELECT = "QR";
                    CheckOrderID(type, input_amount.getText().toString().trim());
                    // The keyboard is closed after the request is sent, and the window goes back
                    // to keeping it hidden.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_amount.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                }
            } else if (v.getId() == R.id.btn_intent) {
                if (validateAmount()) {
                    SELECT = "GPAY";
                    CheckOrderID(type, input_amount.getText().toString().trim());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_amount.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Turns on JavaScript, DOM storage and wide viewport for the payment page, keeps mixed content
     * blocked, then loads the URL. Registering this activity as listener lets onPageStarted and
     * onPageFinished drive the spinner and the capture.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void callPaymentIntent(String url) {
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.setListener(this, UsingMobRobQrGActivity.this);
            webview.setMixedContentAllowed(false);
            webview.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows a progress spinner and posts api token, wallet type, amount and format to the order
     * URL, with this activity as listener. The spinner is dismissed in onStatus. When there is no
     * network, only an alert appears and no dialog is created.
     */
    public final void CheckOrderID(String type, String amount) {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                Map<String, String> param = new HashMap<>();
                param.put(AppConfig.API_TOKEN, session.getApiToken());
                param.put(AppConfig.TYPE, type);
                param.put(AppConfig.AMT, amount);
                param.put(AppConfig.FORMAT, AppConfig.JSON);
                UPIOrderIDRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GENERATE_ORORDER_M_ROB_UPI_URL, param);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getResources().getString(R.string.oops), getString(R.string.internet));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onStatus(String status, String message) {
        try {
            // Dismisses the spinner shown by CheckOrderID before any reply is handled.
            hideDialog();
            // Only an "ORDERID" status carries order data. "SUCCESS" shows nothing, and any other
            // status is shown as an alert, with the status as heading and the message as text.
            if (status.equals("ORDERID")) {
                // The literal strings "null", "" and "[]" count as having no order data and only
                // show a toast.
                if (!message.equals("null") && !message.equals("") && !message.equals("[]")) {
                    JSONObject jsonObject = new JSONObject(message);
                    ORDER_ID = jsonObject.has("orderid") ? jsonObject.getString("orderid") : "";
                    DEEPLINK = jsonObject.has("deeplink") ? jsonObject.getString("deeplink") : "upi://pay";
                    CALLBACK_URL = jsonObject.has("callback") ? jsonObject.getString("callback") : "";
                    // The "QR" route opens the deeplink outside this screen with request code
                    // 4400, so onActivityResult runs when the user comes back.
                    if (!DEEPLINK.isEmpty() && SELECT.equals("QR")) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        builder.build().intent.setPackage("com.android.chrome");
                        customTabsIntent.intent.setData(Uri.parse(DEEPLINK));
                        ((Activity) CONTEXT).startActivityForResult(builder.build().intent, 4400, null);
                    } else if (!DEEPLINK.isEmpty() && SELECT.equals("GPAY")) {
                        // The "GPAY" route loads the deeplink into the web view; capture and
                        // sharing continue in onPageFinished.
                        callPaymentIntent(DEEPLINK);
                    } else {
                        Toast.makeText(CONTEXT, getResources().getString(R.string.something_try), Toast.LENGTH_LONG).show();
                    }
                    // One second later the scroll view is moved to its bottom, giving the layout
                    // time to update after the reply.
                    scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scroll.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 1000);
                } else {
                    Toast.makeText(CONTEXT, getResources().getString(R.string.something_try), Toast.LENGTH_LONG).show();
                }
            } else if (!status.equals("SUCCESS")) {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, status, message);
            }
            // The amount is cleared after every reply, including error alerts, so the next payment
            // needs a fresh amount. An exception thrown earlier in the try skips this.
            input_amount.setText("");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Null-safe dismissal. The field is not cleared, so a later call dismisses the same instance
     * again.
     */
    private void hideDialog() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    /**
     * Neither requestCode nor resultCode is checked, so any activity returning here starts the
     * status check. That includes the custom tab and the share intent, which both use 4400.
     * Offline, nothing happens and no message is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                Toast.makeText(CONTEXT, AppConfig.PLEASEWAIT, Toast.LENGTH_LONG).show();
                if (!isFinishing()) {
                    // The request is built on a new thread and then enqueued; the OkHttp callbacks
                    // run on OkHttp's threads, not on this one.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject params = new JSONObject();
                            try {
                                // The body carries only the stored order ID, for example
                                // {"orderId":"12345"}.
                                params.put("orderId", ORDER_ID);
                            } catch (JSONException e) {
                                e.fillInStackTrace();
                            }
                            if (AppConfig.LOG)
                                Log.e("map : ", session.checkURL(CALLBACK_URL) + params.toString());
                            // The callback URL goes through session.checkURL before use, and the
                            // JSON is sent as a raw body.
                            OkhttpUtil.getInstance().RawRequest(session.checkURL(CALLBACK_URL), params.toString()).enqueue(new Callback() {
                                @Override
                                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                    // OkHttp calls back on its own thread: the toast goes to the UI thread.
                                    runOnUiThread(() -> Toast.makeText(CONTEXT, "failed......", Toast.LENGTH_SHORT).show());
                                }

                                @Override
                                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                    // OkHttp runs this callback on a background thread; the
                                    // popup is posted to the UI thread.
                                    String res = response.body().string();
                                    if (AppConfig.LOG)
                                        Log.e("success........", "success" + res);
                                    // A reply of "null", "" or "[]" is ignored with no popup or
                                    // toast.
                                    if (!res.equals("null") && !res.equals("") && !res.equals("[]")) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(res);
                                            String statuscode = jsonObject.has("statuscode") ? jsonObject.getString("statuscode") : "";
                                            String status = jsonObject.has("status") ? jsonObject.getString("status") : "";
                                            // A popup is shown only while the activity is not
                                            // finishing; otherwise the reply is just logged.
                                            if (!isFinishing()) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // "SUCCESS" and "PENDING" get the success style. Any
                                                        // other statuscode, including an empty one from a
                                                        // missing key, gets the failed style. Both popups
                                                        // are non-cancelable, and dismissing either one
                                                        // finishes the activity.
                                                        if (statuscode.equals("SUCCESS") || statuscode.equals("PENDING")) {
                                                            dialog = PopupDialog.getInstance(CONTEXT);
                                                            dialog.setStyle(Styles.SUCCESS)
                                                                    .setHeading(statuscode)
                                                                    .setDescription(status)
                                                                    .setCancelable(false)
                                                                    .showDialog(new OnDialogButtonClickListener() {
                                                                        @Override
                                                                        public void onDismissClicked(Dialog dialog) {
                                                                            super.onDismissClicked(dialog);
                                                                            finish();
                                                                        }
                                                                    });
                                                        } else {
                                                            dialog = PopupDialog.getInstance(CONTEXT);
                                                            dialog.setStyle(Styles.FAILED)
                                                                    .setHeading(statuscode)
                                                                    .setDescription(status)
                                                                    .setCancelable(false)
                                                                    .showDialog(new OnDialogButtonClickListener() {
                                                                        @Override
                                                                        public void onDismissClicked(Dialog dialog) {
                                                                            super.onDismissClicked(dialog);
                                                                            finish();
                                                                        }
                                                                    });
                                                        }
                                                    }
                                                });
                                            } else {
                                                if (AppConfig.LOG)
                                                    Log.e(TAG, "CLOSE");
                                            }
                                        } catch (JSONException e) {
                                            // Reply text that is not valid JSON ends in a toast on
                                            // the UI thread.
                                            e.fillInStackTrace();
                                            runOnUiThread(() -> Toast.makeText(CONTEXT, getResources().getString(R.string.something_try), Toast.LENGTH_LONG).show());
                                        }
                                    }
                                }
                            });
                        }
                    }).start();

                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Waits five seconds and then dismisses the current dialog and finishes; the one-second ticks
     * do nothing.
     */
    public final void PageClose() {
        try {
            new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }
                    finish();
                }
            }.start();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * The current popup is dismissed so it does not outlive the activity window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    /**
     * Saves the captured page as a JPEG named from the current millis, "_" and the app name, then
     * sends it through ACTION_SEND to one fixed package with request code 4400, so
     * onActivityResult runs when the share returns. Any failure shows a toast instead of sharing.
     */
    public void GPAY_OPEN(Bitmap bitmap) {
        try {
            String ImageName = System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name);
            // From Android 10 the image is written through a MediaStore entry under DCIM, not to a
            // raw file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, ImageName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

                ContentResolver contentResolver = CONTEXT.getContentResolver();
                Uri imageUri = null;
                try {
                    imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    if (imageUri == null) {
                        throw new IOException("Failed to create new MediaStore record.");
                    }
                    // Try-with-resources closes the stream before the image is shared, so the file
                    // is complete when the other app reads it.
                    try (OutputStream fos = contentResolver.openOutputStream(imageUri)) {
                        if (fos == null) {
                            throw new IOException("Failed to open output stream.");
                        }
                        // Quality 95 on this path; compress returning false is turned into an
                        // IOException.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
                            throw new IOException("Failed to save bitmap.");
                        }
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // The share intent is limited to one target package. If that app is not
                    // installed, starting the intent throws, and the outer catch tells the user.
                    shareIntent.setPackage("com.google.android.apps.nbu.paisa.user");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivityForResult(shareIntent, 4400);
                } catch (IOException ex) {
                    // A MediaStore row created before the failure is deleted, so no empty entry is
                    // left behind.
                    if (imageUri != null) {
                        contentResolver.delete(imageUri, null, null);
                    }
                    // The rethrown exception reaches the outer catch, which tells the user; no share
                    // intent is started.
                    throw ex;
                }
            } else {
                // Before Android 10 the JPEG is written to a folder named after the app under the
                // external storage root, at quality 90.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/" + CONTEXT.getString(R.string.app_name));
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                File file = new File(myDir.getAbsolutePath() + "/" + ImageName + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                // The file must be fully written and closed first, because getImageContent records
                // its current length.
                ContentValues values = getImageContent(file, ImageName);
                Uri imageUri = CONTEXT.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.setPackage("com.google.android.apps.nbu.paisa.user");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivityForResult(shareIntent, 4400);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CONTEXT, getResources().getString(R.string.something_try), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * file is the saved image. BUCKET_ID is the hashCode of its lowercased full path, and SIZE is
     * its current length in bytes.
     */
    public ContentValues getImageContent(File file, String imageName) {
        final ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.TITLE, getString(R.string.app_name));
        image.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        image.put(MediaStore.Images.Media.DESCRIPTION, "Galley Image - by " + getString(R.string.app_name));
        image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        image.put(MediaStore.Images.Media.ORIENTATION, 0);
        image.put(MediaStore.Images.Media.BUCKET_ID, file.toString().toLowerCase().hashCode());
        image.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getName().toLowerCase());
        image.put(MediaStore.Images.Media.SIZE, file.length());
        // The absolute path ties this MediaStore row to the file written by GPAY_OPEN.
        image.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        return image;
    }

    /**
     * Draws the view onto a bitmap of the same size: the view's background first, or white if it
     * has none, then the view itself. A zero width or height makes createBitmap throw; the
     * exception is caught and null is returned, and onPageFinished checks for that.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) bgDrawable.draw(canvas);
            else canvas.drawColor(Color.WHITE);
            view.draw(canvas);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Only the "GPAY" route shows a spinner while a page loads.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        try {
            if (SELECT.equals("GPAY")) {
                // A redirect starts the page again: the earlier progress dialog is dismissed before
                // its reference is replaced.
                hideDialog();
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "GPAY" route captures the page; a custom tab flow never loads this web view.
     */
    @Override
    public void onPageFinished(String url) {
        try {
            if (SELECT.equals("GPAY")) {
                // Wait for the page to render before capturing it as an image
                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // The spinner is dismissed before capturing, the cache is built, and a
                        // null bitmap skips sharing.
                        hideDialog();
                        webview.buildDrawingCache();
                        Bitmap b = getBitmapFromView(webview);
                        if (b != null) GPAY_OPEN(b);
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A load error only dismisses the spinner; no capture or share happens for the failed page.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        hideDialog();
    }

    /**
     * A download request also just dismisses the spinner, so it does not stay on screen.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        hideDialog();
    }

    @Override
    public void onExternalPageRequest(String url) {
        // Dismisses the spinner when the page hands a URL off; nothing else is done with that URL
        // here.
        hideDialog();
    }
}
