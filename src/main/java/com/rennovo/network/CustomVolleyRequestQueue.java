/*
 * Holds a single Volley RequestQueue for the process: the first getInstance call builds it, and
 * later calls return the same holder whatever Context they pass. getInstance is synchronized so
 * concurrent first calls cannot create two queues.
 */
package com.rennovo.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley queue, made on the application context. */
public class CustomVolleyRequestQueue {

    public static CustomVolleyRequestQueue mInstance;
    public RequestQueue mRequestQueue;

    public CustomVolleyRequestQueue(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
