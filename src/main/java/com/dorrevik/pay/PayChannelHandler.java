/*
 * Drives every payment channel for one PayTo shown in a BaseFragment. Each request method shows
 * loading, builds a URL from a channel path plus the channel id, the PayTo's pay code and its
 * transaction number, and queues a Volley StringRequest whose success listener is a per-channel
 * class in this package. Those listeners read the package-private view, activity and payTo fields
 * and call back into startUnionPay, startWepayPay and showPayError. Channels that finish in
 * another activity report back through onActivityResult, which the host must forward. All requests
 * share one error path: dismiss loading and toast the fetch-failure text.
 */
package com.dorrevik.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorrevik.data.DataBootstrap;
import com.dorrevik.data.net.RequestManager;
import com.dorrevik.data.to.PayChannelTo;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.DcnResources;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.unionpay.UPPayAssistEx;
import com.wepayplugin.nfcstd.WepayPlugin;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 支付渠道Result控制
 */
public final class PayChannelHandler {
    /**
     * view, activity and payTo are package-private so the listener and runnable classes can reach
     * them directly. activity is read from the fragment only once, in the constructor, so the
     * fragment must be attached by then or activity stays null.
     */
    BaseFragment view;
    Activity activity;
    PayTo payTo;
    WechatPayPlugin wechatPayPlugin=null;

    public PayChannelHandler(BaseFragment view, PayTo payTo){
        this.view = view;
        activity = view.getActivity();
        this.payTo = payTo;
        wechatPayPlugin = WechatPayPlugin.getInstance().init(activity);
    }

    /**
     * Type codes; PAY_TYPE_UNIONPAY, PAY_TYPE_ALIPAY_SIGN and PAY_TYPE_WECHAT_NOW are passed to
     * Dorrevik.paySuccess to mark which channel succeeded.
     */
    public static final int PAY_TYPE_ALIPAY = 13; //支付宝普通支付
    public static final int PAY_TYPE_UNIONPAY = 10; //银联支付
    public static final int PAY_TYPE_ALIPAY_SIGN = 6; //支付宝免密支付
    public static final int PAY_TYPE_SMS = 5; //短信支付
    public static final int PAY_TYPE_WECHAT_NOW = 15; //微信支付
    public static final int PAY_TYPE_NFC = 8; //NFC

    /**
     * Preference keys; the Alipay listeners write KEY_PAY_IS_ALIPAY_SIGN and
     * KEY_PAY_PAYTO_QUICK_CACHE through PreferenceStore.
     */
    public static final String KEY_PAY_SUPPORT_ALIPAY_QUICK = "KEY_PAY_SUPPORT_ALIPAY_QUICK"; //是否支持支付宝快捷支付
    public static final String KEY_PAY_IS_ALIPAY_SIGN = "KEY_PAY_IS_ALIPAY_SIGN"; //是否支付宝代扣
    public static final String KEY_PAY_APP_NAME = "KEY_PAY_APP_NAME";
    public static final String KEY_PAY_PAYTO_QUICK_CACHE = "KEY_PAY_PAYTO_QUICK_CACHE"; //支付宝代扣支付信息临时变量缓存

