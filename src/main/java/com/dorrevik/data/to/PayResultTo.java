/*
 * Server reply holding a status code, message text and an optional sequence id.
 */
package com.dorrevik.data.to;

/**
 * 支付服务器的应答，code为2000时成功
 */
public class PayResultTo {
    private int code;
    private String info;
    private String seqId;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getSeqId() {
        return seqId;
    }
}
