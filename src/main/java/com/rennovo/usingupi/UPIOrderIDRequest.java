package com.rennovo.usingupi;

import android.content.Context;

import com.rennovo.network.BaseRequest;

import org.json.JSONObject;

/**
 * Add-money order request (Tez and MobRob). SUCCESS gives "ORDERID" + the whole body (orderid,
 * data or deeplink/callback); FAILED gives "FAILED" + the status message; any other code gives
 * that code + the whole body.
 */
public class UPIOrderIDRequest extends BaseRequest {

    public static UPIOrderIDRequest mInstance;

    public UPIOrderIDRequest(Context context) {
        super(context);
    }

    public static UPIOrderIDRequest getInstance(Context context) {
        if (mInstance == null || !mInstance.isFor(context)) {
            mInstance = new UPIOrderIDRequest(context);
        }
        return mInstance;
    }

    @Override
    public String[] reply(JSONObject json, String statuscode, String status, String response) {
        if (statuscode.equals("SUCCESS")) {
            return new String[]{"ORDERID", response};
        } else if (statuscode.equals("FAILED")) {
            return new String[]{statuscode, status};
        }
        return new String[]{statuscode, response};
    }
}
