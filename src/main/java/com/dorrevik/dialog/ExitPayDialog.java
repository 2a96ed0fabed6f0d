/*
 * Confirmation shown when leaving payment. The cancel button reports which 1 (leave) and the
 * continue button reports which 2 (keep paying) to the registered listener. The dialog never
 * dismisses itself, so the listener decides what happens to it.
 */
package com.dorrevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dorrevik.util.DcnResources;

/**
 * 退出支付确认框：按钮1离开支付，按钮2继续支付
 */
public class ExitPayDialog extends Dialog {
    private DialogInterface.OnClickListener buttonClickListener;

    /**
     * A listener must be set before any button is pressed, otherwise the click throws
     * NullPointerException.
     */
    public ExitPayDialog(Context context, int theme) {
        super(context, theme);
        setContentView(DcnResources.LayoutRes.paymentExitDialog);
        findViewById(DcnResources.IdRes.paymentCancelButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonClickListener.onClick(ExitPayDialog.this, 1);
                    }
                });
        findViewById(DcnResources.IdRes.paymentContinueButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonClickListener.onClick(ExitPayDialog.this, 2);
                    }
                });
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        buttonClickListener = listener;
    }
}
