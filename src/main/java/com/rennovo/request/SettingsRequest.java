/*
 * One shared instance, replaced by getInstance only when isFor sees a different application
 * context. Its reply both stores the settings and renames SUCCESS to "SET", so the listener sees
 * "SET" only after the session already holds the new data.
 */
package com.rennovo.request;

import android.content.Context;

import com.rennovo.network.BaseRequest;

import org.json.JSONObject;

/** App settings. SUCCESS stores "data" (SETTINGS) in the session and gives "SET" + the message. */
public class SettingsRequest extends BaseRequest {

    public static SettingsRequest mInstance;

    public SettingsRequest(Context context) {
        super(context);
    }

    public static SettingsRequest getInstance(Context context) {
        if (mInstance == null || !mInstance.isFor(context)) {
            mInstance = new SettingsRequest(context);
        }
        return mInstance;
    }

    @Override
    public String[] reply(JSONObject json, String statuscode, String status, String response) throws Exception {
        if (statuscode.equals("SUCCESS")) {
            // getJSONObject throws when "data" is missing or not an object; BaseRequest.onResponse
            // then reports "ERROR" plus the exception text and the session keeps its earlier
            // settings.
            session.setSettings(json.getJSONObject("data"));
            return new String[]{"SET", status};
        }
        return new String[]{statuscode, status};
    }
}
