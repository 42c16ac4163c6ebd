package com.rennovo.ekokyc;

import android.content.Context;

import com.rennovo.network.BaseRequest;

/**
 * e-KYC OTP check: the listener gets the server's statuscode + status message ("SUCCESS"
 * approved, "876" wrong OTP, ...).
 */
public class RequestOtpVerify extends BaseRequest {

    public static RequestOtpVerify mInstance;

    public RequestOtpVerify(Context context) {
        super(context);
    }

    public static RequestOtpVerify getInstance(Context context) {
        if (mInstance == null || !mInstance.isFor(context)) {
            mInstance = new RequestOtpVerify(context);
        }
        return mInstance;
    }
}
