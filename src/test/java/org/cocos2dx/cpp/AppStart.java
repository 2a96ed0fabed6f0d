/*
 * Runs the game and pay flow end to end and prints each step instead of asserting: it launches
 * AppActivity, shows and hides the progress dialog, starts a PayServer and the library server, and
 * lets DynamicLibLoader report its init result. Then it opens quick pay with no channel stored,
 * follows the hand-off to the channel list, picks position 4 (短信, id 13), pays, and leaves through
 * the exit dialog's cancel button, printing what the listener receives. Only exceptions or the 30
 * s limit of waitUntil make it fail.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dorrevik.ConstantsListener;
import com.dorrevik.PayResultListener;
import com.dorrevik.PayTestSupport;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.DynamicLibLoader;
import com.hy.hig.util.UIUtils;
import com.sun.net.httpserver.HttpServer;
import com.xuangames.ycyfk.dn.R;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import payserver.PayServer;

/**
 * Starts the app under Robolectric, its host here: mvn -B test -Dtest=AppStart. It launches the
 * game's activity, then does the game's part for the pay SDK and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the text of each view id, each after " | ", into one printed line.
     */
    private static String show(Activity screen, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(" | ").append(PayTestSupport.text(screen, id));
        }
        return shown.toString();
    }

    @Test
    public void start() throws Exception {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("[game] " + game.getClass().getName() + " started");
        UIUtils.showProgressDialog();
        idle();
        System.out.println("[game] progress dialog: "
                + ((ShadowProgressDialog) shadowOf(ShadowDialog.getLatestDialog())).getMessage());
        UIUtils.hideProgressDialog();
        idle();

        // Listens on the port of the server URL resource, where the pay screens send their
        // requests.
        PayServer payServer = new PayServer(URI.create(game.getString(R.string.dcn_server_url)).getPort());
        HttpServer libraryServer = PayTestSupport.serveLibrary();
        LinkedBlockingQueue<Boolean> init = new LinkedBlockingQueue<>();
        // The loader's result is added to the queue; poll waits up to 10 s and prints null if none
        // came.
        new DynamicLibLoader(game, init::add).update("2.1", PayTestSupport.url(libraryServer, "/lib"));
        System.out.println("[sdk] init finished: " + init.poll(10, TimeUnit.SECONDS));

        LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
        // Replaces the static listener so callbacks land in this queue in order.
        ConstantsListener.resultListener = new PayResultListener() {
            public void paySuccess(PayTo payTo) { results.add("paySuccess"); }
            public void payFailed(PayTo payTo, String msg) { results.add("payFailed " + msg); }
            public void payPending(PayTo payTo, String msg) { results.add("payPending " + msg); }
            public void onPaySms(Activity activity, PayTo payTo, String smsInfo, int operator) {
                results.add("onPaySms " + smsInfo + " operator " + operator);
            }
        };
        Activity quick = Robolectric.buildActivity(SdkActivity.class, new Intent(game, SdkActivity.class)
                .putExtra("PAY_TO", PayTestSupport.order("T20261216"))
                .putExtra("PAY_CHANNEL", PayTestSupport.CHANNELS)).setup().get();
        // Nothing was stored as the last channel, so quick pay is expected to close and start the
        // channel list.
        System.out.println("[pay] quick pay: no channel stored, closing: " + quick.isFinishing());

        // Opens the intent that quick pay started.
        Activity list = Robolectric.buildActivity(SdkActivity.class,
                shadowOf(game.getApplication()).getNextStartedActivity()).setup().get();
        ListView channels = list.findViewById(R.id.dcn_lvPayType);
        for (int i = 0; i < channels.getAdapter().getCount(); i++) {
            System.out.println("[pay] channel list: " + channels.getAdapter().getItem(i));
        }
        channels.performItemClick(null, 4, 4);
        // Runs the switch to the pay fragment before its texts are read.
        idle();
        System.out.println("[pay] quick pay" + show(list, R.id.dcn_tvOrderMoney, R.id.dcn_tvProductName,
                R.id.dcn_tvPayChannel, R.id.dcn_tvCountdownBack));
        list.findViewById(R.id.dcn_btnPay).performClick();
        // waitUntil idles the main looper while the payment's callback is awaited.
        PayTestSupport.waitUntil(() -> !results.isEmpty());
        // poll takes and removes the first result, so the next print shows the exit's result.
        System.out.println("[game] " + results.poll());

        list.findViewById(R.id.dcn_btnExit).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        System.out.println("[pay] exit dialog showing: " + exit.isShowing());
        // Cancel reports payFailed and closes the pay screen.
        exit.findViewById(R.id.dcn_payment_cancel_button).performClick();
        System.out.println("[game] " + results.poll() + "; pay screen closing: " + list.isFinishing());
        // stop(0) closes the library server without waiting for open exchanges.
        libraryServer.stop(0);
        payServer.stop();
    }
}
