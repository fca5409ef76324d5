package stubs.gallery;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the picture server that the oldest gallery uploads to (my.zaldeZo.PocoWI.uploadPic),
 * which can't be had here. It listens on 127.0.0.1: POST /upload_pic?name=..&title=..&pocoid=..
 * with the picture as the body keeps it in the user's album under its name and answers three
 * lines: "ok", the upload's task id and the picture's address; a request without a user or picture
 * gets "fail". Point the app at it with the system property garmevio.pocowi.server = address().
 */
public class GalleryServer {
    private final HttpServer server;
    private final Map<String, Map<String, byte[]>> albums = new HashMap<>();
    private int tasks;

    public GalleryServer() throws IOException {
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

    /** The pictures that a user's album received, by name. */
    public synchronized Map<String, byte[]> album(String pocoId) {
        Map<String, byte[]> album = albums.get(pocoId);
        return album == null ? new LinkedHashMap<>() : new LinkedHashMap<>(album);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
        }
        String answer = "fail";
        String user = query.get("pocoid"), name = query.get("name");
        if (ex.getRequestURI().getPath().endsWith("/upload_pic") && user != null && !user.isEmpty() && !"null".equals(user) && name != null && body.size() > 0) {
            synchronized (this) {
                albums.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(name, body.toByteArray());
                tasks++;
                answer = "ok\n" + tasks + "\n" + address() + "/album/" + user + "/" + name;
            }
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
