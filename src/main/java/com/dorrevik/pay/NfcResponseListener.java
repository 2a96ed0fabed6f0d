/*
 * Handles the reply to an NFC payment request. On code 2000, the returned info is passed to
 * PayChannelHandler.startWepayPay, which decodes it and starts the Wepay plugin.
 */
package com.dorrevik.pay;

import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.google.gson.Gson;

final class NfcResponseListener implements Response.Listener<String> {
    final PayChannelHandler handler;

    NfcResponseListener(PayChannelHandler handler) {
        this.handler = handler;
    }

    private void handleNfcResponse(String response) {
        handler.view.dismissLoading();
        PayResultTo nfcPayResultTo = new Gson().fromJson(response,
                PayResultTo.class);
        if (nfcPayResultTo.getCode() == 2000) {
            String nfcInfo = nfcPayResultTo.getInfo();// 获取参数
            handler.startWepayPay(nfcInfo);
        } else {
            Log.e("dorrevik",
                    "NFC" + nfcPayResultTo.getCode());
        }
    }

    @Override
    public void onResponse(String response) {
        handleNfcResponse(response);
    }
}
