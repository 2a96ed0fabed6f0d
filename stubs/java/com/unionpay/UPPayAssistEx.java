/*
 * Only starts the UnionPay activity; spId and sysProvider are ignored.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay SDK (a billing service that can't be had here). It starts the UnionPay
 * app for result with request code 10; its answer, extra pay_result, comes back through the
 * activity's onActivityResult. Nothing here answers.
 */
public class UPPayAssistEx {
    public static void startPay(Activity activity, String spId, String sysProvider, String tn,
                                String mode) {
        Intent intent = new Intent();
        intent.setClassName("com.unionpay.uppay", "com.unionpay.uppay.PayActivity");
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
    }
}
