/*
 * Measures the display once and caches it: the short side as screenWidth, the long side as
 * screenHeight, plus density and scale factors against a 480x800 design. The getters call
 * initMetrics lazily while their cached value is still -1.
 */
package com.dorrevik.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 说明：屏幕工具类
 */
public final class ScreenUtil {

    /**
     * 屏幕宽度
     */
    public static int screenWidth = -1;
    /**
     * 屏幕高度
     */
    public static int screenHeight = -1;
    /**
     * 屏幕宽度和480像素的比例
     */
    private static float widthScale = -1.0f;
    /**
     * 屏幕高度和800像素的比例
     */
    private static float heightScale = -1.0f;
    /**
     * 屏幕的密度
     */
    private static float density = -1.0f;

    /**
     * 获取宽度缩放比例
     * 
     * @param context
     * @return 返回宽度缩放比例
     */
    private static float getWidthScale (Context context) {
        // The cached values stay -1 until initMetrics runs. Any positive value is returned without
        // reading the display again.
        if (widthScale > 0.0f) {
            return widthScale;
        }
        initMetrics(context);
        return widthScale;
    }

    /**
     * 获取高度缩放比例
     * 
     * @param context
     * @return 返回高度缩放比例
     */
    private static float getHeightScale (Context context) {
        if (heightScale > 0.0f) {
            return heightScale;
        }
        initMetrics(context);
        return heightScale;
    }

    /**
     * 获取屏幕尺寸信息
     */
    public static void initMetrics (Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 宽取短边，高取长边
        if (screenWidth > screenHeight) {
            int t = screenWidth;
            screenWidth = screenHeight;
            screenHeight = t;
        }
        density = dm.density;
        // Continuing that example: widthScale = 1080/480 = 2.25 and heightScale = 1920/800 = 2.4.
        widthScale = screenWidth / 480f;
        heightScale = screenHeight / 800f;
    }

    /**
     * 缩放宽度
     * 
     * @param context
     * @param value 设计下的尺寸
     * @return 缩放后指定设计的值
     */
    private static int scaleWidthRaw (Context context, int value) {
        return (int) (value * getWidthScale(context));
    }

    /**
     * 缩放宽度
     * 
     * @param context
     * @param value 设计下的尺寸
     * @return 缩放后指定设计的值
     */
    public static int scaleWidth(Context context, int value) {
        // The cast truncates toward zero: 100 design pixels at scale 2.25 give 225, and 7 give 15
        // (15.75 cut down).
        return (int) (value * getWidthScale(context));
    }

    /**
     * dp转px
     * 
     * @param value
     * @return
     */
    private static int dp2px(int value) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
        // It reads density directly, so the result is only meaningful after initMetrics has run.
        return (int) (value * density + 0.5f);
    }

    private static int px2dp(int value) {
        return (int) (value / density + 0.5f);
    }

    /**
     * @param context
     * @return 返回屏幕宽度
     */
    public static int getScreenWidth (Context context) {
        if (screenWidth > 0) {
            return screenWidth;
        }
        initMetrics(context);
        return screenWidth;
    }

    /**
     * @param context
     * @return 返回屏幕高度
     */
    public static int getScreenHeight (Context context) {
        if (screenHeight > 0) {
            return screenHeight;
        }
        initMetrics(context);
        return screenHeight;
    }

    /**
     * 屏幕方向
     * 
     * @param context
     * @return 横屏返回Configuration.ORIENTATION_LANDSCAPE，竖屏返回Configuration.ORIENTATION_PORTRAIT，否则返回0
     */
    private static int getOrientation (Context context) {
        // Any other configuration value, such as undefined, yields 0.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return 0;
    }

    /**
     * 是否竖屏
     * 
     * @param context
     * @return 用于判断当前是否竖屏
     */
    private static boolean isPortrait (Context context) {
        // Treats every non-landscape value, including undefined, as portrait.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 缩放成Dp
     * 
     * @param context
     * @param value
     * @return
     */
    private static int scaleDp(Context context, int value) {
        // Java evaluates left to right, so getWidthScale runs first and sets density through
        // initMetrics before it is read. Example: 100 at scale 2.25 and density 1.5 gives 150.
        return (int) (value * getWidthScale(context) / density);
    }
}
