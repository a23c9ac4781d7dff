/*
 * Stand-in for the game's account server (AccountApi.BASE_URL), which can't be had here: a small HTTPS server on this
 * machine that answers each endpoint the SDK reaches, computed from the request, with its state in memory. Its
 * certificate, made by the JDK's keytool at start, names the server's host, and this JVM's HTTPS connections trust it;
 * a proxy on this machine tunnels the requests for that host to it.
 */
package com.fendedex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AccountServer implements HttpHandler {

    private static final Gson GSON = new Gson();
    /** AccountApi.BASE_URL's host, which the certificate names. */
    private static final String HOST = "acc.account-host.example";
    private static final char[] STORE_PASS = "account-server".toCharArray();
    private static final String[] CODES = {"CODE_PARAM_ERROR", "CODE_SIGN_ERROR", "CODE_NOT_FOUND", "CODE_ALREADY_DONE", "CODE_NOT_CLICKED"};
    private static final String ENDPOINTS = " gplussignin fbsignin uploadfriends bindthirdparty queryfreerewardobjs dofreerewardclick"
            + " dofreerewardget storedata restoredata moreapplist appinfo startorder finishgoogleorder ";

    public final Map<String, JsonObject> orders = new HashMap<String, JsonObject>();
    public final Map<String, String> stores = new HashMap<String, String>();
    public final Map<String, JsonArray> friends = new HashMap<String, JsonArray>();
    public JsonObject appInfo = load("appinfo.json").getAsJsonObject();

    private final Map<String, JsonObject> players = new HashMap<String, JsonObject>();
    private final Map<String, String> bindings = new HashMap<String, String>();
    private final Set<String> clicks = new HashSet<String>();
    private final Set<String> got = new HashSet<String>();
    private final JsonArray rewardObjs = load("freerewardobjs.json").getAsJsonArray();
    private final JsonArray moreApps = load("moreapps.json").getAsJsonArray();
    private final SecureRandom random = new SecureRandom();
    private final String appId;
    private final String appKey;
    private final HttpsServer server;
    private final ServerSocket proxy;
    private int nextUnid = 10001;
    private int nextTxid = 1;

    private AccountServer(String appId, String appKey, SSLContext tls) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this);
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static AccountServer start(String appId, String appKey) {
        try {
            SSLContext tls = certificate();
            AccountServer s = new AccountServer(appId, appKey, tls);
            s.server.start();
            s.tunnel();
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(s.proxy.getLocalPort()));
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A key and a self-signed certificate for HOST, made by keytool; the context serves with the key and trusts the certificate. */
    private static SSLContext certificate() throws IOException, GeneralSecurityException, InterruptedException {
        File file = File.createTempFile("account-server", ".p12");
        file.delete();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
                    file.getPath(), "-storetype", "PKCS12", "-storepass", new String(STORE_PASS), "-alias", "server", "-keyalg", "RSA",
                    "-dname", "CN=" + HOST, "-ext", "san=dns:" + HOST, "-validity", "1").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, STORE_PASS);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASS);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return tls;
        } finally {
            file.delete();
        }
    }

    /** The proxy: answers each CONNECT, then pipes the connection to the HTTPS server. */
    private void tunnel() {
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket client = proxy.accept();
                        InputStream in = client.getInputStream();
                        // the CONNECT request's head ends with an empty line
                        for (int c, matched = 0; matched < 4 && (c = in.read()) >= 0; ) {
                            matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : c == '\r' ? 1 : 0;
                        }
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        Socket tls = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                        pipe(client, tls);
                        pipe(tls, client);
                    }
                } catch (IOException e) {
                    // the proxy was closed
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private static void pipe(final Socket from, final Socket to) {
        Thread copy = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    from.getInputStream().transferTo(to.getOutputStream());
                } catch (IOException e) {
                    // one side closed
                }
                try {
                    from.close();
                    to.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = new TreeMap<String, String>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        JsonObject reply;
        if (!name.endsWith(".json") || !ENDPOINTS.contains(" " + name.substring(0, name.length() - 5) + " ")) {
            status = 404;
            reply = fail(1003);
        } else if (!signed(p)) {
            reply = fail(1002);
        } else {
            reply = answer(name, p);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonObject answer(String name, Map<String, String> p) {
        String unid = p.get("unid"), key;
        JsonObject data, order;
        switch (name) {
        case "gplussignin.json":
            return has(p, "gplusid") ? signIn("2", p.get("gplusid"), p.get("gplusname")) : fail(1001);
        case "fbsignin.json":
            return has(p, "fbid", "fbname", "token") ? signIn("1", p.get("fbid"), p.get("fbname")) : fail(1001);
        case "uploadfriends.json":
            if (!has(p, "me", "friend_data")) return fail(1001);
            JsonArray list;
            try {
                list = JsonParser.parseString(p.get("friend_data")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail(1001);
            }
            friends.put(p.get("me"), list);
            return ok(object("count", String.valueOf(list.size())));
        case "bindthirdparty.json":
            if (!has(p, "unid", "third_type", "third_id")) return fail(1001);
            if (!players.containsKey(unid)) return fail(1003);
            key = p.get("third_type") + ":" + p.get("third_id");
            String bound = bindings.get(key);
            data = new JsonObject();
            if (bound != null && !bound.equals(unid) && !"true".equals(p.get("force"))) {
                data.addProperty("status", false);
            } else {
                bindings.put(key, unid);
                data.addProperty("status", true);
            }
            return ok(data);
        case "queryfreerewardobjs.json":
            JsonArray left = new JsonArray();
            for (JsonElement obj : rewardObjs) {
                if (!got.contains(device(p) + "\n" + obj.getAsJsonObject().get("app_id").getAsString())) {
                    left.add(obj.deepCopy());
                }
            }
            return ok(left);
        case "dofreerewardclick.json":
        case "dofreerewardget.json":
            if (!has(p, "install_appid")) return fail(1001);
            String app = p.get("install_appid");
            JsonObject obj = null;
            for (JsonElement e : rewardObjs) {
                if (e.getAsJsonObject().get("app_id").getAsString().equals(app)) obj = e.getAsJsonObject();
            }
            if (obj == null) return fail(1003);
            key = device(p) + "\n" + app;
            data = object("install_appid", app);
            if (name.equals("dofreerewardclick.json")) {
                clicks.add(key);
                return ok(data);
            }
            if (!clicks.contains(key)) return fail(1005);
            if (!got.add(key)) return fail(1004);
            data.add("coin", obj.get("coin"));
            return ok(data);
        case "storedata.json":
            if (!has(p, "unid", "store")) return fail(1001);
            if (!players.containsKey(unid)) return fail(1003);
            stores.put(unid, p.get("store"));
            return ok(object("size", String.valueOf(p.get("store").length())));
        case "restoredata.json":
            if (!has(p, "unid")) return fail(1001);
            if (!players.containsKey(unid) || !stores.containsKey(unid)) return fail(1003);
            return ok(object("store", stores.get(unid)));
        case "moreapplist.json":
            return ok(moreApps.deepCopy());
        case "appinfo.json":
            return appInfo == null ? fail(1003) : ok(appInfo.deepCopy());
        case "startorder.json":
            if (!has(p, "unid", "product", "pay_channel")) return fail(1001);
            if (!players.containsKey(unid)) return fail(1003);
            String txid = "T" + nextTxid++;
            order = object("order_txid", txid);
            order.addProperty("unid", unid);
            order.addProperty("product", p.get("product"));
            order.addProperty("pay_load", has(p, "pay_load") ? p.get("pay_load") : "");
            order.addProperty("status", "started");
            orders.put(txid, order);
            return ok(object("order_txid", txid));
        default:
            if (!has(p, "google_data", "google_signature")) return fail(1001);
            JsonObject purchase;
            try {
                purchase = JsonParser.parseString(p.get("google_data")).getAsJsonObject();
            } catch (RuntimeException e) {
                return fail(1001);
            }
            order = orders.get(text(purchase, "developerPayload"));
            if (order == null) return fail(1003);
            String product = order.get("product").getAsString();
            if (!product.equals(text(purchase, "productId"))) return fail(1001);
            if (order.get("status").getAsString().equals("finished")) return fail(1004);
            order.addProperty("status", "finished");
            order.addProperty("google_data", p.get("google_data"));
            data = object("order_txid", order.get("order_txid").getAsString());
            data.addProperty("product", product);
            return ok(data);
        }
    }

    private JsonObject signIn(String thirdType, String thirdId, String name) {
        String key = thirdType + ":" + thirdId;
        String unid = bindings.get(key);
        if (unid == null) {
            unid = "U" + nextUnid++;
            JsonObject player = object("unid", unid);
            player.addProperty("name", name == null ? "" : name);
            player.addProperty("pwd", String.format("%016x", random.nextLong()));
            players.put(unid, player);
            bindings.put(key, unid);
        }
        return ok(players.get(unid).deepCopy());
    }

    private boolean signed(Map<String, String> p) {
        if (!appId.equals(p.get("appid")) || !has(p, "ts", "sign")) return false;
        StringBuilder buff = new StringBuilder(appKey);
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("appid") && !e.getKey().equals("ts") && !e.getKey().equals("sign")) buff.append(e.getValue());
        }
        buff.append(p.get("ts"));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(buff.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5)).equals(p.get("sign"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String device(Map<String, String> p) {
        return has(p, "aaid") ? p.get("aaid") : has(p, "android_id") ? p.get("android_id") : "";
    }

    private static boolean has(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.get(k) == null || p.get(k).isEmpty()) return false;
        }
        return true;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static JsonObject object(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1000);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("codeValue", CODES[code - 1001]);
        return o;
    }

    private static JsonElement load(String file) {
        try (InputStream in = AccountServer.class.getResourceAsStream(file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
