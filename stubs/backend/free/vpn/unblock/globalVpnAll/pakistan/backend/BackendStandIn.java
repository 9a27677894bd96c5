// Stand-in for the app's backend, which can't be had here: one HTTPS server on 127.0.0.1, with a
// certificate that it makes and that the JVM is made to trust, serving createnew.php,
// servers.php, whoami.php, the git config JSON (ApplicationConstant.BASIC_CALL), the Firebase
// REST nodes pakcon and pakaws and the flag images. Each answer is computed from the content its
// caller configures (see stubs/sample-backend.json) and from the request.
package free.vpn.unblock.globalVpnAll.pakistan.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import free.vpn.unblock.globalVpnAll.pakistan.utils.ApplicationConstant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class BackendStandIn {
    private static HeldCertificate certificate;
    private final HttpsServer server;
    private final Random random = new Random();
    private volatile JSONObject config;
    /** Each request served: method, path and query, and the form body. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public BackendStandIn(String configJson) throws Exception {
        configure(configJson);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(
                new HandshakeCertificates.Builder().heldCertificate(trustedCertificate()).build().sslContext()));
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /** One certificate per JVM, put in the JVM's trust store before the first client is built. */
    private static synchronized HeldCertificate trustedCertificate() throws Exception {
        if (certificate == null) {
            certificate = new HeldCertificate.Builder()
                    .addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost").build();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("backend", certificate.certificate());
            File file = File.createTempFile("backend-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, "backend".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "backend");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return certificate;
    }

    public void configure(String configJson) throws Exception {
        config = new JSONObject(configJson);
        requests.clear();
    }

    /** host:port, the form the app keeps as its base URL. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
        String base = config.optString("base", host());
        Object answer;
        if (path.equals("/pakcon.json")) {
            answer = new JSONObject().put("advalue", String.valueOf(config.optBoolean("ads")))
                    .put("gateaws", base).put("ser", config.optString("host"))
                    .put("user", config.optString("user")).put("pcode", config.optString("password"))
                    .put("log", config.optString("log"));
        } else if (path.equals("/pakaws.json")) {
            answer = host();
        } else if (path.equals(ApplicationConstant.BASIC_CALL)) {
            answer = new JSONObject().put("gitawsgate", host()).put("firebaseawsgate", base)
                    .put("log", config.optString("log"));
        } else if (path.equals("/createnew.php")) {
            answer = profile(parse(body), caller);
        } else if (path.equals("/servers.php")) {
            boolean known = "PAK1".equals(parse(exchange.getRequestURI().getRawQuery()).get("app"));
            answer = new JSONObject().put("data", known ? config.optJSONArray("locations") : new JSONArray());
        } else if (path.equals("/whoami.php")) {
            answer = new JSONObject().put("youare", caller).put("block", false);
        } else if (path.endsWith(".png")) {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            // One solid flag the size of VPNHome's 48dp image, in a colour of its own for each path.
            BufferedImage flag = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
            Graphics2D pen = flag.createGraphics();
            pen.setColor(Color.getHSBColor(new Random(path.hashCode()).nextFloat(), 0.7f, 0.8f));
            pen.fillRect(0, 0, 48, 32);
            ImageIO.write(flag, "png", image);
            send(exchange, "image/png", image.toByteArray());
            return;
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String json = answer instanceof String ? JSONObject.quote((String) answer) : answer.toString();
        send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The VPN profile, its credentials encoded afresh in the form that config "dname" names. */
    private JSONObject profile(Map<String, String> form, String caller) throws Exception {
        boolean dname = config.optBoolean("dname", true);
        long key = 1 + random.nextInt(1000000);
        String host = config.optString("host");
        JSONObject profile = new JSONObject().put("dname", dname).put("sessionid", encode(String.valueOf(key)))
                .put("branch", encode(dname ? host : String.valueOf(ipToLong(host) + key)))
                .put("model", encode(dname ? config.optString("user") : String.valueOf(config.optLong("user") + key)))
                .put("deviceid", encode(dname ? config.optString("password") : String.valueOf(config.optLong("password") + key)))
                .put("myip", caller).put("int_ads", config.optBoolean("ads"))
                .put("redirect", config.has("redirect")).put("error", config.has("error"));
        // the location of the country asked for, else the first one (country "def")
        JSONArray locations = config.optJSONArray("locations");
        for (int i = locations == null ? -1 : locations.length() - 1; i >= 0; i--) {
            JSONObject location = locations.getJSONObject(i);
            if (i == 0 || location.optString("country").equals(form.get("country"))) {
                profile.put("Server", location.optString("name")).put("flag", location.optString("flag"));
                break;
            }
        }
        JSONArray apps = new JSONArray();
        JSONArray packages = config.optJSONArray("apps");
        for (int i = 0; packages != null && i < packages.length(); i++) {
            apps.put(new JSONObject().put("package", packages.getString(i)));
        }
        profile.put("app_list", apps);
        JSONObject redirect = config.optJSONObject("redirect");
        if (redirect != null) {
            profile.put("message", redirect.optString("message")).put("url", redirect.optString("url"));
        }
        return profile.put("error_log", config.optString("error"));
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static long ipToLong(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = (value << 8) + Long.parseLong(part);
        }
        return value;
    }

    private static Map<String, String> parse(String form) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                values.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
