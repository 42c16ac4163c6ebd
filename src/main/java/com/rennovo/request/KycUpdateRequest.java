/*
 * One shared instance, replaced by getInstance only when isFor sees a different application
 * context. reply runs inside BaseRequest.onResponse once the body has parsed, so statuscode
 * SUCCESS with status "Saved" reaches the listener as onStatus("UPDATE", "Saved").
 */
package com.rennovo.request;

import android.content.Context;

import com.rennovo.network.BaseRequest;

import org.json.JSONObject;

/** KYC update. SUCCESS gives "UPDATE" + the status message; other codes pass code + message. */
public class KycUpdateRequest extends BaseRequest {

    public static KycUpdateRequest mInstance;

    public KycUpdateRequest(Context context) {
        super(context);
    }

    public static KycUpdateRequest getInstance(Context context) {
        if (mInstance == null || !mInstance.isFor(context)) {
            mInstance = new KycUpdateRequest(context);
        }
        return mInstance;
    }

    @Override
    public String[] reply(JSONObject json, String statuscode, String status, String response) {
        // The comparison is case-sensitive, so a code of "success" is passed on unchanged.
        if (statuscode.equals("SUCCESS")) {
            return new String[]{"UPDATE", status};
        }
        return new String[]{statuscode, status};
    }
}