    /**
     * 短信支付请求
     * @param payChannelTo
     */
    public final void requestSmsPay(PayChannelTo payChannelTo){
        // Loading stays visible until the success listener or the error callback below dismisses
        // it.
        showLoading();
        // The path names the channel, while the channel id and the PayTo's pay code and
        // transaction number identify the order, so payTo must be non-null before any request.
        String url = DataBootstrap.buildUrl(
                "pay/smsclient.do", payChannelTo.getId(),
                payTo.getDcnPayCode(), payTo.getTransNo());
        StringRequest request = new StringRequest(
                url, new SmsResponseListener(this), new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError volleyError) {
                        // This is the failure path shared by all channels: DataBootstrap is
                        // notified, loading is dismissed and a toast is shown, but the pay view
                        // stays open.
                        DataBootstrap.onRequestError();
                        dismissPayView();
                        showPayError();
                    }
                });
        RequestManager.addRequest(activity, request);
    }

    /**
     * 支付宝普通充值请求
     * @param payChannelTo
     */
    public final void requestAlipayPay(PayChannelTo payChannelTo){
        showLoading();
        String url = DataBootstrap.buildUrl(
                "pay/alipayclient.do", payChannelTo.getId(),
                payTo.getDcnPayCode(), payTo.getTransNo());
        StringRequest request = new StringRequest(
                url, new AlipayResponseListener(this),
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError volleyError) {
                        DataBootstrap.onRequestError();
                        dismissPayView();
                        showPayError();
                    }
                });
        RequestManager.addRequest(activity, request);
    }

    private void startAlipayPay(String payInfo){
        Runnable alipayRunnable = new AlipayPayRunnable(this, payInfo);
        new Thread(alipayRunnable).start();

    }

    /**
     * 支付宝免密支付登录授权请求
     * @param payChannelTo
     */
    public final void requestAlipaySign(PayChannelTo payChannelTo){
        showLoading();
        String url = DataBootstrap.buildUrl("pay/alipayagreementsign.do", payChannelTo.getId(),
                                      payTo.getDcnPayCode(), payTo.getTransNo());
        StringRequest request = new StringRequest(
                url, new AlipaySignResponseListener(this),
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError volleyError) {
                        DataBootstrap.onRequestError();
                        dismissPayView();
                        showPayError();
                    }
                });
        RequestManager.addRequest(activity, request);
    }


    /**
     * 支付宝免密充值请求
     * @param payChannelTo
     */
    public final void requestAlipayAgreement(PayChannelTo payChannelTo){
        showLoading();
        String url = DataBootstrap.buildUrl(
                "pay/alipayagreement.do",payChannelTo.getId(),
                payTo.getDcnPayCode(), payTo.getTransNo());
        StringRequest request = new StringRequest(
                url, new AlipayAgreementResponseListener(this), 
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError volleyError) {
                        DataBootstrap.onRequestError();
                        dismissPayView();
                        showPayError();
                    }
                });

        RequestManager.addRequest(activity, request);
    }

    /**
     * Holds the channel id of the latest requestUnionPay call. onActivityResult reports it as the
     * pay type when request code 10 succeeds; it is 0 if no UnionPay request was made on this
     * handler.
     */
    private int channelId = 0;
    /**
     * 银联充值请求
     * @param payChannelTo
     */
    public final void requestUnionPay(PayChannelTo payChannelTo){
        showLoading();
        // Integer.parseInt throws NumberFormatException for a non-numeric id, before any request
        // is queued.
        channelId = Integer.parseInt(payChannelTo.getId());
        String url = DataBootstrap.buildUrl("pay/upmpclient.do",payChannelTo.getId(),
                                      payTo.getDcnPayCode(), payTo.getTransNo());
        StringRequest request = new StringRequest(
                url, new UnionPayResponseListener(this),
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError volleyError) {
                        DataBootstrap.onRequestError();
                        dismissPayView();
                        showPayError();
                    }
                });
        RequestManager.addRequest(activity, request);
    }

    public final void startUnionPay(String tn){
        // Starts the UnionPay plugin with the server's transaction number tn and the mode string
        // "00", passed as-is. The plugin's result returns to the activity and must be forwarded to
        // onActivityResult.
        UPPayAssistEx.startPay(activity, null, null, tn, "00");
    }

    /**
     * 支付渠道页面的结果回调
     * @param requestCode 请求码
     * @param data 返回数据
     */
    public final void onActivityResult(int requestCode, Intent data) {
        // A null Intent carries no result, so nothing is reported and the pay view stays as it is.
        if (data == null) {
            return;
        }
        // Request code 500 reads the "result" extra with an exact match. Only "success" closes the
        // view and reports PAY_TYPE_UNIONPAY, first to Dorrevik and then to the global listener;
        // any other value changes nothing.
        if (requestCode == 500) {
            String str = data.getExtras().getString("result");
            if ("success".equals(str)) {
                view.closePayView();
                Dorrevik.paySuccess(activity, payTo, PAY_TYPE_UNIONPAY);
                if (ConstantsListener.resultListener != null) {
                    ConstantsListener.resultListener.paySuccess(payTo);
                }
            } else if ("cancel".equals(str) || "fail".equals(str)) {
                // 失败或取消时不做处理
            } else if ("error".equals(str)) {
                // 出错时不做处理
            }
        }else if(requestCode == 10){
            // Request code 10 compares "pay_result" ignoring case, so "SUCCESS" also counts. A
            // success reports the saved channelId rather than a fixed type constant.
            String str = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                view.closePayView();
                Dorrevik.paySuccess(activity, payTo, channelId);
                if (ConstantsListener.resultListener != null) {
                    ConstantsListener.resultListener.paySuccess(payTo);
                }
            } else if ("fail".equalsIgnoreCase(str)) {
                // 失败时不做处理
            } else if ("cancel".equalsIgnoreCase(str)) {
                // 取消时不做处理
            }            
        }
    }
    
    /**
     * 发送nfc支付请求
     * @param payChannelTo
     */
    public final void requestNfcPay(PayChannelTo payChannelTo) {
        showLoading();
        String url = DataBootstrap.buildUrl(
                "pay/nfcclient.do", payChannelTo.getId(),
                payTo.getDcnPayCode(), payTo.getTransNo());
        StringRequest request = new StringRequest(
                url, new NfcResponseListener(this),
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError volleyError) {
                        DataBootstrap.onRequestError();
                        dismissPayView();
                        showPayError();
                    }
                });
        RequestManager.addRequest(activity, request);

    }
    
    /**
     * nfc支付请求
     * @param payInfo
     */
    public final void startWepayPay(String payInfo) {
        // payinfo为支付信息JSONObject
        try {
            // A null or empty payInfo returns quietly, with no plugin call and no toast.
            if (!TextUtils.isEmpty(payInfo)) {
                // The info arrives URL-encoded. After decoding, parsing it into a JSONObject and
                // serialising it again rejects text that is not a JSON object; that text lands in
                // the catch block, which shows the error toast.
                payInfo = URLDecoder.decode(payInfo);
                JSONObject jso = new JSONObject(payInfo);
                WepayPlugin.getInstance().genWepayPayRequestJarFrag(view,
                        jso.toString(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showPayError();
        }
    }

    public final void requestWechatNowPay(PayChannelTo payChannelTo){
        // Same shape as the other requests, but WechatResponseListener checks no result code; any
        // non-empty body is taken as the payment data.
        showLoading();
        String url = DataBootstrap.buildUrl(
                "pay/wxNowPayClient.do", payChannelTo.getId(),
                payTo.getDcnPayCode(), payTo.getTransNo());
        StringRequest request = new StringRequest(
                url, new WechatResponseListener(this),
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError volleyError) {
                        DataBootstrap.onRequestError();
                        dismissPayView();
                        showPayError();
                    }
                });
        RequestManager.addRequest(activity, request);
    }
    
    /**
     * 检查支付参数是否为空，为空时关闭加载框
     * @param payInfo
     * @return
     */
    private synchronized boolean validatePayInfo(String payInfo) {
        showLoading();
        if (TextUtils.isEmpty(payInfo)) {
            dismissPayView();
            return false;
        }
        return true;
    }
    
    /**
     * Package-private so all the listeners show the same fetch-failure toast. getString goes
     * through the fragment, so the fragment must still be attached when a late response arrives.
     */
    final void showPayError() {
        String errorTip = this.view.getString(DcnResources.StringRes.payGetinfoFail);
        Toast.makeText(activity, errorTip, Toast.LENGTH_SHORT).show();
    }

    private void showFailureToast() {
        String text = view.getString(DcnResources.StringRes.payFail);
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    private void showLoading() {
        this.view.showLoading("", false);
    }

    /**
     * Only dismisses the loading indicator; the pay view itself is closed through
     * view.closePayView.
     */
    private void dismissPayView() {
        this.view.dismissLoading();
    }
}
