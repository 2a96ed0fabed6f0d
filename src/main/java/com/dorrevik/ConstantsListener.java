/*
 * Holds the one payment result listener, shared by the whole process, that payment flows report
 * each order's outcome to.
 */
package com.dorrevik;

/**
 * 支付结果回调，由调用SDK的游戏在支付前设置
 */
public final class ConstantsListener {
    public static PayResultListener resultListener;
}
