/*
 * Hosts every payment page in one content container. onCreate picks the first fragment from the
 * KEY_POSITION extra, and push stacks later pages with back-stack entries. Back presses and
 * activity results go to whichever fragment is currently shown. Each fragment receives its own
 * copy of the activity's launch extras as its arguments.
 */
package com.dorrevik.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.dorrevik.pay.BaseFragment;
import com.dorrevik.pay.ChannelListFragment;
import com.dorrevik.pay.ChannelPayFragment;
import com.dorrevik.pay.PayResultFragment;
import com.dorrevik.util.DcnResources;

/**
 * 支付页面。KEY_POSITION：0 快捷支付，1 支付渠道列表，2 支付结果
 */
public class SdkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DcnResources.LayoutRes.sdkMain);
        // Touching outside the window closes the page only when the launcher passed KEY_CANCELABLE
        // true.
        setFinishOnTouchOutside(getIntent().getBooleanExtra("KEY_CANCELABLE", false));
        // On recreation the fragment manager restores the shown fragment itself, so adding one
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            Class<? extends Fragment> fragmentClass;
            // Any value other than 1 or 2, including a missing extra, opens quick pay.
            switch (getIntent().getIntExtra("KEY_POSITION", 0)) {
                case 1:
                    fragmentClass = ChannelListFragment.class;
                    break;
                case 2:
                    fragmentClass = PayResultFragment.class;
                    break;
                default:
                    fragmentClass = ChannelPayFragment.class;
                    break;
            }
            getFragmentManager().beginTransaction()
                    .replace(DcnResources.IdRes.content, getFragment(fragmentClass)).commit();
        }
    }

    /**
     * @return 新的页面，参数为本页面的intent数据
     */
    public Fragment getFragment(Class<? extends Fragment> fragmentClass) {
        try {
            Fragment fragment = fragmentClass.newInstance();
            Bundle extras = getIntent().getExtras();
            // Each fragment gets a fresh Bundle copy, so fragments cannot change the activity's
            // extras or each other's arguments.
            fragment.setArguments(extras == null ? new Bundle() : new Bundle(extras));
            return fragment;
        } catch (Exception e) {
            // A reflection failure, such as a fragment with no public no-argument constructor,
            // becomes an unchecked exception that names the class.
            throw new IllegalArgumentException(fragmentClass.getName(), e);
        }
    }

    public void push(Fragment fragment, String tag) {
        getFragmentManager().beginTransaction().replace(DcnResources.IdRes.content, fragment, tag)
                .addToBackStack(tag).commit();
    }

    private Fragment getShownFragment() {
        return getFragmentManager().findFragmentById(DcnResources.IdRes.content);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getShownFragment();
        // A BaseFragment that returns true consumes the press; otherwise default handling pops the
        // back stack or finishes the activity.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive at the activity, so they are passed on to the visible page that started
        // the external screen.
        Fragment fragment = getShownFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
