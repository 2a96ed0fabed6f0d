package payserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the pay SDK maker's billing backend, which can't be had here: a small HTTP server
 * on this machine (the dcn_server_url setting points the app at it). It answers the seven
 * pay/*.do requests from their paychannelId, dcnPayCode and transNo, and charges nothing: the
 * agreement charge, the one request that pays without a pay screen, answers unpaid (3059) unless
 * a test set another code.
 */
public final class PayServer {
    private static final String[] PARAMS = {"paychannelId", "dcnPayCode", "transNo"};
    private static int agreementCode = 3059;

    private final HttpServer server;

    public PayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pay/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** For tests only: the code that the next agreement charges answer. */
    public static void setAgreementCode(int code) {
        agreementCode = code;
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String name = path.substring(path.lastIndexOf('/') + 1);
        boolean plain = name.equals("wxNowPayClient.do");
        String channelId = query.get(PARAMS[0]);
        String payCode = query.get(PARAMS[1]);
        String transNo = query.get(PARAMS[2]);
        int code = 2000;
        String info;
        String seqId = null;
        String missing = null;
        for (String param : PARAMS) {
            if (missing == null && isEmpty(query.get(param))) {
                missing = param;
            }
        }
        if (missing != null) {
            // The WeChat answer is plain text, so a refusal there is an empty body.
            code = 4001;
            info = plain ? "" : "missing " + missing;
        } else if (name.equals("smsclient.do")) {
            info = "port=10660" + channelId + "&text=DCN#" + payCode + "#" + transNo;
        } else if (name.equals("alipayclient.do")) {
            info = "out_trade_no=\"" + transNo + "\"&subject=\"" + payCode
                    + "\"&paychannel_id=\"" + channelId + "\"";
        } else if (name.equals("alipayagreementsign.do")) {
            seqId = "seq" + transNo;
            info = URLEncoder.encode("http://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/pay/agreementsign?seqId=" + seqId, "UTF-8");
        } else if (name.equals("alipayagreement.do")) {
            code = agreementCode;
            info = transNo;
        } else if (name.equals("upmpclient.do")) {
            info = "tn" + transNo;
        } else if (name.equals("nfcclient.do")) {
            Map<String, String> order = new LinkedHashMap<String, String>();
            order.put("transNo", transNo);
            order.put("payCode", payCode);
            order.put("channelId", channelId);
            info = URLEncoder.encode(new Gson().toJson(order), "UTF-8");
        } else if (plain) {
            info = "mhtOrderNo=" + transNo + "&mhtOrderName=" + payCode + "&payChannelType="
                    + channelId;
        } else {
            send(exchange, 404, "");
            return;
        }
        if (plain) {
            send(exchange, 200, info);
            return;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("code", code);
        result.put("info", info);
        if (seqId != null) {
            result.put("seqId", seqId);
        }
        send(exchange, 200, new Gson().toJson(result));
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
