/*
 * Runs the blocking PayTask.pay call of the Alipay SDK off the UI thread with the order string,
 * then posts the raw result string back to the activity's UI thread, where AlipayResultRunnable
 * parses it.
 */
package com.dorrevik.pay;

import com.alipay.sdk.app.PayTask;

final class AlipayPayRunnable implements Runnable {
    final PayChannelHandler handler;
    private final String payInfo;

    AlipayPayRunnable(PayChannelHandler handler, String payInfo) {
        this.handler = handler;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(handler.activity);
        String result = alipay.pay(payInfo, true);
        handler.activity.runOnUiThread(new AlipayResultRunnable(this,result));
    }
}
