/*
 * Turns the server's reply to an Alipay agreement charge into a final outcome. The JSON is parsed
 * into a PayResultTo, and the switch acts on its code: 2000 reports success, 4112, 3059 and 3061
 * report failure, and 3060 reports an unknown result. Each of these first closes the pay view and
 * tells the global result listener, if one is set, and then tells Dorrevik.
 */
package com.dorrevik.pay;

import android.util.Log;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.PreferenceStore;
import com.google.gson.Gson;

final class AlipayAgreementResponseListener implements Response.Listener<String> {
    final PayChannelHandler handler;

    AlipayAgreementResponseListener(PayChannelHandler handler) {
        this.handler = handler;
    }

    private void handleAgreementResponse(String response) {
        // Loading is dismissed before parsing, so even an unlisted code leaves no spinner on
        // screen.
        handler.view.dismissLoading();
        PayResultTo agreementPayResultTo = new Gson().fromJson(response,
                PayResultTo.class);
        switch (agreementPayResultTo.getCode()) {
        case 2000:
            handler.view.closePayView();
            if (ConstantsListener.resultListener != null) {
                ConstantsListener.resultListener.paySuccess(handler.payTo);
            }
            Dorrevik.paySuccess(handler.activity, handler.payTo,
                    PayChannelHandler.PAY_TYPE_ALIPAY_SIGN);
            break;
        case 4112:
            // Stores false under KEY_PAY_IS_ALIPAY_SIGN; there is no break, so the failure branch
            // below then runs too.
            PreferenceStore.putBoolean(handler.activity,
                    PayChannelHandler.KEY_PAY_IS_ALIPAY_SIGN,
                    false);
            // 继续按支付失败处理
        case 3059:
        case 3061:
            handler.view.closePayView();
            if (ConstantsListener.resultListener != null) {
                ConstantsListener.resultListener.payFailed(handler.payTo, null);
            }
            Dorrevik.payFail(handler.activity, handler.payTo);
            Log.e("dorrevik", "alipay"
                    + agreementPayResultTo.getCode());
            break;
        case 3060:
            handler.view.closePayView();
            if (ConstantsListener.resultListener != null) {
                ConstantsListener.resultListener.payFailed(handler.payTo, null);
            }
            // 3060 still calls payFailed on the listener, but Dorrevik receives payUnknown instead
            // of payFail.
            Dorrevik.payUnknown(handler.activity, handler.payTo);
            break;
        // Unlisted codes close nothing and notify no one, so the pay view stays open.
        default:
            break;
        }
    }

    @Override
    public void onResponse(String response) {
        handleAgreementResponse(response);
    }
}
