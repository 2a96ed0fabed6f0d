/*
 * Shared setup for the pay tests: before each test it initialises DataBootstrap, starts a
 * PayServer on the port of dcn_server_url and installs a listener that appends every callback to
 * results as text; after each test it stops the server and destroys every screen opened. Helpers
 * build orders and intents, open SdkActivity through Robolectric controllers kept in screens, and
 * advance time by real sleeps followed by main-looper idles. serveLibrary and url serve a library
 * file over loopback HTTP for DynamicLibLoader.
 */
package com.dorrevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorrevik.activity.SdkActivity;
import com.dorrevik.data.DataBootstrap;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.pay.ChannelPayFragment;
import com.dorrevik.util.PreferenceStore;
import com.sun.net.httpserver.HttpServer;
import com.xuangames.ycyfk.dn.R;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import payserver.PayServer;

/** The game's part for the pay SDK: init, a result listener, the stand-in server, an order. */
public abstract class PayTestSupport {
    /**
     * By position 0 to 6 the channel ids are 6, 5, 8, 10, 13, 15 and 7, so position 4 is 短信 with
     * id 13; subject and price feed the order screen.
     */
    public static final String CHANNELS = "{\"subject\":\"60钻石\",\"price\":\"6.00\",\"paychannels\":["
            + "{\"id\":\"6\",\"name\":\"支付宝\"},{\"id\":\"5\",\"name\":\"银联\"},{\"id\":\"8\",\"name\":\"信用卡\"},"
            + "{\"id\":\"10\",\"name\":\"NFC\"},{\"id\":\"13\",\"name\":\"短信\"},{\"id\":\"15\",\"name\":\"微信\"},"
            + "{\"id\":\"7\",\"name\":\"点卡\"}]}";
    /**
     * Entries read as success plus transNo, or failed, pending or sms plus the message; a null
     * message shows as null.
     */
    public final List<String> results = new ArrayList<>();
    public Application app;
    private PayServer server;
    /**
     * Every controller opened, kept so that destroyScreens can end each one.
     */
    private final List<ActivityController<SdkActivity>> screens = new ArrayList<>();

    @Before
    public void setUpPay() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DataBootstrap.init(app);
        // The port comes from the server URL resource, so the SDK's requests reach this server.
        server = new PayServer(URI.create(app.getString(R.string.dcn_server_url)).getPort());
        // The listener is a static field, replaced by each test so that callbacks go to this
        // test's results.
        ConstantsListener.resultListener = new PayResultListener() {
            public void paySuccess(PayTo payTo) { results.add("success " + payTo.getTransNo()); }
            public void payFailed(PayTo payTo, String msg) { results.add("failed " + msg); }
            public void payPending(PayTo payTo, String msg) { results.add("pending " + msg); }
            public void onPaySms(Activity activity, PayTo payTo, String smsInfo, int operator) {
                results.add("sms " + smsInfo + " " + operator);
            }
        };
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Destroys the pay screens this test opened, so that no countdown runs into the next test. */
    @After
    public void destroyScreens() {
        for (ActivityController<SdkActivity> screen : screens) {
            screen.destroy();
        }
    }

    public SdkActivity open(Intent intent) {
        // setup runs the activity through create, start and resume before it is returned.
        ActivityController<SdkActivity> screen = Robolectric.buildActivity(SdkActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    public static PayTo order(String transNo) {
        PayTo payTo = new PayTo();
        payTo.setDcnPayCode("P001");
        payTo.setTransNo(transNo);
        return payTo;
    }

    public Intent payIntent(PayTo payTo, String channels) {
        return new Intent(app, SdkActivity.class).putExtra("PAY_TO", payTo).putExtra("PAY_CHANNEL", channels);
    }

    /** Opens quick pay with the given channel stored as the last one paid with. */
    public SdkActivity quickPay(int channelId, PayTo payTo, String channels) {
        // Stored before the screen opens, since SdkActivity is created inside open.
        PreferenceStore.putInt(app, ChannelPayFragment.PRE_PAY_CHANNEL_KEY, channelId);
        return open(payIntent(payTo, channels));
    }

    public SdkActivity quickPay(int channelId) {
        // Order number T plus the channel id, for example T13.
        return quickPay(channelId, order("T" + channelId), CHANNELS);
    }

    /** Opens the next screen that was started, if it is an SdkActivity. */
    public SdkActivity nextScreen() {
        // Takes the oldest intent that Robolectric recorded as started from the application.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return open(intent);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 30 s by failing; each turn idles the main looper so work posted from
        // other threads runs, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static void sleepAndIdle(long millis) throws InterruptedException {
        // Work posted to the main looper during the sleep runs only at the idle, all in one batch.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves this machine's libsyslookup.so at /lib over HTTP on loopback; other paths answer 404. */
    public static HttpServer serveLibrary() throws Exception {
        // Read from the running JDK's lib folder; this throws if that file is absent.
        byte[] library = Files.readAllBytes(new File(System.getProperty("java.home"), "lib/libsyslookup.so").toPath());
        // Port 0 lets the system pick a free port, which url reads back; backlog 0 takes the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context matches /lib and any path below it.
        server.createContext("/lib", exchange -> {
            exchange.sendResponseHeaders(200, library.length);
            exchange.getResponseBody().write(library);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }
}
