/*
 * Sends a form request through a shared Volley queue and turns the reply into a status for a
 * RequestListener. One instance is shared through getInstance. serverRequest stores the listener
 * and the URL-plus-params text, and the Volley callbacks onResponse and onErrorResponse read both,
 * so only the most recent caller is notified. Empty replies, parse failures and network errors are
 * also reported to Crashlytics along with that text.
 */
package com.rennovo.usingupi.model;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rennovo.appsession.SessionManager;
import com.rennovo.config.AppConfig;
import com.rennovo.listener.RequestListener;
import com.rennovo.network.CustomStringVolleyRequest;
import com.rennovo.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

public class CalCheckSumRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = CalCheckSumRequest.class.getSimpleName();

    public RequestQueue mRequestQueue;
    public static CalCheckSumRequest mInstance;
    public Context mContext;
    public RequestListener requestListener;
    public static SessionManager session;
    /**
     * Holds the URL and params of the latest request for crash reports; it stays "blank" until the
     * first request.
     */
    public String paramsval = "blank";

    public CalCheckSumRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the shared instance lazily, so the context and session come from the first call only
     * and later contexts are ignored.
     */
    public static CalCheckSumRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CalCheckSumRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String URL, Map<String, String> params) {
        this.requestListener = requestListener;
        final Request<String> strReq = new CustomStringVolleyRequest(URL, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, URL + params.toString());
        paramsval = URL + params.toString();

        // Sets a 30-second timeout, no retries, and a backoff multiplier of zero.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                0.0F));

        mRequestQueue.add(strReq);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        requestListener.onStatus("ERROR", volleyError.toString());
        if (AppConfig.LOG) Log.e(TAG, "onErrorResponse  :: " + volleyError.toString());
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            // Text forms of an empty answer are reported as "ELSE" with the raw text instead of
            // being parsed.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", response);
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            } else {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws if either key is missing; that lands in the catch and reports
                // "ERROR".
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");


                // SUCCESS is passed on as "CHECK" with the whole JSON, FAILED passes only the
                // status message, and any other code is passed through with the whole JSON.
                if (statuscode.equals("SUCCESS")) {
                    requestListener.onStatus("CHECK", response);
                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus(statuscode, status);
                } else {
                    requestListener.onStatus(statuscode, response);
                }
            }

        } catch (Exception e) {
            requestListener.onStatus("ERROR", e.toString());
            if (AppConfig.LOG) Log.e(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
        }
        // Runs for every response, after the listener has been called.
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);
    }
}
