package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the cocos2d-x engine's activity. There is no renderer and no native library here:
 * it keeps the running activity for getContext() and runs GL-thread work on the calling thread.
 */
public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    public void runOnGLThread(Runnable runnable) {
        // Cocos2d-x itself queues this onto its GL render thread instead.
        runnable.run();
    }
}
