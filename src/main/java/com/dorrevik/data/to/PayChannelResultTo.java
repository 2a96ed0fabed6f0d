/*
 * Gson target for the channel-list JSON: the product subject, the price string and the selectable
 * channels.
 */
package com.dorrevik.data.to;

/**
 * 商品及可用的支付渠道
 */
public class PayChannelResultTo {
    private String subject;
    private String price;
    private PayChannelTo[] paychannels;

    public String getSubject() {
        return subject;
    }

    public String getPrice() {
        return price;
    }

    public PayChannelTo[] getPaychannels() {
        return paychannels;
    }
}
