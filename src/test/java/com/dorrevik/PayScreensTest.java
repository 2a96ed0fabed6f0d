/*
 * Robolectric tests of the pay screens in SdkActivity: quick pay with a stored channel, the
 * hand-off to the channel list, switching channel, an unsupported channel, the exit dialog, a
 * failed request and the result screens. Each test opens screens through PayTestSupport, which
 * stores the last channel in PreferenceStore, runs the PayServer and collects every listener
 * callback as text in results. Countdowns are driven by sleeping real time and then idling the
 * main looper.
 */
package com.dorrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.activity.SdkActivity;
import com.dorrevik.dialog.ExitPayDialog;
import com.dorrevik.pay.ChannelListFragment;
import com.dorrevik.pay.ChannelPayFragment;
import com.dorrevik.pay.PayResultFragment;
import com.dorrevik.util.PreferenceStore;
import com.xuangames.ycyfk.dn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest extends PayTestSupport {

    @Test
    public void quickPayShowsTheOrderAndPaysAtZero() throws Exception {
        // The product line is expected to join the subject 60钻石 from CHANNELS with this stored
        // name.
        PreferenceStore.putString(app, "KEY_PAY_APP_NAME", "星际");
        SdkActivity activity = quickPay(13);
        assertEquals("￥6.00", text(activity, R.id.dcn_tvOrderMoney));
        assertEquals("购买60钻石-星际", text(activity, R.id.dcn_tvProductName));
        TextView channel = activity.findViewById(R.id.dcn_tvPayChannel);
        assertEquals("短信", channel.getText().toString());
        // The channel name must be underlined; clicking it opens the channel list, as the
        // switching test shows.
        assertTrue((channel.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals("将在10秒后自动支付", text(activity, R.id.dcn_tvCountdownBack));
        sleepAndIdle(10500); // the UI thread runs all ten ticks late, at once
        // The payment goes through the server, so its callback may come only after a few looper
        // turns.
        waitUntil(() -> !results.isEmpty());
        sleepAndIdle(500);
        // A further half second checks that reaching zero pays once, not once per late tick.
        assertEquals(results.toString(), 1, results.size());
        assertTrue(results.get(0).startsWith("sms "));
    }

    @Test
    public void unknownOrMissingChannelHandsOffToTheList() throws Exception {
        // 99 matches no channel in CHANNELS, so quick pay closes and starts the list screen
        // instead.
        SdkActivity activity = quickPay(99);
        assertTrue(activity.isFinishing());
        SdkActivity list = nextScreen();
        // The list screen is opened cancelable and lists all seven channels in CHANNELS order.
        assertTrue(list.getIntent().getBooleanExtra("KEY_CANCELABLE", false));
        ListView channels = list.findViewById(R.id.dcn_lvPayType);
        assertEquals(7, channels.getAdapter().getCount());
        assertEquals("支付宝", channels.getAdapter().getItem(0));
    }

    @Test
    public void channelNameSwitchesTheQuickPayChannel() throws Exception {
        SdkActivity activity = quickPay(6);
        activity.findViewById(R.id.dcn_tvPayChannel).performClick();
        TextView oldCountdown = activity.findViewById(R.id.dcn_tvCountdownBack);
        // Clicking the channel name replaces the content with ChannelListFragment in the same
        // activity.
        waitUntil(() -> activity.getFragmentManager().findFragmentById(R.id.dcn_content) instanceof ChannelListFragment);
        sleepAndIdle(1500);
        // The old countdown text still reads 10 s after 1.5 s, so it stopped ticking when the list
        // replaced it.
        assertEquals("将在10秒后自动支付", oldCountdown.getText().toString());

        ListView channels = activity.findViewById(R.id.dcn_lvPayType);
        // Position 4 is 短信, id 13: choosing it stores 13 as the last channel and goes back to
        // ChannelPayFragment with that name.
        channels.performItemClick(null, 4, 4);
        waitUntil(() -> activity.getFragmentManager().findFragmentById(R.id.dcn_content) instanceof ChannelPayFragment);
        assertEquals(13, PreferenceStore.getInt(app, ChannelPayFragment.PRE_PAY_CHANNEL_KEY));
        assertEquals("短信", text(activity, R.id.dcn_tvPayChannel));
    }

    @Test
    public void unsupportedChannelShowsToastAndEndsTheCountdown() throws Exception {
        // Channel 7 is 点卡, which the pay button rejects with a toast.
        SdkActivity activity = quickPay(7);
        activity.findViewById(R.id.dcn_btnPay).performClick();
        assertEquals("暂不支持该支付方式", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dcn_payment_continue_button).performClick();
        sleepAndIdle(1500);
        // The countdown text stays empty after back and continue: the rejected payment ended the
        // countdown, and continue does not restart it.
        assertEquals("", text(activity, R.id.dcn_tvCountdownBack));
    }

    @Test
    public void exitDialogLeavesContinuesOrIsDismissed() throws Exception {
        SdkActivity activity = quickPay(13);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitPayDialog && dialog.isShowing());
        activity.onBackPressed();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.dcn_btnExit).performClick();
        sleepAndIdle(1500);
        // While the dialog from the exit button is up, the countdown holds at 10 s.
        assertEquals("将在10秒后自动支付", text(activity, R.id.dcn_tvCountdownBack));
        ShadowDialog.getLatestDialog().findViewById(R.id.dcn_payment_continue_button).performClick();
        // Continue resumes the countdown, which then shows 9.
        waitUntil(() -> text(activity, R.id.dcn_tvCountdownBack).contains("9"));

        activity.findViewById(R.id.dcn_btnExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dcn_payment_cancel_button).performClick();
        // Cancel reports payFailed with a null message, printed as null, and closes the screen.
        assertEquals("[failed null]", results.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestDismissesLoadingAndShowsToast() throws Exception {
        stopServer();
        SdkActivity activity = quickPay(6);
        activity.findViewById(R.id.dcn_btnPay).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitUntil(() -> "获取支付信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        // A new server and listener are set up so that the @After stopServer has a running server
        // to stop.
        setUpPay();
    }

    /**
     * Opens the result screen for order T1 with the given flag and KEY_POSITION 2; each call opens
     * a new activity.
     */
    private SdkActivity resultScreen(int flag) {
        Intent intent = payIntent(order("T1"), CHANNELS).putExtra("KEY_POSITION", 2)
                .putExtra(PayResultFragment.PAY_RESULT_FLAG_KEY, flag);
        return open(intent);
    }

    @Test
    public void resultScreensCloseReportAndPayAgain() throws Exception {
        SdkActivity success = resultScreen(PayResultFragment.RESULT_SUCCESS);
        assertEquals("支付成功", text(success, R.id.dcn_tvResult));
        assertEquals("将在3秒后返回游戏", text(success, R.id.dcn_tvRemark));
        SdkActivity failed = resultScreen(PayResultFragment.RESULT_FAILED);
        assertEquals("支付失败", text(failed, R.id.dcn_tvResult));
        SdkActivity pending = resultScreen(PayResultFragment.RESULT_PENDING);
        assertEquals("支付结果确认中，请稍后查看", text(pending, R.id.dcn_tvRemark));
        SdkActivity again = resultScreen(PayResultFragment.RESULT_SUCCESS);
        again.findViewById(R.id.dcn_btnPay).performClick();
        sleepAndIdle(4500); // the UI thread runs the ticks late, after the count passed 0
        // By now success and failed have closed on their own and pending stays; again, whose pay
        // button was pressed, went to the channel list instead, and closing by countdown reported
        // nothing.
        assertTrue(success.isFinishing() && failed.isFinishing());
        assertFalse(pending.isFinishing());
        assertFalse(again.isFinishing());
        assertTrue(again.getFragmentManager().findFragmentById(R.id.dcn_content) instanceof ChannelListFragment);
        assertTrue(results.isEmpty());

        // A fresh success screen is opened because the first has closed; exit buttons report
        // success with the transNo, and failed or pending with an empty message.
        resultScreen(PayResultFragment.RESULT_SUCCESS).findViewById(R.id.dcn_btnExit).performClick();
        failed.findViewById(R.id.dcn_btnExit).performClick();
        pending.findViewById(R.id.dcn_btnExit).performClick();
        assertEquals("[success T1, failed , pending ]", results.toString());
        assertTrue(pending.isFinishing());
    }
}
