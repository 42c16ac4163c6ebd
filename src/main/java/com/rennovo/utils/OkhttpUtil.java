package com.rennovo.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** One shared OkHttp client for the requests that post a JSON body. */
public class OkhttpUtil {

    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    public static OkhttpUtil mInstance;
    public OkHttpClient client;

    public OkhttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkhttpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new OkhttpUtil();
        }
        return mInstance;
    }

    /** A POST of json (Content-Type application/json) to url; the caller enqueues or executes it. */
    public Call RawRequest(String url, String json) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(json, JSON))
                .build();
        return client.newCall(request);
    }
}
