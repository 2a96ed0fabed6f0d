/*
 * Runs on the UI thread with the raw string returned by the Alipay SDK, parses it through
 * AlipayResult and acts on its resultStatus. Status 9000 closes the pay view and reports success
 * to the listener and to Dorrevik. Status 8000 only shows a pending toast, and every other status
 * does nothing, leaving the pay view open.
 */
package com.dorrevik.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.data.AlipayResult;

final class AlipayResultRunnable implements Runnable {
    final AlipayPayRunnable runnable;
    private final String payInfo;

    AlipayResultRunnable(AlipayPayRunnable runnable, String payInfo) {
        this.runnable = runnable;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        AlipayResult payResult = new AlipayResult(payInfo);
        payResult.parse();
        String resultStatus = payResult.getResultStatus();
        // TextUtils.equals accepts a null status, which simply falls through to the else branch.
        if (TextUtils.equals(resultStatus, "9000")) {
            runnable.handler.view.closePayView();
            if (ConstantsListener.resultListener != null){
                ConstantsListener.resultListener.paySuccess(runnable.handler.payTo);
            }
            Dorrevik.paySuccess(runnable.handler.activity, runnable.handler.payTo,
                    PayChannelHandler.PAY_TYPE_ALIPAY_SIGN);
        } else {
            // "8000"代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(runnable.handler.activity, "支付结果确认中",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
