package com.rennovo.appsession;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rennovo.R;
import com.rennovo.config.AppConfig;
import com.rennovo.model.Kyc;
import com.rennovo.popupdialoglib.PopupDialog;
import com.rennovo.popupdialoglib.Styles;
import com.rennovo.popupdialoglib.listener.OnDialogButtonClickListener;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The session kept in SharedPreferences: the api token, the user data the login / token check
 * stores (USERDATA: profile, KYC status and object, kycdocs, flags) and the app settings
 * (SETTINGS); plus the small helpers the screens share (alerts, progress, network check).
 */
public class SessionManager {

    public static final String PREF_NAME = "rennovo_session";
    public static final String KEY_API_TOKEN = "apitoken";
    public static final String KEY_KYC = "kyc";
    public static final String KEY_KYCDOCS = "kycdocs";
    /** USERDATA strings, stored under their JSON names. */
    public static final String[] USER_TEXTS = {"firstname", "middlename", "lastname", "outletname", "dob",
            "pincode", "address", "district", "city", "state", "kycstatus", "kycremark"};
    /** USERDATA flags, stored under their JSON names. */
    public static final String[] USER_FLAGS = {"enableekoimps", "enableaeps", "isekokycapproved", "separatedmrbalance"};
    /** SETTINGS strings and flags, stored under their JSON names. */
    public static final String[] SETTING_TEXTS = {"addmoneyamountstosuggest", "addmoneyamountstosuggestMrobo",
            "mrobo", "mainwalletname", "dmrwalletname"};
    public static final String[] SETTING_FLAGS = {"kycfilesshowgallery", "suggestmoneyamounts"};
    public static final Pattern PAN_PATTERN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");

    public Context _context;
    public SharedPreferences pref;

