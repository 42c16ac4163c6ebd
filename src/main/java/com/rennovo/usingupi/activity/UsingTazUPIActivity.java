/*
 * Lets the user pick a wallet and an amount, asks the server for a UPI order, then passes the
 * returned payment links to an external payment SDK and shows its result in a dialog. Setup in
 * onCreate optionally fills a grid of suggested amounts that write into the amount field. The add
 * button runs validateAmount, then checkOrderID, whose reply arrives in onStatus, which calls
 * tezSDK; the SDK callbacks end in showResult, which finishes the activity on dismiss. The fields
 * type, ORDER_ID and dialog carry state between these steps.
 */
package com.rennovo.usingupi.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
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
import com.galnoto.sdk.GalnoTo;
import com.galnoto.sdk.interfaces.TezPaymentCallback;
import com.galnoto.sdk.models.PaymentData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own RequestListener, so server replies from checkOrderID come back to
 * onStatus here.
 */
public class UsingTazUPIActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = "UsingTazUPIActivity";
    public EditText input_amount;
    /**
     * type starts as "main" and is switched only by the main and dmr buttons. ORDER_ID holds "0"
     * until onStatus overwrites it with the server's order id.
     */
    public String type = "main", ORDER_ID = "0";
    public Button dmr, main;
    public TextView errorinputAmt;
    public SessionManager session;
    /**
     * One field holds both the progress dialog from checkOrderID and the result dialog from
     * showResult; whichever was set last is the one onDestroy dismisses.
     */
    public PopupDialog dialog;
    public RequestListener requestListener;
    public Context CONTEXT;

    static {
        // Runs once when the class loads and turns on vector drawables from resources for the
        // whole process, not just this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches the mode to always visible when amount
        // validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_tazupi);
        new SessionManager(UsingTazUPIActivity.this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = UsingTazUPIActivity.this;
        requestListener = UsingTazUPIActivity.this;
        session = new SessionManager(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.add_money_tez));
        toolbar.setNavigationIcon(R.drawable.ic_arrow);
        toolbar.setNavigationOnClickListener(v -> finish());

        input_amount = findViewById(R.id.input_amount);
        errorinputAmt = findViewById(R.id.errorinputAmount);
        main = findViewById(R.id.main);
        dmr = findViewById(R.id.dmr);
        main.setText(session.getMainwalletname());
        dmr.setText(session.getDmrwalletname());

        // This starting highlight marks main as selected, matching the default type of "main";
        // changing either one alone would show the wrong wallet as chosen.
        main.setTextColor(Color.WHITE);
        main.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
        dmr.setTextColor(Color.BLACK);
        dmr.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));

        // When separate balances are off, the dmr button is hidden, so type can only stay "main".
        if (session.isSeparatedmrbalance()) {
            findViewById(R.id.dmr_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.dmr_view).setVisibility(View.GONE);
        }


        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        // setAmtList must run before AmountSuggest, which reads Constant.AMT_LIST to build the
        // grid.
        if (session.suggestmoneyamounts()) {
            setAmtList();
        }
        AmountSuggest();
    }

    public void setAmtList() {
        try {
            List<AmtList> itemList = new ArrayList<>();
            // For a setting like "100,500,1000" this makes three items holding "100", "500" and
            // "1000", stored exactly as split. An empty setting leaves Constant.AMT_LIST as it
            // was, so a list built earlier stays in use.
            if (!session.addmoneyamountstosuggest().isEmpty()) {
                String[] parts = session.addmoneyamountstosuggest().split(",");
                for (String values : parts) {
                    AmtList list = new AmtList();
                    list.setAmt(values);
                    itemList.add(list);
                }
                Constant.AMT_LIST = itemList;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.fillInStackTrace();
        }
    }

    private void AmountSuggest() {
        try {
            GridView gridviewamt = findViewById(R.id.gridviewamt);
            if (session.suggestmoneyamounts()) {
                // With suggestions on, the field is made read-only, so the amount can only come
                // from a tap on the grid, where the adapter's callback writes the value.
                input_amount.setFocusable(false);
                input_amount.setEnabled(false);
                input_amount.setCursorVisible(false);
                input_amount.setKeyListener(null);
                findViewById(R.id.tab_amt).setVisibility(View.VISIBLE);
                // If the shared list is empty, the grid section is still shown but gets no
                // adapter.
                if (!Constant.AMT_LIST.isEmpty()) {
                    gridviewamt.setAdapter(new AmtListAdapter(CONTEXT, Constant.AMT_LIST, new ValueListener() {
                        @Override
                        public void onCall(String value, String keyPosition, String type) {
                            // Empty values are ignored, so the current amount stays unchanged.
                            if (!value.isEmpty()) {
                                input_amount.setText(value);
                            }
                        }
                    }));
                    gridviewamt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    });
                }
            } else {
                findViewById(R.id.tab_amt).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    private boolean validateAmount() {
        try {
            // Only a blank field is rejected; any other text, including 0 or non-numeric text,
            // goes to the server as typed after trimming.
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
            // A failure while checking counts as invalid, so no request is sent.
            return false;
        }
        return true;
    }


    private void requestFocus(View view) {
        // The keyboard is forced visible only if focus is granted; with suggestions on the field
        // is not focusable, so only the error text appears.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.main:
                    type = "main";
                    main.setTextColor(Color.WHITE);
                    main.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                    dmr.setTextColor(Color.BLACK);
                    dmr.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                    break;

                case R.id.dmr:
                    type = "dmr";
                    main.setTextColor(Color.BLACK);
                    main.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                    dmr.setTextColor(Color.WHITE);
                    dmr.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                    break;

                case R.id.btn_add:
                    // The amount is trimmed before sending, so " 250 " is sent as "250".
                    if (validateAmount()) {
                        checkOrderID(type, input_amount.getText().toString().trim());
                    }
                    break;
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }


    public final void checkOrderID(String type, String amount) {
        try {
            // When offline, only an alert is shown, with no progress dialog and no request.
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                // The progress dialog is kept in the field so onStatus can dismiss it when the
                // reply arrives.
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getApiToken());
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply is delivered through requestListener, which is this activity, to
                // onStatus.
                UPIOrderIDRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GENERATE_TAZ_UPI_URL, params);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getString(R.string.oops), getString(R.string.internet));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onStatus(String status, String message) {
        try {
            // The progress dialog is closed first so the toast, alert or payment screen that
            // follows is not hidden behind it.
            if (dialog != null) {
                dialog.dismissDialog();
            }

            // "ORDERID" marks a successful order reply; any other status becomes the alert
            // heading, with message as its text.
            if (status.equals("ORDERID")) {
                // An empty body, the text "null" or an empty JSON array all count as having no
                // order data.
                if (message.isEmpty() || message.equals("null") || message.equals("[]")) {
                    Toast.makeText(CONTEXT, getString(R.string.something_try), Toast.LENGTH_LONG).show();
                } else {
                    JSONObject root = new JSONObject(message);
                    // A reply without "orderid" leaves ORDER_ID as an empty string, which is then
                    // passed to the SDK.
                    ORDER_ID = root.optString("orderid", "");
                    // The data value is read as a string and parsed again, so it works whether the
                    // server sends a nested object or a string holding JSON; a literal "null" is
                    // treated as missing.
                    if (root.has("data") && !root.getString("data").equals("null")) {
                        JSONObject data = new JSONObject(root.getString("data"));
                        // Missing link keys become empty strings. The amount label is read from
                        // the input here, before the end of onStatus clears it, so this step must
                        // stay ahead of that line.
                        PaymentData paymentData = new PaymentData(
                                "",
                                data.optString("bhim_link", ""),
                                data.optString("phonepe_link", ""),
                                data.optString("paytm_link", ""),
                                data.optString("gpay_link", ""),
                                data.optString("amazonpay_link", ""),
                                data.optString("cred_link", ""),
                                data.optString("qr_image", ""),
                                AppConfig.RUPEE_SIGN + input_amount.getText().toString().trim()
                        );
                        // ORDER_ID has just been set above, and tezSDK reads it from the field.
                        tezSDK(paymentData);
                    } else {
                        Toast.makeText(CONTEXT, getString(R.string.something_try), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, status, message);
            }
            // The amount is cleared after every handled reply, including failures, but not when
            // JSON parsing throws, since that jumps straight to the catch.
            input_amount.setText("");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }


    public final void tezSDK(PaymentData paymentData) {
        try {
            // The merchant token and the order id from the server are sent together with the
            // links; the result arrives through one of the three callbacks below.
            GalnoTo.startPayment(UsingTazUPIActivity.this, AppConfig.YOUR_MERCHANT_TOKEN, ORDER_ID, paymentData, new TezPaymentCallback() {
                @Override
                public void onPaymentSuccess(String orderId, String utr) {
                    showResult(Styles.SUCCESS, "SUCCESS", "UTR " + utr);
                }

                @Override
                public void onPaymentFailed(String orderId, String reason) {
                    showResult(Styles.FAILED, "Payment Failed", reason);
                }

                @Override
                public void onPaymentPending(String orderId) {
                    // A pending payment uses the success style and shows the order id instead of a
                    // reference number.
                    showResult(Styles.SUCCESS, "Payment Pending", orderId);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }


    public final void showResult(Styles style, String heading, String desc) {
        // SDK callbacks can arrive after the activity has started finishing; this check stops a
        // dialog from being attached to a closing window.
        if (!isFinishing()) {
            // The result dialog replaces the stored reference, so onDestroy dismisses this one
            // instead of the progress dialog.
            dialog = PopupDialog.getInstance(CONTEXT);
            dialog.setStyle(style)
                    .setHeading(heading)
                    .setDescription(desc)
                    .setCancelable(false)
                    .showDialog(new OnDialogButtonClickListener() {
                        @Override
                        public void onDismissClicked(Dialog dialog) {
                            super.onDismissClicked(dialog);
                            // Dismissing any result, whether success, failure or pending, closes
                            // the screen, so each visit handles at most one payment.
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a visible dialog from outliving its activity's window.
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }
}
