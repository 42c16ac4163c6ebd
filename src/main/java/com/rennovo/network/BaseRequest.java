package com.rennovo.network;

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

import java.util.Map;

import org.json.JSONObject;

/**
 * The Volley part shared by the request classes (the shape of CalCheckSumRequest): a POST of the
 * params map with a 30-second timeout and no retries; the reply goes to the listener of the last
 * serverRequest. Volley errors give "ERROR" + the error text, a body that is not a JSON object
 * with "statuscode" and "status" gives "ERROR" + the exception text. Otherwise reply() maps it;
 * by default the server's statuscode and status message are passed on.
 */
public abstract class BaseRequest implements Response.Listener<String>, Response.ErrorListener {

    public final String TAG = getClass().getSimpleName();

    public RequestQueue mRequestQueue;
    public Context mContext;
    public RequestListener requestListener;
    public SessionManager session;
    public String paramsval = "blank";

    public BaseRequest(Context context) {
        mContext = context.getApplicationContext();
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
        session = new SessionManager(mContext);
    }

    /**
     * The subclasses keep one shared instance per application: getInstance makes a new one only
     * when none exists or the application context changed (which happens only when a test host
     * starts a new application).
     */
    public boolean isFor(Context context) {
        return mContext == context.getApplicationContext();
    }

    public void serverRequest(RequestListener requestListener, String URL, Map<String, String> params) {
        this.requestListener = requestListener;
        final Request<String> strReq = new CustomStringVolleyRequest(URL, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, URL + params.toString());
        paramsval = URL + params.toString();
        // 30-second timeout with zero retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
        mRequestQueue.add(strReq);
    }

    /**
     * Maps a parsed reply to {status, message} for the listener. The default passes the server's
     * statuscode and status message on unchanged.
     */
    public String[] reply(JSONObject json, String statuscode, String status, String response) throws Exception {
        return new String[]{statuscode, status};
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (AppConfig.LOG) Log.e(TAG, "onErrorResponse  :: " + volleyError.toString());
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError.toString()));
        requestListener.onStatus("ERROR", volleyError.toString());
    }

    @Override
    public void onResponse(String response) {
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);
        String[] result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = reply(jsonObject, jsonObject.getString("statuscode"), jsonObject.getString("status"), response);
        } catch (Exception e) {
            if (AppConfig.LOG) Log.e(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            result = new String[]{"ERROR", e.toString()};
        }
        // Called outside the try, so an exception in the screen's handler is not reported back to
        // it as a second, "ERROR" reply.
        requestListener.onStatus(result[0], result[1]);
    }
}
