/*
 * Shows a quick-pay screen for the channel the user paid with before, and pays through it by
 * itself when a ten-second countdown runs out, unless the user acts first. onCreateView reads the
 * order and the channel list from the arguments and looks for the channel whose id matches the
 * stored preference. When none matches it hands over to SdkActivity; otherwise it builds a
 * PayChannelHandler and binds the views. The pay button, the last countdown tick and the exit
 * dialog share the timer and countdown fields. dispatchPayChannel routes by channel id to the
 * handler's requests, and startChannelPay chooses among the Alipay requests.
 */
package com.dorrevik.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.ConstantsListener;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.data.to.PayChannelResultTo;
import com.dorrevik.data.to.PayChannelTo;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.dialog.AlipayHintDialog;
import com.dorrevik.dialog.ExitPayDialog;
import com.dorrevik.util.AppUtil;
import com.dorrevik.util.DcnResources;
import com.dorrevik.util.PreferenceStore;
import com.dorrevik.util.ScreenUtil;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

public class ChannelPayFragment extends BaseFragment {
    private View rootView;

    /**
     * Order taken from the PAY_TO argument; onCreateView overwrites its product name and money
     * with the subject and price from the channel result before any view shows them.
     */
    PayTo payTo;

    /**
     * Stays null when no channel matches the stored id, and then neither the handler nor the views
     * are set up.
     */
    PayChannelTo payChannel = null;
    PayChannelHandler channelPresenter;
    ExitPayDialog exitDialog;

    TextView countdownText;

    Timer timer;
    /**
     * Seconds left before payment starts by itself. It is set to 0 once a payment has been
     * dispatched, which makes startCountdown return without scheduling.
     */
    private int countdown = 10;


    /**
     * Preference key for a channel id stored as an int, which is compared with each channel's
     * string id after parsing.
     */
    public static final String PRE_PAY_CHANNEL_KEY = "pre_pay_channel";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(DcnResources.LayoutRes.paymentQuickMain, null);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            payTo = (PayTo) bundle.getSerializable("PAY_TO");
            // PAY_CHANNEL holds the channel result as a JSON string, which Gson turns into the
            // object with subject, price and channel list.
            PayChannelResultTo payChannelResultTo = new Gson().fromJson(bundle.getString
                    ("PAY_CHANNEL"), PayChannelResultTo.class);
            payTo.setProductName(payChannelResultTo.getSubject());
            payTo.setProductMoney(payChannelResultTo.getPrice());

            int prePayChannelId = PreferenceStore.getInt(hostActivity, PRE_PAY_CHANNEL_KEY);
            PayChannelTo[] payChannels =
                    payChannelResultTo.getPaychannels();

