/*
 * Handles the reply to an SMS payment request. On code 2000 it reads the device's carrier code and
 * passes the activity, the PayTo, the returned SMS info and the carrier to onPaySms on the global
 * result listener. Any other code shows the fetch-failure toast and logs the code.
 */
package com.dorrevik.pay;

import android.util.Log;

import com.dorrevik.ConstantsListener;
import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.CarrierOperatorUtils;
import com.google.gson.Gson;

final class SmsResponseListener implements Response.Listener<String> {
    final PayChannelHandler handler;

    SmsResponseListener(PayChannelHandler handler) {
        this.handler = handler;
    }

    private void handleSmsResponse(String response) {
        handler.view.dismissLoading();
        PayResultTo smsPayResultTo = new Gson().fromJson(response,
                PayResultTo.class);
        if (smsPayResultTo.getCode() == 2000) {
            // The carrier is looked up only on success, because only onPaySms uses it.
            final int operator = CarrierOperatorUtils
                    .getOperatorCode(handler.activity);
            String smsInfo = smsPayResultTo.getInfo();
            // With no global result listener registered, a successful reply goes nowhere: loading
            // is already gone and nothing else happens.
            if (ConstantsListener.resultListener != null) {
                ConstantsListener.resultListener.onPaySms(handler.activity,
                        handler.payTo, smsInfo, operator);
            }
        } else {
            handler.showPayError();
            Log.e("dorrevik",
                    "sms" + smsPayResultTo.getCode());
        }
    }

    @Override
    public void onResponse(String response) {
        handleSmsResponse(response);
    }
}
