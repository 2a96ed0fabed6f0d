/*
 * Asks whether to pay with Alipay directly or to open password-free signing, and reports the
 * choice to a DialogInterface listener as which 1 or 2. If the no-hint box is checked when a
 * button is clicked, the pre_pay_alipaydaikou_hint preference is set to false, so callers can skip
 * the dialog afterwards.
 */
package com.dorrevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.dorrevik.util.DcnResources;
import com.dorrevik.util.PreferenceStore;

/**
 * 支付宝免密支付提示框：按钮1直接支付，按钮2开通免密支付。勾选"不再提示"后不再显示
 */
public class AlipayHintDialog extends Dialog {
    private DialogInterface.OnClickListener buttonClickListener;

    /**
     * setOnButtonClickListener must be called before the dialog is used, because a click with no
     * listener set throws NullPointerException.
     */
    public AlipayHintDialog(Context context, int theme) {
        super(context, theme);
        setContentView(DcnResources.LayoutRes.paymentAlidaikouDialog);
        findViewById(DcnResources.IdRes.btnContinuePay).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick(1);
                    }
                });
        findViewById(DcnResources.IdRes.btnOpenSign).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick(2);
                    }
                });
    }

    private void onButtonClick(int which) {
        CheckBox cbNoHint = (CheckBox) findViewById(DcnResources.IdRes.cbNoHint);
        // Only a checked box writes the preference; leaving it unchecked never turns the hint back
        // on.
        if (cbNoHint.isChecked()) {
            PreferenceStore.putBoolean(getContext(), "pre_pay_alipaydaikou_hint", false);
        }
        buttonClickListener.onClick(this, which);
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        buttonClickListener = listener;
    }
}
