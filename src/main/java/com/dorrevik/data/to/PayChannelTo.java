/*
 * One selectable channel; its id is parsed as an int when chosen.
 */
package com.dorrevik.data.to;

/**
 * 支付渠道
 */
public class PayChannelTo {
    /** 渠道id，数字字符串 */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
