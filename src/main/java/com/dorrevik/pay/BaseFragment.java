/*
 * Base for pages hosted by SdkActivity. It keeps the host from onAttach and owns one reusable
 * loading dialog. It also offers helpers that close the page, and a back-press hook that
 * SdkActivity checks before its own handling.
 */
package com.dorrevik.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.activity.SdkActivity;
import com.dorrevik.util.DcnResources;

/**
 * 支付页面的基类
 */
public class BaseFragment extends Fragment {
    protected SdkActivity hostActivity;
    private Dialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails unless the fragment is attached to SdkActivity, so every subclass must
        // live there.
        hostActivity = (SdkActivity) activity;
    }

    /**
     * 显示加载框
     * @param text 提示文字，为空时显示"请稍候"
     */
    public void showLoading(String text, boolean cancelable) {
        // The dialog is built once and reused, so later calls only update its text and
        // cancelability.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(hostActivity, DcnResources.StyleRes.dcnDialogWaiting);
            loadingDialog.setContentView(DcnResources.LayoutRes.loadingLayout);
        }
        TextView textView = (TextView) loadingDialog.findViewById(DcnResources.IdRes.loadingTvTxt);
        textView.setText(TextUtils.isEmpty(text)
                ? hostActivity.getString(DcnResources.StringRes.pleaseWaiting) : text);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void close() {
        hostActivity.finish();
    }

    public void closePayView() {
        // The loading dialog is dismissed before the host finishes, so it is not left showing on a
        // finishing window.
        dismissLoading();
        close();
    }

    public void showDialog(Dialog dialog, String tag) {
        dialog.show();
    }

    /**
     * @return 已处理返回键时返回true
     */
    public boolean onBackPressed() {
        return false;
    }
}
