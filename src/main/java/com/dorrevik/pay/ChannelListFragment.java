/*
 * Lists the channels parsed from the PAY_CHANNEL JSON argument. Tapping one stores its id under
 * the quick-pay preference key and pushes a new quick-pay page onto the back stack with tag
 * quick_pay.
 */
package com.dorrevik.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrevik.data.to.PayChannelResultTo;
import com.dorrevik.data.to.PayChannelTo;
import com.dorrevik.util.DcnResources;
import com.dorrevik.util.PreferenceStore;
import com.google.gson.Gson;

/**
 * 支付渠道列表，选择的渠道成为快捷支付渠道
 */
public class ChannelListFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(DcnResources.LayoutRes.paymentMain, container, false);
        // PAY_CHANNEL must hold JSON with a paychannels array. names keeps the array's order, so
        // list positions index payChannels directly.
        final PayChannelTo[] payChannels = new Gson().fromJson(getArguments().getString
                ("PAY_CHANNEL"), PayChannelResultTo.class).getPaychannels();
        String[] names = new String[payChannels.length];
        for (int i = 0; i < payChannels.length; i++) {
            names[i] = payChannels[i].getName();
        }

        ListView lvPayType = (ListView) rootView.findViewById(DcnResources.IdRes.lvPayType);
        lvPayType.setAdapter(new ArrayAdapter<String>(hostActivity,
                DcnResources.LayoutRes.paytypeItem, DcnResources.IdRes.tvName, names));
        lvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ids must be decimal strings because Integer.parseInt throws on anything else;
                // for example, "6" stores 6.
                PreferenceStore.putInt(hostActivity, ChannelPayFragment.PRE_PAY_CHANNEL_KEY,
                        Integer.parseInt(payChannels[position].getId()));
                // getFragment gives the new page a fresh copy of the activity's launch extras, not
                // this fragment's arguments.
                hostActivity.push(hostActivity.getFragment(ChannelPayFragment.class), "quick_pay");
            }
        });
        return rootView;
    }
}
