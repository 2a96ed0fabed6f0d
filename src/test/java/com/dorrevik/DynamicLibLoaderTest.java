/*
 * Checks DynamicLibLoader.update against a local HTTP server that serves a library. The library is
 * downloaded, loaded and initialised only for a newer version that can be fetched, and that
 * version is then recorded. Each answer comes back through a callback queue and is awaited for up
 * to ten seconds.
 */
package com.dorrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dorrevik.data.DataBootstrap;
import com.dorrevik.util.DcnResources;
import com.dorrevik.util.DynamicLibLoader;
import com.sun.net.httpserver.HttpServer;
import com.xuangames.ycyfk.dn.R;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicLibLoaderTest {
    private final LinkedBlockingQueue<Boolean> answers = new LinkedBlockingQueue<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The callback is answers::add, so update answers asynchronously and the helper below polls
     * for the result.
     */
    private final DynamicLibLoader loader = new DynamicLibLoader(app, answers::add);

    private Boolean update(String version, String url) throws InterruptedException {
        loader.update(version, url);
        // poll returns null after ten seconds, and null fails equality against either boolean.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void downloadsLoadsAndInitialisesTheSdk() throws Exception {
        HttpServer server = PayTestSupport.serveLibrary();
        try {
            // A null version, the same version 2.0 and a missing path all answer false, and the
            // recorded version stays 2.0.
            assertEquals(false, update(null, PayTestSupport.url(server, "/lib")));
            assertEquals(false, update("2.0", PayTestSupport.url(server, "/lib")));
            assertEquals(false, update("2.1", PayTestSupport.url(server, "/missing")));
            assertEquals("2.0", DynamicLibLoader.getSoVersion(app));

            assertEquals(true, update("2.1", PayTestSupport.url(server, "/lib")));
            assertEquals("2.1", DynamicLibLoader.getSoVersion(app));
            // The download is checked by file size against the JDK's libsyslookup.so.
            assertEquals(new File(System.getProperty("java.home"), "lib/libsyslookup.so").length(),
                    new File(app.getFilesDir(), "libdcn_dynamic.so").length());
            // A successful update also initialises DcnResources and the server base URL, which
            // these two assertions confirm.
            assertSame(app.getResources(), DcnResources.getResources());
            assertEquals(app.getString(R.string.dcn_server_url) + "pay/x.do?paychannelId=6&dcnPayCode=a+b%26c&transNo=",
                    DataBootstrap.buildUrl("pay/x.do", "6", "a b&c", null));

            // With the server stopped, updating to the installed 2.1 still answers true, so
            // nothing is downloaded for the current version.
            server.stop(0);
            assertEquals(true, update("2.1", PayTestSupport.url(server, "/lib")));
        } finally {
            server.stop(0);
        }
    }
}
