/*
 * Keeps a downloadable native library current and loads it. update() compares the requested
 * version with the one recorded in preferences. On a match it loads the existing file; otherwise
 * it downloads on a new thread, records the version, then loads. A successful load runs
 * DataBootstrap.init before the InitListener receives the result.
 */
package com.dorrevik.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.dorrevik.InitListener;
import com.dorrevik.net.SoDownloader;
import com.dorrevik.data.DataBootstrap;

import java.io.File;

public final class DynamicLibLoader {

    private Context context;
    public InitListener listener;
    public static final String soVersionKey = "dcn_so";

    public DynamicLibLoader(Context context, InitListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void update(final String newVersion,
                             final String so) {
        String oldVersion = getSoVersion(context);
        // A new download overwrites this single fixed file, and a matching version loads from it.
        final String localPath = context.getFilesDir() + "/libdcn_dynamic.so";
        if (newVersion == null) {
            listener.onInitFinish(false);
            return;
        } else {
            // On a version match there is no download, and the listener runs on the caller's
            // thread. On the download path it runs on the worker thread instead.
            if (newVersion.equals(oldVersion)) {
                loadLibrary(localPath);
                return;
            }
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Gives this new thread a Looper, which is what lets the later Looper.myLooper()
                // call return non-null.
                Looper.prepare();
                boolean result = new SoDownloader().download(so, localPath);
                if (result) {
                    // The version is stored only after a successful download, so a failed download
                    // is retried on the next update() call.
                    PreferenceStore.putString(context, soVersionKey,
                            newVersion);
                    // 返回成功后尝试加载文件
                    loadLibrary(localPath);
                } else {
                    if (listener != null) {
                        listener.onInitFinish(result);
                    }
                }
                // Handles what is already queued on this thread, then lets the thread end.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    public static String getSoVersion(Context context) {
        String soVersion = PreferenceStore.getString(context, soVersionKey);
        // When nothing is stored, the version counts as "2.0". So update("2.0", ...) on a fresh
        // install skips the download and loads whatever tryLoad finds.
        if (TextUtils.isEmpty(soVersion)) {
            soVersion = "2.0";
        }
        return soVersion;
    }

    private void loadLibrary(String localPath) {
        boolean result = tryLoad(localPath);
        if (result) {
            DataBootstrap.init(context);
        }
        if (listener != null) {
            listener.onInitFinish(result);
        }
    }
    
    private boolean tryLoad(String localPath) {
        // If the downloaded file is missing, tryLoad falls back in order to the lib folder beside
        // filesDir, then /data/app-lib/<package>-1, then /data/app/<package>-1/lib/arm. The last
        // path is passed to load even if it does not exist.
        NativeLibrary.unload();
        if (!isExistingFile(localPath)) {
            File file = context.getFilesDir();
            if (!file.exists()) {
                file.mkdirs();
            }
            localPath = file.getParentFile().getAbsolutePath() + "/lib/libdcn_dynamic.so";

            if (!new File(localPath).exists()) {
                localPath = "/data/app-lib/" + context.getPackageName() + "-1/libdcn_dynamic.so";
                if (!new File(localPath).exists()) {
                    localPath = "/data/app/" + context.getPackageName() + "-1/lib/arm/libdcn_dynamic.so";
                }
            }
        }
        return NativeLibrary.load(localPath);
    }

    private static boolean isExistingFile(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

}
