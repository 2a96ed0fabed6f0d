/*
 * Loads a native library from a path and turns link errors and runtime failures into a false
 * result instead of a crash.
 */
package com.dorrevik.util;

/**
 * 说明：加载SDK的动态库
 */
public final class NativeLibrary {

    /**
     * @return 加载成功返回true，失败返回false，不抛出异常
     */
    public static boolean load(String path) {
        try {
            System.load(path);
            return true;
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Java不能卸载已加载的动态库，这里没有可做的事
     */
    public static void unload() {
    }
}