    public SessionManager(Context context) {
        _context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ---- storing what the backend sends ----

    /** Stores a USERDATA object (login / token check): token, profile, KYC JSON, kycdocs, flags. */
    public void setUserData(JSONObject data) {
        SharedPreferences.Editor editor = pref.edit();
        String token = Kyc.text(data, "apitoken");
        if (!token.isEmpty()) {
            editor.putString(KEY_API_TOKEN, token);
        }
        for (String key : USER_TEXTS) {
            editor.putString(key, Kyc.text(data, key));
        }
        for (String key : USER_FLAGS) {
            editor.putBoolean(key, data.optBoolean(key, false));
        }
        editor.putString(KEY_KYC, Kyc.object(data, "kyc").toString());
        JSONArray kycdocs = data.optJSONArray("kycdocs");
        editor.putString(KEY_KYCDOCS, kycdocs != null ? kycdocs.toString() : "");
        editor.apply();
    }

    /** Stores a SETTINGS object. */
    public void setSettings(JSONObject data) {
        SharedPreferences.Editor editor = pref.edit();
        for (String key : SETTING_TEXTS) {
            editor.putString(key, Kyc.text(data, key));
        }
        for (String key : SETTING_FLAGS) {
            editor.putBoolean(key, data.optBoolean(key, false));
        }
        editor.apply();
    }

    // ---- token ----

    public String getApiToken() {
        return pref.getString(KEY_API_TOKEN, AppConfig.USER_TOKEN);
    }

    public void setApiToken(String token) {
        pref.edit().putString(KEY_API_TOKEN, token).apply();
    }

    // ---- profile ----

    public String getFirstname() {
        return pref.getString("firstname", "");
    }

    public String getMiddlename() {
        return pref.getString("middlename", "");
    }

    public String getLastname() {
        return pref.getString("lastname", "");
    }

    public String getOutletname() {
        return pref.getString("outletname", "");
    }

    public String getDob() {
        return pref.getString("dob", "");
    }

    public String getPincode() {
        return pref.getString("pincode", "");
    }

    public String getAddress() {
        return pref.getString("address", "");
    }

    public String getDistrict() {
        return pref.getString("district", "");
    }

    public String getCity() {
        return pref.getString("city", "");
    }

    public String getState() {
        return pref.getString("state", "");
    }

    // ---- KYC ----

    /** REQUIRED, SCREENING, APPROVED or REJECTED; "" before any user data is stored. */
    public String getKycstatus() {
        return pref.getString("kycstatus", "");
    }

    public String getKycremark() {
        return pref.getString("kycremark", "");
    }

    /** The stored KYC JSON object as text ("{}" before any user data is stored). */
    public String getKycFullObject() {
        return pref.getString(KEY_KYC, "{}");
    }

    /** The stored KYC object, parsed; an unreadable one reads as empty. */
    public Kyc getKyc() {
        try {
            return new Kyc(new JSONObject(getKycFullObject()));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return new Kyc(new JSONObject());
        }
    }

    /** The backend's JSON array of KYC documents as text ("" before any user data is stored). */
    public String getKycdocs() {
        return pref.getString(KEY_KYCDOCS, "");
    }

    // ---- flags and settings ----

    public boolean isEnableekoimps() {
        return pref.getBoolean("enableekoimps", false);
    }

    public boolean isEnableaeps() {
        return pref.getBoolean("enableaeps", false);
    }

    public boolean isIsekokycapproved() {
        return pref.getBoolean("isekokycapproved", false);
    }

    public boolean isSeparatedmrbalance() {
        return pref.getBoolean("separatedmrbalance", false);
    }

    public boolean isKycfilesshowgallery() {
        return pref.getBoolean("kycfilesshowgallery", false);
    }

    public boolean suggestmoneyamounts() {
        return pref.getBoolean("suggestmoneyamounts", false);
    }

    /** Comma-separated amounts for the Tez screen ("" when none). */
    public String addmoneyamountstosuggest() {
        return pref.getString("addmoneyamountstosuggest", "");
    }

    /** Comma-separated amounts for the MobRob screen ("" when none). */
    public String addmoneyamountstosuggestMrobo() {
        return pref.getString("addmoneyamountstosuggestMrobo", "");
    }

    public String getMrobo() {
        return textOr("mrobo", R.string.default_mrobo);
    }

    public String getMainwalletname() {
        return textOr("mainwalletname", R.string.default_main_wallet);
    }

    public String getDmrwalletname() {
        return textOr("dmrwalletname", R.string.default_dmr_wallet);
    }

    public String textOr(String key, int defaultRes) {
        String value = pref.getString(key, "");
        return value.isEmpty() ? _context.getString(defaultRes) : value;
    }

    // ---- helpers shared by the screens ----

    /** Shows an alert PopupDialog; its OK button dismisses it. */
    public void SHOW_ALERT(Context context, Styles style, String heading, String description) {
        PopupDialog.getInstance(context)
                .setStyle(style)
                .setHeading(heading)
                .setDescription(description)
                .setCancelable(false)
                .showDialog(new OnDialogButtonClickListener());
    }

    /**
     * Shows a progress PopupDialog ("Please wait...") and returns it so the caller can dismiss it.
     * animation names the progress animation; this app has one spinner, so it is not used.
     */
    public PopupDialog PROGRESS_LOTTIE_ANIMATION(Context context, Styles style, int animation, boolean cancelable) {
        PopupDialog dialog = PopupDialog.getInstance(context)
                .setStyle(style)
                .setHeading(AppConfig.PLEASEWAIT)
                .setCancelable(cancelable);
        dialog.showDialog(new OnDialogButtonClickListener());
        return dialog;
    }

    /** Lets the window's content use the display cutout area (API 28+). */
    public void ApplyDisplayCutouts(Window window, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
            view.requestApplyInsets();
        }
    }

    /** An absolute http(s) URL unchanged; otherwise a path on the app's backend (AppConfig.DOMAIN). */
    public String checkURL(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return AppConfig.DOMAIN + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** PAN format: five capital letters, four digits, one capital letter. */
    public static boolean validatePanNumber(String pan) {
        return pan != null && PAN_PATTERN.matcher(pan).matches();
    }

    public static class networkCheck {
        /** True when the device has an active, connected network. */
        public static boolean checkNow(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
