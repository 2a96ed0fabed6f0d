/*
 * Runs each payment channel end to end through SdkActivity. quickPay opens the quick-pay page for
 * a channel, order and channel JSON, and clicking the pay button starts that channel. The Alipay,
 * WeChat, UnionPay and NFC components and PayServer are configured through static setters.
 * Outcomes are read from the results list, the latest toast, whether the activity finishes, and
 * the intent started for the result page. Tests put shared static answers back to failing or
 * cancelled values at the end so later tests do not inherit success.
 */
package com.dorrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.alipay.sdk.app.PayTask;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.dialog.AlipayHintDialog;
import com.dorrevik.pay.ChannelPayFragment;
import com.dorrevik.pay.PayChannelHandler;
import com.dorrevik.pay.PayResultFragment;
import com.dorrevik.util.CarrierOperatorUtils;
import com.dorrevik.util.PreferenceStore;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.xuangames.ycyfk.dn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest extends PayTestSupport {

    private SdkActivity pay(int channelId, PayTo payTo, String price) {
        // The price replaces 6.00 in the CHANNELS JSON, so each call can vary the product price
        // the page sees.
        SdkActivity activity = quickPay(channelId, payTo, CHANNELS.replace("6.00", price));
        activity.findViewById(R.id.dcn_btnPay).performClick();
        return activity;
    }

    private SdkActivity pay(int channelId) {
        // The transaction number is T plus the channel id, for example T6, which appears in
        // results as "success T6".
        return pay(channelId, order("T" + channelId), "6.00");
    }

    private int resultFlag() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // The started intent must open the result page at position 2 before its flag is read; -1
        // marks a missing flag.
        assertEquals(2, next.getIntExtra("KEY_POSITION", -1));
        return next.getIntExtra(PayResultFragment.PAY_RESULT_FLAG_KEY, -1);
    }

    private void waitForToast(String text) throws Exception {
        // Payments finish asynchronously, so the assertion waits for the toast text instead of
        // checking it at once.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alipayPaysWithTheOrderFromTheServer() throws Exception {
        PayTask.setResultStatus("9000");
        // With status 9000 the listener records success, the page finishes, the result page gets
        // RESULT_SUCCESS and channel 6 is remembered for quick pay.
        SdkActivity activity = pay(6);
        waitUntil(() -> !results.isEmpty());
        assertEquals("[success T6]", results.toString());
        assertTrue(activity.isFinishing());
        assertEquals(PayResultFragment.RESULT_SUCCESS, resultFlag());
        assertEquals(6, PreferenceStore.getInt(app, ChannelPayFragment.PRE_PAY_CHANNEL_KEY));

        // Status 8000 ends in the pending toast. An order with a null transaction number fails
        // before paying and shows the payment-info error toast.
        PayTask.setResultStatus("8000");
        pay(6);
        waitForToast("支付结果确认中");
        pay(6, order(null), "6.00");
        waitForToast("获取支付信息失败");
        // Sets the shared status back to 6001 so later tests do not inherit success.
        PayTask.setResultStatus("6001");
    }

    /** Pays 6.00 with Alipay and answers which way it went: plain, agreement or hint. */
    private String alipayRoute(String price) throws Exception {
        results.clear();
        PayTask.setResultStatus("9000");
        // Agreement code 3059 makes the agreement route report failure, which is how that route is
        // told apart from a plain payment.
        PayServer.setAgreementCode(3059);
        SdkActivity activity = pay(6, order("T6"), price);
        // A visible hint dialog is dismissed at once, so no payment result is awaited on that
        // route.
        if (ShadowDialog.getLatestDialog() instanceof AlipayHintDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().dismiss();
            return "hint";
        }
        waitUntil(() -> !results.isEmpty());
        PayTask.setResultStatus("6001");
        // At status 9000 only the plain route reports success; with code 3059 the agreement route
        // reports failure.
        return results.get(0).startsWith("success") ? "plain" : "agreement";
    }

    @Test
    public void alipayRoutesByQuickSupportAppPriceSignAndHint() throws Exception {
        assertEquals("plain", alipayRoute("6.00"));
        PreferenceStore.putBoolean(app, "KEY_PAY_SUPPORT_ALIPAY_QUICK", true);
        PreferenceStore.putBoolean(app, "KEY_PAY_IS_ALIPAY_SIGN", true);
        // Quick support and signing alone still pay plainly while the Alipay app is not installed.
        assertEquals("plain", alipayRoute("6.00"));
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.eg.android.AlipayGphone"));
        // Once the app is installed, 100.01 still pays plainly while 100.00 takes the agreement
        // route, so the agreement applies only up to 100.00.
        assertEquals("plain", alipayRoute("100.01"));
        assertEquals("agreement", alipayRoute("100.00"));
        PreferenceStore.putBoolean(app, "KEY_PAY_IS_ALIPAY_SIGN", false);
        // An unsigned user sees the hint until the hint preference is turned off, and then pays
        // plainly.
        assertEquals("hint", alipayRoute("6.00"));
        PreferenceStore.putBoolean(app, "pre_pay_alipaydaikou_hint", false);
        assertEquals("plain", alipayRoute("6.00"));
    }

    @Test
    public void alipayAgreementAnswersByServerCode() throws Exception {
        PreferenceStore.putBoolean(app, "KEY_PAY_SUPPORT_ALIPAY_QUICK", true);
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.eg.android.AlipayGphone"));
        // Each row pairs a server code with the expected result flag. Only 2000 reports success to
        // the listener; the other codes report failure with no order.
        int[][] cases = {{2000, PayResultFragment.RESULT_SUCCESS}, {3061, PayResultFragment.RESULT_FAILED},
                {3060, PayResultFragment.RESULT_PENDING}, {4112, PayResultFragment.RESULT_FAILED}};
        for (int[] c : cases) {
            // The sign flag is set again before every case, because a run can clear it, as the
            // final assertion shows.
            PreferenceStore.putBoolean(app, "KEY_PAY_IS_ALIPAY_SIGN", true);
            results.clear();
            PayServer.setAgreementCode(c[0]);
            SdkActivity activity = pay(6);
            waitUntil(activity::isFinishing);
            assertEquals(c[1], resultFlag());
            assertEquals(c[0] == 2000 ? "[success T6]" : "[failed null]", results.toString());
        }
        assertFalse(PreferenceStore.getBoolean(app, "KEY_PAY_IS_ALIPAY_SIGN", true));
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void alipayHintPaysDirectlyOrOpensSign() throws Exception {
        PreferenceStore.putBoolean(app, "KEY_PAY_SUPPORT_ALIPAY_QUICK", true);
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.eg.android.AlipayGphone"));
        PayTask.setResultStatus("9000");
        pay(6);
        // Without signing, paying shows the hint, and choosing continue pays directly with Alipay.
        ShadowDialog.getLatestDialog().findViewById(R.id.dcn_btnContinuePay).performClick();
        waitUntil(() -> !results.isEmpty());
        assertEquals("[success T6]", results.toString());
        PayTask.setResultStatus("6001");
        // Recorded starts are cleared so the next started activity read below is the signing
        // intent.
        shadowOf(app).clearNextStartedActivities();

        SdkActivity activity = pay(6);
        // Checking no-hint and then choosing sign finishes the page and opens an alipays URI. It
        // also caches the order with the server's seqId seqT6 and turns the hint off.
        ShadowDialog.getLatestDialog().findViewById(R.id.dcn_cbNoHint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dcn_btnOpenSign).performClick();
        waitUntil(activity::isFinishing);
        String sign = shadowOf(app).getNextStartedActivity().getDataString();
        assertTrue(sign, sign.startsWith("alipays://platformapi/startapp?appId=20000067&url=http%3A%2F%2F"));
        assertTrue(PreferenceStore.getString(app, PayChannelHandler.KEY_PAY_PAYTO_QUICK_CACHE).contains("\"seqId\":\"seqT6\""));
        assertFalse(PreferenceStore.getBoolean(app, "pre_pay_alipaydaikou_hint", true));
    }

    @Test
    public void unionPayAnswersThroughActivityResult() throws Exception {
        // Channels 5 and 8 both start the UnionPay screen with request code 10 and the server's tn
        // value for the order.
        for (int channelId : new int[] {5, 8}) {
            shadowOf(app).clearNextStartedActivities();
            SdkActivity activity = pay(channelId);
            ShadowActivity shadow = shadowOf(activity);
            waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(10, started.requestCode);
            assertEquals("tnT" + channelId, started.intent.getStringExtra("tn"));
            // A fail answer keeps the page open; only a success answer finishes it and remembers
            // the channel.
            shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
            assertFalse(activity.isFinishing());
            shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
            assertTrue(activity.isFinishing());
            assertEquals(channelId, PreferenceStore.getInt(app, ChannelPayFragment.PRE_PAY_CHANNEL_KEY));
        }
        assertEquals("[success T5, success T8]", results.toString());
    }

    @Test
    public void nfcPaysWithDecodedInfoAndRejectsBadInfo() throws Exception {
        SdkActivity activity = pay(10);
        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(500, started.requestCode);
        // The payInfo extra carries the order's JSON payment info, and the screen is launched with
        // request code 500.
        assertEquals("{\"transNo\":\"T10\",\"payCode\":\"P001\",\"channelId\":\"10\"}", started.intent.getStringExtra("payInfo"));
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", "success"));
        assertTrue(activity.isFinishing());
        assertEquals("[success T10]", results.toString());

        // Calling startWepayPay directly with info that does not decode to JSON shows the
        // payment-info error toast.
        new PayChannelHandler((ChannelPayFragment) quickPay(10).getFragmentManager()
                .findFragmentById(R.id.dcn_content), order("T1")).startWepayPay("not%20json");
        assertEquals("获取支付信息失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsGoesToTheGameWithOperator() throws Exception {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // SIM operator 46001 gives code 2, which is passed to the game after the SMS text built
        // from the pay code and transaction number.
        shadowOf(telephony).setSimOperator("46001");
        pay(13);
        waitUntil(() -> !results.isEmpty());
        assertEquals("[sms port=1066013&text=DCN#P001#T13 2]", results.toString());
        // With no listener set, an SMS payment still ends by dismissing its loading dialog.
        ConstantsListener.resultListener = null;
        pay(13);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        // Table check of the operator mapping; both a foreign code and an empty SIM value give 0.
        String[] operators = {"46000", "46002", "46007", "46003", "310260", ""};
        int[] codes = {1, 1, 1, 3, 0, 0};
        for (int i = 0; i < operators.length; i++) {
            shadowOf(telephony).setSimOperator(operators[i]);
            assertEquals(operators[i], codes[i], CarrierOperatorUtils.getOperatorCode(app));
        }
    }

    @Test
    public void wechatAnswersByResponseCode() throws Exception {
        // Response 01 shows the failure toast with the message, and 03 shows the unknown-state
        // toast.
        WechatPayPlugin.setAnswer("01", "余额不足");
        pay(15);
        waitForToast("交易失败：余额不足");
        WechatPayPlugin.setAnswer("03", "超时");
        pay(15);
        waitForToast("交易状态未知：超时");
        WechatPayPlugin.setAnswer("02", "cancelled");
        // A cancel (02) leaves the page open. This is checked after a later attempt with an empty
        // order has shown its error toast.
        SdkActivity cancelled = pay(15);
        pay(15, order(""), "6.00");
        waitForToast("获取支付信息失败");
        assertFalse(cancelled.isFinishing());
        // Response 00 succeeds, finishes the page and remembers channel 15 for quick pay.
        WechatPayPlugin.setAnswer("00", "");
        SdkActivity paid = pay(15);
        waitUntil(paid::isFinishing);
        assertEquals("[success T15]", results.toString());
        assertEquals(15, PreferenceStore.getInt(app, ChannelPayFragment.PRE_PAY_CHANNEL_KEY));
        // Sets the shared WeChat answer back to cancelled so later tests do not inherit success.
        WechatPayPlugin.setAnswer("02", "cancelled");
    }
}
