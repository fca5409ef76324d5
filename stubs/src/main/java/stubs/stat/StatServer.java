package stubs.stat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the photo statistics server and its storage, which can't be had here. It listens on
 * 127.0.0.1: /photo/token (a form with "req", the URL-encoded request) hands out an upload token
 * with a file name to store under; the storage takes the file by PUT /BUCKET/NAME, as the OSS
 * client sends it to an IP address; /photo/save records a stored photo's address with its user,
 * device and app. Point the app at it with the system properties garmevio.stat.server and
 * garmevio.aliyun.oss = address().
 */
public class StatServer {
    private static final String BUCKET = "photostat";

    private final HttpServer server;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<JSONObject> records = new ArrayList<>();

    public StatServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The file stored at a recorded address, or null. */
    public synchronized byte[] file(String url) {
        return files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** The records saved so far: each request's "param" with its app_name and imei. */
    public synchronized List<JSONObject> records() {
        return new ArrayList<>(records);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int code = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = read(exchange.getRequestBody());
            if ("PUT".equals(exchange.getRequestMethod()) && path.startsWith("/" + BUCKET + "/")) {
                synchronized (this) {
                    files.put(path.substring(BUCKET.length() + 2), body);
                }
                exchange.getResponseHeaders().set("ETag", "\"" + UUID.randomUUID() + "\"");
                exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                answer = new byte[0];
            } else {
                JSONObject req = new JSONObject(URLDecoder.decode(form(new String(body, StandardCharsets.UTF_8)).get("req"), "UTF-8"));
                answer = route(path, req).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 400;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized JSONObject route(String path, JSONObject req) throws Exception {
        switch (path) {
            case "/photo/token": {
                String name = UUID.randomUUID() + "." + req.getJSONObject("param").optString("file_ext", "jpg");
                JSONObject data = new JSONObject().put("access_key_id", "id").put("access_key_secret", "secret")
                        .put("security_token", "token").put("bucket_name", BUCKET).put("endpoint", address())
                        .put("expire_in", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                        .put("img_endpoint", address()).put("file_name", name).put("file_url", address() + "/" + BUCKET + "/" + name);
                return new JSONObject().put("ret_code", 0).put("ret_data", new JSONObject().put("data", data));
            }
            case "/photo/save": {
                String url = req.getJSONObject("param").getString("media_url");
                if (file(url) == null) return new JSONObject().put("ret_code", 1).put("ret_msg", "no such file");
                records.add(req.getJSONObject("param").put("app_name", req.optString("app_name")).put("imei", req.optString("imei")));
                return new JSONObject().put("ret_code", 0);
            }
            default:
                return new JSONObject().put("ret_code", 404);
        }
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
