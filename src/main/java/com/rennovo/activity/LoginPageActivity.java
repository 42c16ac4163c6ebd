/*
 * Checks the two fields, then, if a network is up, shows a progress dialog and sends the login
 * request with this activity as listener, so the reply arrives in onStatus. The dialog field is
 * the state shared by login, onStatus and onDestroy, and each of them can dismiss it. A SUCCESS
 * reply starts a settings request whose callback finishes the page. Any other reply shows an alert
 * with the status as its heading.
 */
package com.rennovo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rennovo.R;
import com.rennovo.appsession.SessionManager;
import com.rennovo.config.AppConfig;
import com.rennovo.listener.RequestListener;
import com.rennovo.popupdialoglib.PopupDialog;
import com.rennovo.popupdialoglib.Styles;
import com.rennovo.request.LoginRequest;
import com.rennovo.request.SettingsRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Login page, opened after a logout or a refused token: posts mobile and password to
 * AppConfig.LOGIN_URL; on "SUCCESS" the session holds the new token and user data, and the page
 * closes.
 */
public class LoginPageActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = "LoginPageActivity";
    public Context CONTEXT;
    public SessionManager session;
    public PopupDialog dialog;
    public EditText inputMobile, inputPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        CONTEXT = this;
        session = new SessionManager(getApplicationContext());
        inputMobile = findViewById(R.id.login_mobile);
        inputPassword = findViewById(R.id.login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so whitespace-only input counts as empty and no request is
        // sent.
        String mobile = inputMobile.getText().toString().trim();
        String password = inputPassword.getText().toString().trim();
        // Mobile is checked first, so at most one field error is set per click.
        if (mobile.isEmpty()) {
            inputMobile.setError(getString(R.string.err_login_mobile));
        } else if (password.isEmpty()) {
            inputPassword.setError(getString(R.string.err_login_password));
        } else {
            login(mobile, password);
        }
    }

    public final void login(String mobile, String password) {
        try {
            // Without an active network, an alert is shown and no dialog or request is created.
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                // Kept in a field so onStatus and onDestroy can dismiss it.
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.MOBILE, mobile);
                params.put(AppConfig.PASSWORD, password);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply comes back through this activity's onStatus.
                LoginRequest.getInstance(getApplicationContext()).serverRequest(this, "0", AppConfig.LOGIN_URL, params);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getString(R.string.oops), getString(R.string.internet));
            }
        } catch (Exception e) {
            // Any exception here is logged to Crashlytics under TAG and swallowed, and the page
            // stays open.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String status, String message) {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        if (status.equals("SUCCESS")) {
            Toast.makeText(CONTEXT, message, Toast.LENGTH_LONG).show();
            // The add-money screens read the app's settings from the session: load them, then close.
            Map<String, String> params = new HashMap<>();
            params.put(AppConfig.FORMAT, AppConfig.JSON);
            // The lambda ignores the settings reply's status and message, so the page closes
            // whether or not the settings load succeeded.
            SettingsRequest.getInstance(getApplicationContext()).serverRequest((s, m) -> finish(), AppConfig.SETTINGS_URL, params);
        } else if (!isFinishing()) {
            session.SHOW_ALERT(CONTEXT, Styles.FAILED, status, message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here as well, so a progress dialog still open when the activity ends is not
        // left behind.
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }
}
