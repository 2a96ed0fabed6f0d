/*
 * Checks whether an app is installed by asking PackageManager for its package info;
 * NameNotFoundException means it is not installed.
 */
package com.dorrevik.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 说明：应用工具类
 */
public final class AppUtil {

    /**
     * @return 指定包名的应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
