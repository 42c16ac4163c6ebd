package com.rennovo.request;

import android.content.Context;

import com.rennovo.config.AppConfig;
import com.rennovo.listener.RequestListener;
import com.rennovo.network.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Login and token check. Type "1" checks the stored token (AppConfig.API_TOKEN from the session is
 * put into params); any other type posts params as given (the login page's mobile and password).
 * SUCCESS stores "data" (USERDATA: token, profile, KYC, kycdocs, flags) in the session and gives
 * "SUCCESS" + the status message; FAILED gives "FAILED" + the status message ("LOGIN FAILED" for a
 * refused token).
 */
public class LoginRequest extends BaseRequest {

    public static LoginRequest mInstance;

    public LoginRequest(Context context) {
        super(context);
    }

    public static LoginRequest getInstance(Context context) {
        if (mInstance == null || !mInstance.isFor(context)) {
            mInstance = new LoginRequest(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String type, String URL, Map<String, String> params) {
        if (type.equals("1")) {
            params.put(AppConfig.API_TOKEN, session.getApiToken());
        }
        serverRequest(requestListener, URL, params);
    }

    @Override
    public String[] reply(JSONObject json, String statuscode, String status, String response) throws Exception {
        if (statuscode.equals("SUCCESS")) {
            session.setUserData(json.getJSONObject("data"));
            return new String[]{"SUCCESS", status};
        }
        return new String[]{statuscode, status};
    }
}
