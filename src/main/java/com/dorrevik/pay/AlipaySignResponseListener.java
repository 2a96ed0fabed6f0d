package com.dorrevik.pay;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.util.PreferenceStore;
import com.google.gson.Gson;

final class AlipaySignResponseListener implements Response.Listener<String> {
    final PayChannelHandler handler;

    AlipaySignResponseListener(PayChannelHandler handler) {
        this.handler = handler;
    }
    
    private void handleAlipaySignResponse(String response) {
        handler.view.dismissLoading();
        PayResultTo alipaySignPayResultTo = new Gson().fromJson(response,
                PayResultTo.class);
        if (alipaySignPayResultTo.getCode() == 2000) {
            String appId = "20000067";
            String info = alipaySignPayResultTo.getInfo();
            // info is appended without encoding, so any reserved characters in it reach Uri.parse
            // unchanged.
            String scheme = "alipays://platformapi/startapp?appId=" + appId + "&url="
                    + info;        
            Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            
            handler.activity.startActivity(alipayIntent);
            handler.payTo.setSeqId(alipaySignPayResultTo.getSeqId());
            // The PayTo is cached after seqId is set, so the cached copy carries it; no payment
            // result is known at this point because control has passed to Alipay.
            PreferenceStore.putObject(handler.activity,
                    PayChannelHandler.KEY_PAY_PAYTO_QUICK_CACHE,
                    handler.payTo);
            handler.view.closePayView();
        } else {
            handler.showPayError();
            Log.e("dorrevik",
                    "alipay" + alipaySignPayResultTo.getCode());
        }
    }

    @Override
    public void onResponse(String response) {
        handleAlipaySignResponse(response);
    }
}
