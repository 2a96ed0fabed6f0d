/*
 * Handles the reply to a UnionPay request. On code 2000, the returned info is the transaction
 * number handed to PayChannelHandler.startUnionPay, and the outcome comes back through
 * onActivityResult. Other codes show the fetch-failure toast and log the code.
 */
package com.dorrevik.pay;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.google.gson.Gson;

final class UnionPayResponseListener implements Response.Listener<String> {
    final PayChannelHandler handler;

    UnionPayResponseListener(PayChannelHandler handler) {
        this.handler = handler;
    }

    private void handleUnionPayResponse(String response) {
        handler.view.dismissLoading();
        PayResultTo unionPayResultTo = new Gson().fromJson(response,
                PayResultTo.class);
        if (unionPayResultTo.getCode() == 2000) {
            String upInfo = unionPayResultTo.getInfo();
            handler.startUnionPay(upInfo);
        } else {
            handler.showPayError();
            Log.e("dorrevik",
                    "UP" + unionPayResultTo.getCode());
        }
    }

    @Override
    public void onResponse(String response) {
        handleUnionPayResponse(response);
    }
}
