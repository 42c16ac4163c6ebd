/*
 * One shared instance, replaced by getInstance only when isFor sees a different application
 * context. reply runs inside BaseRequest.onResponse, so statuscode SUCCESS with status "Logged
 * out" reaches the listener as onStatus("LOGOUT", "Logged out").
 */
package com.rennovo.request;

import android.content.Context;

import com.rennovo.network.BaseRequest;

import org.json.JSONObject;

/** Logout (one device or all). SUCCESS gives "LOGOUT" + the status message. */
public class LogoutRequest extends BaseRequest {

    public static LogoutRequest mInstance;

    public LogoutRequest(Context context) {
        super(context);
    }

    public static LogoutRequest getInstance(Context context) {
        if (mInstance == null || !mInstance.isFor(context)) {
            mInstance = new LogoutRequest(context);
        }
        return mInstance;
    }

    @Override
    public String[] reply(JSONObject json, String statuscode, String status, String response) {
        // Any other code, FAILED included, reaches the listener as code plus status message.
        if (statuscode.equals("SUCCESS")) {
            return new String[]{"LOGOUT", status};
        }
        return new String[]{statuscode, status};
    }
}
