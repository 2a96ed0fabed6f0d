/*
 * Callback that reports with one boolean whether SDK initialisation succeeded.
 */
package com.dorrevik;

/**
 * SDK初始化结果监听
 */
public interface InitListener {
    void onInitFinish(boolean success);
}
