/*
 * Serializable order that moves between pages as the PAY_TO intent extra. It carries the product
 * name, the amount string, the pay code, the transaction number and the agreement sequence id.
 */
package com.dorrevik.data.to;

import java.io.Serializable;

/**
 * 订单信息
 */
public class PayTo implements Serializable {
    private String productName;
    /** 金额，十进制字符串，如"6.00" */
    private String productMoney;
    private String dcnPayCode;
    private String transNo;
    /** 支付宝免密签约流水号 */
    private String seqId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductMoney() {
        return productMoney;
    }

    public void setProductMoney(String productMoney) {
        this.productMoney = productMoney;
    }

    public String getDcnPayCode() {
        return dcnPayCode;
    }

    public void setDcnPayCode(String dcnPayCode) {
        this.dcnPayCode = dcnPayCode;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    /**
     * seqId has no getter. It leaves the object only through serialization, for example in the
     * Gson JSON cached for quick pay.
     */
    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }
}
