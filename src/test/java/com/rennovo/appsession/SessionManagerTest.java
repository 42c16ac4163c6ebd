/*
 * Robolectric tests cover the app-core pieces the KYC screens rely on. They check that
 * SessionManager stores a login reply and parses its kyc object, the PAN format check,
 * PopupDialog's button and repeated dismissal, and how BaseRequest subclasses report failures to a
 * RequestListener. Tests build their own SessionManager, PopupDialog or request from the
 * application or a throwaway activity. Only the request test talks to the backend, through its
 * domain, a closed local port and the update-KYC URL. The reply helper turns the asynchronous
 * listener callback into a status and message pair the test can assert on.
 */
package com.rennovo.appsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.rennovo.R;
import com.rennovo.config.AppConfig;
import com.rennovo.listener.RequestListener;
import com.rennovo.model.Kyc;
import com.rennovo.network.BaseRequest;
import com.rennovo.popupdialoglib.PopupDialog;
import com.rennovo.popupdialoglib.Styles;
import com.rennovo.popupdialoglib.listener.OnDialogButtonClickListener;
import com.rennovo.request.KycUpdateRequest;
import com.rennovo.request.LogoutRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.Host;

/** The app-core rules the KYC jobs rest on that the screen flows don't already pin. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @Test
    public void storesUserDataAndParsesTheKycObject() throws Exception {
        SessionManager session = new SessionManager(ApplicationProvider.getApplicationContext());
        // Before any user data is stored, the session reports the default token, and getKyc still
        // returns a Kyc whose text fields read as empty strings.
        assertEquals(AppConfig.USER_TOKEN, session.getApiToken());
        assertEquals("", session.getKyc().Mobileverify.Title); // nothing stored yet
        session.setApiToken("t1");
        // The reply's apitoken is empty, which must not overwrite t1. The null dob and the null
        // PAN value check that JSON null becomes an empty string, and the absent enableekoimps
        // checks that a missing flag reads false.
        session.setUserData(new JSONObject("{\"apitoken\":\"\",\"firstname\":\"Ravi\",\"dob\":null,\"kycstatus\":\"REJECTED\","
                + "\"enableaeps\":true,\"kyc\":{\"pancardverify\":{\"enabled\":true,\"title\":\"PAN\",\"value\":null,"
                + "\"verify\":true,\"isverified\":true,\"ismandatory\":true,\"minlength\":10,\"maxlength\":10},"
                + "\"bankacverify\":{\"number\":\"123456789\",\"ifsc\":\"SBIN0000001\"},"
                + "\"pancardfilepath\":\"uploads/kyc/p.jpg\",\"gstfilepath\":null},\"kycdocs\":[{\"key\":\"selfie\"}]}"));
        assertEquals("an empty token keeps the stored one", "t1", session.getApiToken());
        assertEquals("Ravi", session.getFirstname());
        assertEquals("", session.getDob());
        assertEquals("REJECTED", session.getKycstatus());
        assertTrue(session.isEnableaeps());
        assertFalse(session.isEnableekoimps());
        // kycdocs is stored and returned as raw JSON text, not parsed.
        assertEquals("[{\"key\":\"selfie\"}]", session.getKycdocs());
        Kyc kyc = session.getKyc();
        Kyc.Field pan = kyc.Pancardverify;
        assertTrue(pan.Enabled && pan.Verify && pan.Isverified && pan.Ismandatory);
        assertEquals("PAN", pan.Title);
        assertEquals("", pan.Value);
        assertEquals(10, pan.Minlength);
        assertEquals(10, pan.Maxlength);
        assertEquals("123456789", kyc.Bankacverify.Number);
        assertEquals("SBIN0000001", kyc.Bankacverify.Ifsc);
        assertFalse(kyc.Mobileverify.Enabled); // absent field object
        assertEquals("uploads/kyc/p.jpg", kyc.getPancardfilepath());
        assertEquals("", kyc.getGstfilepath()); // JSON null
        assertEquals("", kyc.getShoppicturepath()); // absent

        // A reply without kycdocs leaves kycdocs empty, so setUserData replaces that key rather
        // than keeping the previous value.
        session.setUserData(new JSONObject("{\"apitoken\":\"t2\"}"));
        assertEquals("t2", session.getApiToken());
        assertEquals("", session.getKycdocs());
        // Writes unparseable text straight into the preferences under KEY_KYC, bypassing
        // setUserData, so getKyc must fall back to an empty Kyc instead of throwing.
        session.pref.edit().putString(SessionManager.KEY_KYC, "not json").apply();
        assertEquals("unreadable KYC reads as empty", "", session.getKyc().Pancardverify.Title);
    }

    @Test
    public void validatesPanNumbers() {
        assertTrue(SessionManager.validatePanNumber("ABCDE1234F"));
        // Each value breaks the five-letters, four-digits, one-letter pattern in one way: lower
        // case, one short, one long, a digit among the letters, or a digit in the last place.
        // Empty and null must also return false rather than throw.
        for (String bad : new String[]{"abcde1234f", "ABCDE1234", "ABCDE1234FG", "ABCD11234F", "ABCDE12345", "", null}) {
            assertFalse(bad, SessionManager.validatePanNumber(bad));
        }
    }

    @Test
    public void popupDialogButtonRunsTheListenerAndDismissIsSafe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupDialog popup = PopupDialog.getInstance(activity);
        popup.dismissDialog(); // never shown: nothing to do
        boolean[] clicked = {false};
        // The override records the click and then calls super, so the default handling still runs
        // and closes the dialog, as checked after the click.
        popup.setStyle(Styles.SUCCESS).setHeading("Done").showDialog(new OnDialogButtonClickListener() {
            @Override
            public void onDismissClicked(Dialog dialog) {
                clicked[0] = true;
                super.onDismissClicked(dialog);
            }
        });
        Dialog dialog = popup.dialog;
        assertEquals(View.GONE, dialog.findViewById(R.id.popup_description).getVisibility()); // no description
        // A non-progress style hides the spinner.
        assertEquals(View.GONE, dialog.findViewById(R.id.popup_progress).getVisibility());
        dialog.findViewById(R.id.popup_button).performClick();
        assertTrue(clicked[0]);
        assertFalse(dialog.isShowing());
        // Dismissing again after the button already closed the dialog must not throw.
        popup.dismissDialog();
        popup.dismissDialog();

        // The PROGRESS style shows the spinner and hides the button, so a progress popup can only
        // be closed from code.
        PopupDialog progress = PopupDialog.getInstance(activity).setStyle(Styles.PROGRESS);
        progress.showDialog(null);
        assertEquals(View.VISIBLE, progress.dialog.findViewById(R.id.popup_progress).getVisibility());
        assertEquals(View.GONE, progress.dialog.findViewById(R.id.popup_button).getVisibility());
        progress.dismissDialog();
        progress.dismissDialog();
        assertFalse(progress.dialog.isShowing());
    }

    @Test
    public void requestsMapFailuresOfTheServerAndOfTheTransport() throws Exception {
        // domain is the backend's base URL; the first two requests hit its upload paths, which
        // give a PDF body and a not-found error.
        String domain = Host.backend().domain();
        // not JSON (a PDF), an HTTP error (no such file), no server at all: "ERROR"
        assertEquals("ERROR", reply(LogoutRequest.getInstance(ApplicationProvider.getApplicationContext()),
                domain + "uploads/kyc/u2_bankpassbook.pdf")[0]);
        assertEquals("ERROR", reply(LogoutRequest.getInstance(ApplicationProvider.getApplicationContext()),
                domain + "uploads/kyc/none.jpg")[0]);
        assertEquals("ERROR", reply(KycUpdateRequest.getInstance(ApplicationProvider.getApplicationContext()),
                "http://127.0.0.1:1/api/user/updatekyc")[0]);
        // a refused update passes the server's code on (not "UPDATE")
        String[] refused = reply(KycUpdateRequest.getInstance(ApplicationProvider.getApplicationContext()), AppConfig.USER_UPDATEKYC_URL);
        // With a token the backend rejects, KycUpdateRequest passes on the server's status and
        // message unchanged.
        assertEquals("FAILED", refused[0]);
        assertEquals("LOGIN FAILED", refused[1]);
    }

    private static String[] reply(BaseRequest request, String url) {
        // A one-slot array lets the lambda store the reply, since a local variable captured by a
        // lambda must be effectively final.
        String[][] got = {null};
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, "unknown");
        // The cast gives the lambda RequestListener as its target type; the listener receives the
        // status and message.
        request.serverRequest((RequestListener) (status, message) -> got[0] = new String[]{status, message}, url, params);
        // Fails the test if no callback arrives within 10 seconds, then returns the status at
        // index 0 and the message at index 1.
        assertTrue(Host.waitFor(() -> got[0] != null, 10000));
        return got[0];
    }
}
