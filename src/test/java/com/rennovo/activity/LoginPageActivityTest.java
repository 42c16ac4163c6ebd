/*
 * Robolectric tests drive the login screen through its mobile and password fields and its login
 * button, against the backend that setUp resets before each test. A successful login must finish
 * the screen. It must also leave SessionManager holding a token the backend verifies, plus the
 * user's KYC status and suggested add-money amounts. Blank fields must raise field errors before
 * any request is sent, and a rejected password must show the FAILED popup while the stored token
 * stays at AppConfig.USER_TOKEN. The type helper opens a fresh screen on every call, so each step
 * works on its own activity.
 */
package com.rennovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.rennovo.R;
import com.rennovo.appsession.SessionManager;
import com.rennovo.config.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        // Resetting the backend's data before each test keeps one test's logins from affecting the
        // next.
        Host.post("admin/reset", "");
    }

    @Test
    public void l1_logsInAndKeepsATokenTheBackendAccepts() throws Exception {
        LoginPageActivity page = type("9876543210", "demo1234");
        // Finishing is the screen's sign that login succeeded; the test fails if that does not
        // happen within 10 seconds.
        assertTrue(Host.waitFor(page::isFinishing, 10000));
        SessionManager session = new SessionManager(ApplicationProvider.getApplicationContext());
        // Asks the backend whether the stored token is valid, rather than only checking that some
        // token was saved.
        JSONObject reply = new JSONObject(Host.post("api/user/verifytoken", "apitoken=" + session.getApiToken()));
        assertEquals("SUCCESS", reply.getString("statuscode"));
        assertEquals("REQUIRED", session.getKycstatus());
        assertEquals("100,200,500,1000", session.addmoneyamountstosuggest()); // settings loaded too
    }

    @Test
    public void l1_refusesWrongOrMissingCredentials() throws Exception {
        LoginPageActivity page = type("", "demo1234");
        // String.valueOf turns a missing error into the text "null", so a missing error fails the
        // comparison instead of throwing.
        assertEquals(page.getString(R.string.err_login_mobile), String.valueOf(((EditText) page.findViewById(R.id.login_mobile)).getError()));
        page = type("9876543210", "");
        assertEquals(page.getString(R.string.err_login_password), String.valueOf(((EditText) page.findViewById(R.id.login_password)).getError()));
        // No dialog at all means neither blank-field attempt reached the request, which would have
        // shown the progress popup first.
        assertNull("nothing sent (no progress shown)", ShadowDialog.getLatestDialog());

        page = type("9876543210", "wrong");
        // The progress popup can also be the latest dialog, so the wait also requires a visible
        // popup button to tell the result alert apart from it.
        assertTrue(Host.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.popup_button).getVisibility() == View.VISIBLE;
        }, 10000));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("FAILED", ((TextView) alert.findViewById(R.id.popup_heading)).getText().toString());
        assertEquals("Invalid mobile or password", ((TextView) alert.findViewById(R.id.popup_description)).getText().toString());
        assertFalse(page.isFinishing());
        // A failed login must leave the default AppConfig.USER_TOKEN in place, the value a fresh
        // session reports before any login.
        assertEquals(AppConfig.USER_TOKEN, new SessionManager(ApplicationProvider.getApplicationContext()).getApiToken());
    }

    /**
     * Opens a new login screen, fills both fields and taps login; the request may still be running
     * when this returns, so callers wait for the outcome.
     */
    private static LoginPageActivity type(String mobile, String password) {
        LoginPageActivity page = Host.show(LoginPageActivity.class, new Intent());
        ((EditText) page.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) page.findViewById(R.id.login_password)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
        return page;
    }
}
