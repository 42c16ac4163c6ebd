package com.rennovo.ekokyc;

import android.content.Context;

import com.rennovo.network.BaseRequest;

/**
 * e-KYC OTP request: the listener gets the server's statuscode + status message ("1282" sent,
 * "302" already pending, "SUCCESS" already approved, "FAILED" ...).
 */
public class RequestOtp extends BaseRequest {

    public static RequestOtp mInstance;

    public RequestOtp(Context context) {
        super(context);
    }

    public static RequestOtp getInstance(Context context) {
        if (mInstance == null || !mInstance.isFor(context)) {
            mInstance = new RequestOtp(context);
        }
        return mInstance;
    }
}
