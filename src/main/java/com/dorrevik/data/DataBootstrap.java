/*
 * Initialises the shared resources and reads the payment server base URL from the dcn_server_url
 * string resource. buildUrl appends a path and three URL-encoded query parameters to that base.
 * init must run first, otherwise serverUrl is null and every URL starts with "null".
 */
package com.dorrevik.data;

import android.content.Context;
import android.util.Log;

import com.dorrevik.util.DcnResources;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * SDK数据初始化及支付服务器地址
 */
public final class DataBootstrap {
    private static String serverUrl;

    public static void init(Context context) {
        DcnResources.init(context);
        int urlId = DcnResources.getResources().getIdentifier("dcn_server_url", "string",
                DcnResources.getPackageName());
        serverUrl = context.getString(urlId);
    }

    public static String buildUrl(String path, String channelId, String payCode, String transNo) {
        // For example, buildUrl("pay/x.do", "6", "a b&c", null) gives base +
        // "pay/x.do?paychannelId=6&dcnPayCode=a+b%26c&transNo=".
        return serverUrl + path + "?paychannelId=" + encode(channelId) + "&dcnPayCode="
                + encode(payCode) + "&transNo=" + encode(transNo);
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty value. Java guarantees UTF-8 support, so the catch is not
            // expected to run.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void onRequestError() {
        Log.e("dorrevik", "pay server request failed: " + serverUrl);
    }
}
