/*
 * One shared instance whose code field ties a reply to the check that started it: serverRequest
 * stores the code, then reply returns it with the whole body instead of the server's status. The
 * body must still parse with statuscode and status, or BaseRequest reports "ERROR".
 */
package com.rennovo.request;

import android.content.Context;

import com.rennovo.listener.RequestListener;
import com.rennovo.network.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * KYC field verification. Whatever the statuscode, the listener gets the code given to
 * serverRequest ("0" to "9", see KycUpdateActivity.Verify) + the whole body.
 */
public class VerifyRequest extends BaseRequest {

    public static VerifyRequest mInstance;
    /**
     * Read when the reply arrives, so it holds whatever the latest serverRequest stored.
     */
    public String code = "";

    public VerifyRequest(Context context) {
        super(context);
    }

    public static VerifyRequest getInstance(Context context) {
        if (mInstance == null || !mInstance.isFor(context)) {
            mInstance = new VerifyRequest(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String URL, Map<String, String> params, String code) {
        this.code = code;
        serverRequest(requestListener, URL, params);
    }

    @Override
    public String[] reply(JSONObject json, String statuscode, String status, String response) {
        // For code "3", any parsed body reaches the listener as onStatus("3", body); statuscode
        // and status are not used.
        return new String[]{code, response};
    }
}
