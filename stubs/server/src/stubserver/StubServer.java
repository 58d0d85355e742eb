// Stand-in of the app's back end (stubs/server): a small working replacement of the REST server the
// app talks to, on loopback. It answers every path of utilities.Apis and the literal
// "api/MobileAppApi/..." paths of the code (Api.java), serves the static files the code builds
// URLs to (seed.json "static" and the uploads), and keeps its state in memory (Store.java).
// Start alone: java ... stubserver.StubServer <port>   (README: "Stand-in server").
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** Password of stubs/server/server.p12, the self-signed test key for 127.0.0.1/localhost. */
    public static final String KEYSTORE_PASSWORD = "stubserver";

    private final Path dir;
    private final Store store;
    private final Api api;
    private final HttpServer http;
    private HttpsServer https;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int port) throws IOException {
        dir = findDir();
        store = new Store(dir.resolve("seed.json"));
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> handle(ex, baseUrl()));
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** "http://127.0.0.1:PORT/", the value for the app's setting app.server.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Also serves HTTPS with stubs/server/server.p12 on 127.0.0.1:port (0 = free) and returns its
     * base URL; the certificate is the one in src/main/res/raw/gr.
     */
    public String startTls(int port) {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(dir.resolve("server.p12").toFile())) {
                ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            String url = "https://127.0.0.1:" + https.getAddress().getPort() + "/";
            https.createContext("/", ex -> handle(ex, url));
            https.setExecutor(pool);
            https.start();
            return url;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in TLS did not start", e);
        }
    }

    /** The server's state, for tests. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in of the app's back end at " + server.baseUrl()
                + " (run the app with -Dapp.server.url=" + server.baseUrl() + ")");
    }

    // ---- request handling ------------------------------------------------------------------

    private void handle(HttpExchange ex, String base) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] in = readAll(ex.getRequestBody());
            if (path.toLowerCase().startsWith("api/")) {
                api(ex, path, in, base);
            } else {
                file(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] in, String base) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        JsonObject body = new JsonObject();
        Map<String, Api.Part> parts = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/")) {
            parts = multipart(in, type);
        } else if (in.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            } catch (RuntimeException notJson) {
                // a body that is not JSON is read as {}: its keys are all missing
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                if (!body.has(k)) body.addProperty(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        if (!Api.exists(name)) {
            send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Api.Reply reply;
        synchronized (store) {
            int account = store.session(token(ex));
            if (!Api.PUBLIC.contains(name) && account < 0) {
                send(ex, account == -2 ? 409 : 401, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply = api.call(name, body, parts, Math.max(account, 0), base);
        }
        send(ex, 200, reply.type, reply.body);
    }

    private void file(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.uploads.get(path);
        }
        String name = path;
        if (data == null) {
            String file = staticFile(path);
            Path f = file == null ? null : dir.resolve("files").resolve(file);
            if (f == null || !Files.isRegularFile(f)) {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            data = Files.readAllBytes(f);
            name = file;
        }
        send(ex, 200, contentType(name), data);
    }

    /** The placeholder file that seed.json "static" gives for this path: exact key, else a * pattern. */
    private String staticFile(String path) {
        JsonObject map = store.seed.getAsJsonObject("static");
        if (map.has(path)) return map.get(path).getAsString();
        String[] segs = path.split("/");
        for (Map.Entry<String, JsonElement> e : map.entrySet()) {
            String[] pat = e.getKey().split("/");
            if (pat.length != segs.length) continue;
            boolean match = true;
            for (int i = 0; i < pat.length && match; i++) match = pat[i].equals("*") || pat[i].equalsIgnoreCase(segs[i]);
            if (match) return e.getValue().getAsString();
        }
        return null;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    /** The session token: "Authorization: Bearer t", "Authorization: t" or a "Token" header. */
    private static String token(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) auth = ex.getRequestHeaders().getFirst("Token");
        if (auth == null) return null;
        auth = auth.trim();
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
    }

    /** Parts of a multipart/form-data body by field name. */
    private static Map<String, Api.Part> multipart(byte[] in, String type) {
        Map<String, Api.Part> parts = new HashMap<>();
        int b = type.toLowerCase().indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so indexes and bytes stay aligned.
        String s = new String(in, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (s.startsWith("--", start)) break;
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + boundary, start);
            if (headEnd < 0 || next < 0) break;
            String head = s.substring(start, headEnd);
            Api.Part part = new Api.Part();
            part.name = headerParam(head, "name");
            part.filename = headerParam(head, "filename");
            part.data = s.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(part.name == null ? "" : part.name, part);
            pos = next + 2;
        }
        return parts;
    }

    private static String headerParam(String head, String key) {
        for (String p : head.split("[;\r\n]")) {
            p = p.trim();
            if (p.toLowerCase().startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** stubs/server: -Dstubserver.dir, else found from the working directory upwards. */
    private static Path findDir() {
        String prop = System.getProperty("stubserver.dir");
        if (prop != null) return Paths.get(prop);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path d = p.resolve("stubs").resolve("server");
            if (Files.isRegularFile(d.resolve("seed.json"))) return d;
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstubserver.dir");
    }
}
