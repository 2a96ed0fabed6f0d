/*
 * Shows the outcome of a payment (success, failure or pending) for the order passed in the
 * arguments. onCreateView reads PAY_TO and the result flag, and bindViews sets the icon, text and
 * colour for that flag. For success and failure a three-second countdown closes the screen, while
 * the pending state shows a remark and starts no timer. The exit button reports the flag to the
 * shared result listener and closes. The pay button cancels the timer and pushes the channel list
 * for another try.
 */
package com.dorrevik.pay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.ConstantsListener;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.DcnResources;
import com.dorrevik.util.PreferenceStore;

import java.util.Timer;
import java.util.TimerTask;

public class PayResultFragment extends BaseFragment {
    private View rootView;

    private PayTo payTo;
    // 0 成功
    // 1 失败
    // 2 支付处理中
    private int resultFlag = RESULT_SUCCESS;

    public static final String PAY_RESULT_FLAG_KEY = "PAY_RESULT_FLAG";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_PENDING = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(DcnResources.LayoutRes.paymentResultMain, null);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            payTo = (PayTo) bundle.getSerializable("PAY_TO");
            // If the arguments lack this key, getInt returns 0, which is RESULT_SUCCESS.
            resultFlag = bundle.getInt(PAY_RESULT_FLAG_KEY);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Views are bound even without arguments; payTo then stays null and the flag stays at
        // success.
        bindViews();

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
                if (ConstantsListener.resultListener != null) {
                    // A flag outside the three codes reaches no listener call, but the screen
                    // still closes.
                    if (resultFlag == RESULT_SUCCESS) {
                        ConstantsListener.resultListener.paySuccess(payTo);
                    } else if (resultFlag == RESULT_FAILED) {
                        ConstantsListener.resultListener.payFailed(payTo, "");
                    } else if (resultFlag == RESULT_PENDING) {
                        ConstantsListener.resultListener.payPending(payTo, "");
                    }
                }
                close();
            }
        });

        TextView tvOrderMoney = (TextView) rootView.findViewById(DcnResources.IdRes.tvOrderMoney);
        TextView tvProductName = (TextView) rootView.findViewById(DcnResources.IdRes.tvProductName);

        if (payTo != null) {
            tvOrderMoney.setText("￥" + payTo.getProductMoney());
            String appName = PreferenceStore.getString(hostActivity, PayChannelHandler.KEY_PAY_APP_NAME);
            tvProductName.setText("购买" + payTo.getProductName() + "-" + appName);
        }

        Button btnPay = (Button) rootView.findViewById(DcnResources.IdRes.btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一步跳转到ChannelListFragment充值渠道页面
                //返回到ChannelListFragment来重新支付
                if (timer != null) {
                    // The timer exists only for success and failure; in the pending state it is
                    // still null here.
                    timer.cancel();
                }

                hostActivity.push(hostActivity.getFragment(ChannelListFragment.class), "pay_channel");
            }
        });

        ImageView ivResult = (ImageView) rootView.findViewById(DcnResources.IdRes.ivResult);
        TextView tvResult = (TextView) rootView.findViewById(DcnResources.IdRes.tvResult);
        countdownText = (TextView) rootView.findViewById(DcnResources.IdRes.tvRemark);
        switch (resultFlag) {
            case RESULT_SUCCESS:
                ivResult.setImageResource(DcnResources.DrawableRes.right);
                tvResult.setText(getString(DcnResources.StringRes.paySuccess));

                countdownText.setText(getString(DcnResources.StringRes.payCountdownBackGame)
                        .replace("@1", String.valueOf(countdown)));
                startCountdown();
                break;
            case RESULT_FAILED:
                ivResult.setImageResource(DcnResources.DrawableRes.ucenterPaymentAlert);
                tvResult.setText(getString(DcnResources.StringRes.payFail));
                tvResult.setTextColor(Color.parseColor("#E60416"));

                countdownText.setText(getString(DcnResources.StringRes.payCountdownBackGame)
                        .replace("@1", String.valueOf(countdown)));
                startCountdown();
                break;
            // No countdown is started, so the pending screen stays until a button is pressed.
            case RESULT_PENDING:
                ivResult.setVisibility(View.GONE);
                tvResult.setText(getString(DcnResources.StringRes.payOrderHandling));
                tvResult.setTextColor(Color.parseColor("#00A2FF"));
                countdownText.setText(getString(DcnResources.StringRes.payOrderHandlingRemark));
                break;
        }
    }

    private TextView countdownText;

    private Timer timer;
    /**
     * Seconds before the screen closes itself: ticks at 1, 2 and 3 s show 2, 1 and 0, and the tick
     * that shows 0 closes the screen.
     */
    private int countdown = 3;

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        // The timer is kept in the field so that the pay button, the last tick and onDestroy can
        // cancel it.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Decremented on the Timer thread before the post, so the main thread reads the
                // number later when it updates the text.
                countdown = countdown - 1;
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Checked again on the main thread, since the fragment may have
                            // detached after the post.
                            if (getActivity() != null) {
                                countdownText.setText(getString(DcnResources.StringRes
                                        .payCountdownBackGame)
                                        .replace("@1", String.valueOf(countdown)));
                                // Below zero when the UI thread ran late and missed the tick at 0.
                                if (countdown <= 0) {
                                    timer.cancel();
                                    // Closing on timeout calls no result listener; only the exit
                                    // button reports the result.
                                    close();
                                }
                            }
                        }
                    });
                }
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops the ticks once the fragment is destroyed, so close is not called afterwards.
            timer.cancel();
        }
    }

}
