/*
 * Sends a finished payment to the result screen. Each outcome reopens SdkActivity at position 2
 * with the order and a result flag. Only success also stores the channel id under the quick-pay
 * preference key, so that channel becomes the quick-pay channel next time.
 */
package com.dorrevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrevik.activity.SdkActivity;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.pay.ChannelPayFragment;
import com.dorrevik.pay.PayResultFragment;
import com.dorrevik.util.PreferenceStore;

/**
 * 支付结果页面入口
 */
public final class Dorrevik {

    /**
     * 支付成功：记住支付渠道，下次快捷支付使用，然后显示结果页面
     * @param payType 支付渠道id
     */
    public static void paySuccess(Activity activity, PayTo payTo, int payType) {
        PreferenceStore.putInt(activity, ChannelPayFragment.PRE_PAY_CHANNEL_KEY, payType);
        showResult(activity, payTo, PayResultFragment.RESULT_SUCCESS);
    }

    public static void payFail(Activity activity, PayTo payTo) {
        showResult(activity, payTo, PayResultFragment.RESULT_FAILED);
    }

    public static void payUnknown(Activity activity, PayTo payTo) {
        showResult(activity, payTo, PayResultFragment.RESULT_PENDING);
    }

    private static void showResult(Activity activity, PayTo payTo, int resultFlag) {
        Intent intent = new Intent(activity, SdkActivity.class);
        // The caller's launch extras are copied first so the new page keeps them; the puts below
        // then override PAY_TO, the flag and the position.
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("PAY_TO", payTo);
        intent.putExtra(PayResultFragment.PAY_RESULT_FLAG_KEY, resultFlag);
        // Position 2 makes SdkActivity.onCreate show PayResultFragment.
        intent.putExtra("KEY_POSITION", 2);
        activity.startActivity(intent);
    }
}
