package com.wepayplugin.nfcstd;

import android.app.Fragment;
import android.content.Intent;

/**
 * Stand-in for the NFC pay plugin (a billing service that can't be had here). The fragment starts
 * the NFC pay screen for result with request code 500; its answer, extra result, comes back
 * through the fragment's onActivityResult. Nothing here answers.
 */
public class WepayPlugin {
    private static final WepayPlugin instance = new WepayPlugin();

    public static WepayPlugin getInstance() {
        return instance;
    }

    public void genWepayPayRequestJarFrag(Fragment fragment, String payInfo, boolean isTest) {
        Intent intent = new Intent();
        intent.setClassName("com.wepayplugin.nfcstd", "com.wepayplugin.nfcstd.WepayActivity");
        intent.putExtra("payInfo", payInfo);
        fragment.startActivityForResult(intent, 500);
    }
}
