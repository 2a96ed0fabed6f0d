/*
 * Lazily creates one Volley queue that every caller shares. The method is synchronized so two
 * first calls cannot create two queues.
 */
package com.dorrevik.data.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 网络请求队列，首次使用时创建
 */
public final class RequestManager {
    private static RequestQueue requestQueue;

    public static synchronized void addRequest(Context context, Request request) {
        if (requestQueue == null) {
            // The application context keeps the long-lived queue from holding an activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(request);
    }
}
