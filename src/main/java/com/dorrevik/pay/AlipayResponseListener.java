/*
 * Handles the reply to an ordinary Alipay order request. On code 2000, the returned info string
 * goes to AlipayPayRunnable on a new thread to start the Alipay SDK; any other code shows the
 * fetch-failure toast and logs the code.
 */
package com.dorrevik.pay;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.google.gson.Gson;

final class AlipayResponseListener implements Response.Listener<String> {
    final PayChannelHandler handler;

    AlipayResponseListener(PayChannelHandler handler) {
        this.handler = handler;
    }

    private void handleAlipayResponse(String response) {
        handler.view.dismissLoading();
        PayResultTo alipayResultTo = new Gson().fromJson(response,
                PayResultTo.class);
        if (alipayResultTo.getCode() == 2000) {
            Runnable alipayRunnable = new AlipayPayRunnable(handler, alipayResultTo.getInfo());
            // A separate thread is needed because PayTask.pay blocks, and Volley delivers this
            // callback on the main thread.
            new Thread(alipayRunnable).start();
        } else {
            handler.showPayError();
            Log.e("dorrevik",
                    "alipay" + alipayResultTo.getCode());
        }
    }

    @Override
    public void onResponse(String response) {
        handleAlipayResponse(response);
    }
}