            // The first channel in the list whose id equals the stored id is taken.
            for (PayChannelTo channel : payChannels) {
                // Each channel id must be a decimal integer string, since parseInt throws
                // otherwise.
                if (prePayChannelId == Integer.parseInt(channel.getId())) {
                    payChannel = channel;
                    break;
                }
            }
            // No stored channel is offered in this list, so the user goes to SdkActivity to choose
            // one and this fragment closes.
            if (payChannel == null) {
                if (timer != null) {
                    timer.cancel();
                }

                goToSdkActivity();
            } else {

                // dispatchPayChannel and onActivityResult use this handler, and it is built only
                // when a channel was found.
                channelPresenter = new PayChannelHandler(this, payTo);
            }
        }

        // The kept rootView may still be attached to the container from an earlier creation; a
        // view that still has a parent cannot be added to a new one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        if (payChannel != null) {
            bindViews();
        }

        return rootView;
    }

    /**
     * 绑定页面
     */
    private void bindViews() {
        Button btnExit = (Button) rootView.findViewById(DcnResources.IdRes.btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitDialog == null || !exitDialog.isShowing()) {
                    showExitDialog();
                }
            }
        });

        TextView tvOrderMoney = (TextView) rootView.findViewById(DcnResources.IdRes.tvOrderMoney);
        TextView tvProductName = (TextView) rootView.findViewById(DcnResources.IdRes.tvProductName);
        countdownText = (TextView) rootView.findViewById(DcnResources.IdRes.tvCountdownBack);

        TextView payChannelBtn = (TextView) rootView.findViewById(DcnResources.IdRes
                .tvPayChannel);
        // Underlined so the channel name reads as a link to the channel list.
        payChannelBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        payChannelBtn.getPaint().setAntiAlias(true);
        payChannelBtn.setText(payChannel.getName());
        payChannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown stops while the channel list shows, so the old channel is not paid.
                if (timer != null) {
                    timer.cancel();
                }
                hostActivity.push(hostActivity.getFragment(ChannelListFragment.class), "pay_channel");
            }
        });

        if (payTo != null) {
            tvOrderMoney.setText("￥" + payTo.getProductMoney());
            String appName = PreferenceStore.getString(hostActivity, PayChannelHandler.KEY_PAY_APP_NAME);
            tvProductName.setText("购买" + payTo.getProductName() + "-" + appName);
        }

        // The @1 placeholder in the string resource takes the seconds left, here the starting 10.
        countdownText.setText(getString(DcnResources.StringRes.payCountdownBackChannel)
                .replace("@1", String.valueOf(countdown)));

        // The countdown starts as soon as the views are bound; after ten ticks it calls
        // dispatchPayChannel without a tap.
        startCountdown();

        Button btnPay = (Button) rootView.findViewById(DcnResources.IdRes.btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchPayChannel();
            }
        });
    }

    /**
     * 根据渠道进行下单
     */
    private void dispatchPayChannel() {
        // Cancelled first so that no later tick runs once payment has begun.
        if (timer != null) {
            timer.cancel();
        }
        // The countdown ends with the first payment, so it does not start again and pay twice.
        countdown = 0;
        countdownText.setText("");
        // The channel id picks the request: 6 goes through startChannelPay, 5 and 8 share the
        // UnionPay request, and any id not listed shows an unsupported-channel toast and orders
        // nothing.
        switch (Integer.parseInt(payChannel.getId())) {

            case 6:
                startChannelPay(payChannel);
                break;
            case 5:
                channelPresenter.requestUnionPay(payChannel);
                break;
            case 8:
                channelPresenter.requestUnionPay(payChannel);
                break;
            case 10:
                channelPresenter.requestNfcPay(payChannel);
                break;
            case 13:
                channelPresenter.requestSmsPay(payChannel);
                break;
            case 15:
                channelPresenter.requestWechatNowPay(payChannel);
                break;
            default:
                Toast.makeText(getActivity(),
                        getString(DcnResources.StringRes.payChannelNonsupport),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * 开始支付
     */
    private void startChannelPay(final PayChannelTo payChannelTo) {
        // Both flags are read from preferences with false as the default.
        boolean isSupportAlipayQuick = PreferenceStore.getBoolean(hostActivity, PayChannelHandler.KEY_PAY_SUPPORT_ALIPAY_QUICK, false);
        boolean isSupportAlipaySign = PreferenceStore.getBoolean(hostActivity, PayChannelHandler.KEY_PAY_IS_ALIPAY_SIGN, false);

        // requestAlipayPay is used whenever quick pay is off, the Alipay app is missing, the price
        // is above 100 or the hint is turned off. For example, price 50 with the sign flag set
        // calls requestAlipayAgreement, and price 150 calls requestAlipayPay whatever the flags
        // are.
        if (!isSupportAlipayQuick) {
            channelPresenter.requestAlipayPay(payChannelTo);
            return;
        } else if (!AppUtil.isAppInstalled(hostActivity, "com.eg.android.AlipayGphone")) {///是否安装支付宝
            channelPresenter.requestAlipayPay(payChannelTo);
            return;
        }

        // Product money is a decimal string; parseDouble throws if it is not numeric.
        double price = Double.parseDouble(payTo.getProductMoney());
        if (price > 100) {
            channelPresenter.requestAlipayPay(payChannelTo);
            return;
        }

        if (isSupportAlipaySign && price <= 100) {
            channelPresenter.requestAlipayAgreement(payChannelTo);
            return;
        }

        // The hint key defaults to true, so the dialog shows until that key is stored as false.
        boolean isShow = PreferenceStore.getBoolean
                (getActivity(), "pre_pay_alipaydaikou_hint",
                        true);
        if (!isShow) {
            channelPresenter.requestAlipayPay(payChannelTo);
            return;
        }

        AlipayHintDialog alipayDaiKouDialog =
                new AlipayHintDialog(getActivity(), DcnResources.StyleRes.dcnDialogActivity);

        alipayDaiKouDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Button 1 pays through requestAlipayPay, button 2 goes to requestAlipaySign, and
                // any other value only dismisses the dialog.
                switch (which) {
                    case 1:
                        channelPresenter.requestAlipayPay(payChannelTo);
                        break;
                    case 2:
                        channelPresenter.requestAlipaySign(payChannelTo);
                        break;
                }
            }
        });

        // The dialog width is set in pixels from the sdkWidthLittle dimension before it is shown.
        WindowManager.LayoutParams alipayLayoutParams = alipayDaiKouDialog.getWindow()
                .getAttributes();
        ScreenUtil.initMetrics(hostActivity);
        alipayLayoutParams.width = (int) getResources().getDimension(DcnResources.DimenRes
                .sdkWidthLittle);
        alipayDaiKouDialog.getWindow().setAttributes(alipayLayoutParams);
        showDialog(alipayDaiKouDialog, AlipayHintDialog.class.getName());
    }


    /**
     * 关闭支付，跳转到SDKActivity
     */
    final void goToSdkActivity() {
        Intent intent = new Intent();
        // The fragment's own arguments are reused, so SdkActivity receives PAY_TO and PAY_CHANNEL
        // along with the position and cancelable values. onCreateView calls this only after it has
        // found the arguments non-null.
        Bundle data = getArguments();
        data.putInt("KEY_POSITION", 1);
        data.putBoolean("KEY_CANCELABLE", true);
        intent.putExtras(data);
        intent.setClass(getActivity(), SdkActivity.class);
        startActivity(intent);
        close();
    }

    /**
     * 监听返回按钮
     */
    @Override
    public final boolean onBackPressed() {
        // Back is consumed on every press: it opens the exit dialog, or dismisses the dialog when
        // it is already showing.
        if (exitDialog == null || !exitDialog.isShowing()) {
            showExitDialog();
        } else {
            exitDialog.dismiss();
        }
        return true;
    }


    /**
     * 显示推出支付的对话框
     */
    final void showExitDialog() {
        // Opening the dialog pauses the countdown, so payment does not start while the user
        // decides.
        if (timer != null) {
            timer.cancel();
        }

        // A new dialog is built on each call and replaces the one in the field.
        exitDialog = new ExitPayDialog(getActivity(),
                DcnResources.StyleRes.dcnDialogActivity);
        exitDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 1) {//离开支付
                    // Leaving reports payFailed with a null message to the shared result listener,
                    // if one is set, before closing.
                    if (ConstantsListener.resultListener != null) {
                        ConstantsListener.resultListener.payFailed(payTo, null);
                    }
                    close();
                } else if (which == 2) {//继续支付
                    // Resumes from the seconds left, since countdown is not reset. After a payment
                    // it has ended and stays off.
                    startCountdown();
                }
            }

        });

        WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();
        ScreenUtil.initMetrics(hostActivity);
        params.width = (int) getResources().getDimension(DcnResources.DimenRes.sdkWidthLittle);
        exitDialog.getWindow().setAttributes(params);
        showDialog(exitDialog, ExitPayDialog.class.getName());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of activities started during payment go to the handler with only the request
        // code and data; resultCode is not passed on.
        channelPresenter.onActivityResult(requestCode, data);
    }


    /**
     * 开启倒计时
     */
    public final void startCountdown() {
        // A running Timer is cancelled before the new one replaces it. A countdown that has ended
        // does not start again.
        if (timer != null) {
            timer.cancel();
        }
        if (countdown <= 0) {
            return;
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Starting at 10, the first tick after 1 s shows 9, and the tenth tick shows 0 and
                // pays.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Checked again because the fragment may detach between posting and
                            // running. Ticks still queued after the countdown ended do nothing.
                            if (getActivity() == null || countdown <= 0) {
                                return;
                            }
                            // Counted on the UI thread, so a late tick cannot step past zero.
                            countdown = countdown - 1;
                            countdownText.setText(getString(DcnResources.StringRes
                                    .payCountdownBackChannel)
                                    .replace("@1", String.valueOf(countdown)));
                            if (countdown == 0) {
                                timer.cancel();
                                dispatchPayChannel();
                            }
                        }
                    });
                }
            }
        };
        // The first tick comes after one second and then one each second on the Timer's own
        // thread, and the view work is posted to the main thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the fragment is destroyed, so no payment starts afterwards.
        if (timer != null) {
            timer.cancel();
        }
    }
}
