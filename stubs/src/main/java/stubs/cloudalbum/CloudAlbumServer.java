package stubs.cloudalbum;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the cloud album's server and its file storage, which can't be had here. It listens
 * on 127.0.0.1 and keeps each user's albums and the photos stored in them. The album calls come
 * as the route in "r" (CloudPhotos/GetFolderList, CreateFolder, UpdateFolder, DeleteFolder,
 * GetFolderImgList, MovePhoto, DelPhoto, GetVolume, User/GetUserInfo) and the signed envelope in
 * "req" (query or form); each names user_id and access_token, which the account server
 * (stubs.account.AccountServer, at accountServer) must know, or the call is refused (code 205,
 * which the app reads as signed in elsewhere).
 * Uploads: /storage/token hands out an upload token with a file name to store under; the storage
 * takes the file by PUT /BUCKET/NAME (as the OSS client sends it to an IP address), then makes the
 * upload's callback (the album's /storage/callback), which files the photo into its album; the
 * stored files are served at /files/NAME. Answers: {"code":200,"data":{"ret_code":0,"ret_data":...}}.
 * Point the app at it with the system property garmevio.cloudalbum.server = address(), and the
 * storage client with garmevio.cloudalbum.oss = address().
 */
public class CloudAlbumServer {
    private static final String BUCKET = "cloudalbum";
    private static final long MAX_VOLUME = 10L * 1024 * 1024 * 1024;

    private final HttpServer server;
    private final String accountServer;
    private final Map<String, List<JSONObject>> folders = new HashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextId = 1;

    public CloudAlbumServer(String accountServer) throws IOException {
        this.accountServer = accountServer;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // A stored file's callback comes back to this server while its PUT is answered.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bytes stored under a photo's URL, or null. */
    public synchronized byte[] file(String photoUrl) {
        return files.get(photoUrl.substring(photoUrl.lastIndexOf('/') + 1));
    }

    /** A user's albums as the folder list answers them. */
    public synchronized List<JSONObject> albums(String userId) {
        return new ArrayList<>(userFolders(userId));
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if ("PUT".equals(exchange.getRequestMethod())) {
                // Any PUT is stored under the last path segment with no check of the bucket, the
                // signature or the security token, unlike OSS, which refuses a PutObject whose
                // signature does not match its access key.
                answer = put(exchange, path.substring(path.lastIndexOf('/') + 1), read(exchange.getRequestBody()));
            } else if (path.startsWith("/files/")) {
                answer = file(path);
                if (answer == null) {
                    send(exchange, 404, new byte[0]);
                    return;
                }
            } else {
                Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
                form.putAll(form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                String req = form.get("req").trim();
                // The signed GET of the app's request library sends the request in URL-safe Base64.
                boolean signed = !req.startsWith("{");
                if (signed) req = new String(java.util.Base64.getUrlDecoder().decode(req), StandardCharsets.UTF_8);
                JSONObject param = new JSONObject(req).getJSONObject("param");
                answer = call(path.equals("/storage/callback") ? "storage/callback" : path.equals("/storage/token") ? "storage/token" : form.get("r"), param, signed).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            answer = ("{\"code\":400,\"message\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, answer);
    }

    private JSONObject call(String route, JSONObject p, boolean signed) throws Exception {
        String userId = p.optString("user_id");
        if (!"storage/callback".equals(route) && !signedIn(userId, p.optString("access_token"))) {
            return new JSONObject().put("code", 205).put("message", "not logged in");
        }
        synchronized (this) {
            List<JSONObject> list = userFolders(userId);
            switch (route) {
                case "CloudPhotos/GetFolderList":
                    return ok(new JSONArray(list));
                case "CloudPhotos/CreateFolder": {
                    String name = p.optString("name").trim();
                    if (name.isEmpty() || findByName(list, name) != null) {
                        return fail(1, "bad album name");
                    }
                    String now = String.valueOf(System.currentTimeMillis() / 1000);
                    JSONObject f = new JSONObject().put("folder_id", String.valueOf(nextId++)).put("name", name)
                            .put("photo_count", "0").put("cover_img_url", "").put("add_time", now).put("update_time", now)
                            .put("photos", new JSONArray())
                            // The rest of the folder's record, as the album list's other reader (FolderListParser) reads it.
                            .put("user_id", userId).put("summary", p.optString("summary")).put("cat_id", p.optString("cat_id"))
                            .put("parent_id", p.optString("parent_id", "0")).put("size", "0").put("order_index", String.valueOf(list.size()))
                            .put("is_open", "0").put("status", "1").put("project_name", "");
                    list.add(0, f);
                    // The new folder's record (the other generation's FolderParser reads all of it).
                    JSONObject record = new JSONObject(f.toString()).put("project_group", "");
                    record.remove("photos");
                    return ok(record);
                }
                case "CloudPhotos/UpdateFolder": {
                    JSONObject f = find(list, p.optString("folder_id"));
                    String name = p.optString("name").trim();
                    if (f == null || name.isEmpty()) return fail(1, "bad album");
                    f.put("name", name).put("cat_id", p.optString("cat_id", f.optString("cat_id"))).put("update_time", String.valueOf(System.currentTimeMillis() / 1000));
                    // The folder's record as saved, as after its creation.
                    JSONObject record = new JSONObject(f.toString()).put("project_group", "");
                    record.remove("photos");
                    return ok(record);
                }
                case "CloudPhotos/DeleteFolder":
                    return list.remove(find(list, p.optString("folder_id"))) ? ok(null) : fail(1, "no such album");
                case "CloudPhotos/GetFolderImgList": {
                    JSONObject f = find(list, p.optString("folder_id"));
                    if (f == null) return fail(1, "no such album");
                    JSONArray photos = f.getJSONArray("photos");
                    int count = p.has("page_count") ? p.getInt("page_count") : p.optInt("pagecount", 20);
                    int from = (p.optInt("page", 1) - 1) * count;
                    JSONArray page = new JSONArray();
                    for (int i = from; i < photos.length() && i < from + count; i++) page.put(photos.get(i));
                    if (signed) {
                        // The album library's client (its signed GET) reads the photos under
                        // img_data, their dates as yyyyMMdd.
                        JSONArray img = new JSONArray();
                        for (int i = 0; i < page.length(); i++) {
                            JSONObject photo = new JSONObject(page.getJSONObject(i).toString());
                            img.put(photo.put("add_date", photo.getString("add_date").replace("-", "")));
                        }
                        return ok(new JSONObject().put("img_data", img));
                    }
                    return ok(page);
                }
                case "CloudPhotos/MovePhoto": {
                    JSONObject from = find(list, p.optString("old_folder_id"));
                    JSONObject to = find(list, p.optString("new_folder_id"));
                    if (from == null || to == null) return fail(1, "no such album");
                    for (JSONObject photo : takePhotos(from, p.get("photo_ids"))) to.getJSONArray("photos").put(photo);
                    count(from);
                    count(to);
                    return ok(null);
                }
                case "CloudPhotos/DelPhoto": {
                    JSONObject f = find(list, p.optString("folder_id"));
                    if (f == null) return fail(1, "no such album");
                    takePhotos(f, p.get("photo_ids"));
                    count(f);
                    return ok(null);
                }
                case "CloudPhotos/GetVolume": {
                    long used = 0;
                    for (JSONObject f : list) {
                        JSONArray photos = f.getJSONArray("photos");
                        for (int i = 0; i < photos.length(); i++) used += photos.getJSONObject(i).getLong("photo_volume");
                    }
                    // In bytes, as the album's settings page reads them.
                    return ok(new JSONObject().put("used_volume", String.valueOf(used)).put("max_volume", String.valueOf(MAX_VOLUME))
                            .put("free_volume", String.valueOf(MAX_VOLUME - used)).put("format_max_volume", String.valueOf(MAX_VOLUME >> 30)));
                }
                case "User/GetUserInfo":
                    return ok(new JSONObject().put("nickname", userId).put("user_icon", ""));
                case "storage/token": {
                    JSONArray names = new JSONArray();
                    JSONArray urls = new JSONArray();
                    for (int i = 0; i < p.optInt("file_base_name_count", 1); i++) {
                        String name = UUID.randomUUID().toString();
                        names.put(name);
                        urls.put(address() + "/files/" + name);
                    }
                    return ok(new JSONObject().put("access_key_id", "id").put("access_key_secret", "secret")
                            .put("security_token", "token").put("bucket_name", BUCKET).put("endpoint", address())
                            .put("expire_in", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                            .put("file_base_name_arr", names).put("file_base_name_url_arr", urls));
                }
                case "storage/callback": {
                    JSONObject f = find(list, p.optString("folder_id"));
                    String url = p.optString("photo_url");
                    if (f == null || file(url) == null) return fail(1, "no such album or file");
                    String id = String.valueOf(nextId++);
                    String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(p.optLong("create_at") * 1000));
                    String now = String.valueOf(System.currentTimeMillis() / 1000);
                    f.getJSONArray("photos").put(new JSONObject().put("photo_id", id).put("add_date", date)
                            .put("cover_img_url", url).put("big_photo_url", url).put("photo_url", url)
                            .put("photo_volume", String.valueOf(p.optLong("photo_volume")))
                            // The rest of the photo's record, as the album library's client reads it.
                            .put("user_id", f.getString("user_id")).put("width", p.optString("width", "0")).put("height", p.optString("height", "0"))
                            .put("is_public", "0").put("create_at", p.optString("create_at")).put("add_time", now).put("update_time", now)
                            .put("source_photo_url", url).put("create_date", date.replace("-", "")));
                    count(f);
                    f.put("cover_img_url", url);
                    return ok(new JSONObject().put("photo_id", id));
                }
                default:
                    return new JSONObject().put("code", 404).put("message", "no such route");
            }
        }
    }

    /** The storage's PUT: keeps the file, then makes the upload's callback and answers its answer. */
    private byte[] put(HttpExchange exchange, String name, byte[] body) throws Exception {
        synchronized (this) {
            files.put(name, body);
        }
        // OSS gives a simple PutObject the MD5 of the body as its ETag; here the ETag is a random
        // UUID, so it can't be compared with the uploaded bytes.
        exchange.getResponseHeaders().set("ETag", "\"" + UUID.randomUUID() + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        String callback = exchange.getRequestHeaders().getFirst("x-oss-callback");
        if (callback == null) return new byte[0];
        JSONObject cb = new JSONObject(new String(Base64.getDecoder().decode(callback), StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(cb.getString("callbackUrl")).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The callbackBody goes out verbatim and always form-encoded, whereas OSS first
            // replaces its system variables such as ${object} and ${size}, sends the body with the
            // given callbackBodyType and honours callbackHost.
            out.write(cb.getString("callbackBody").getBytes(StandardCharsets.UTF_8));
        }
        // A failing callback here surfaces as handle's code-400 JSON under HTTP status 200, where
        // OSS answers the upload with 203 and CallbackFailed.
        return read(c.getInputStream());
    }

    private boolean signedIn(String userId, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(accountServer + "/user_info").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new JSONObject().put("userId", userId).put("accessToken", token).toString().getBytes(StandardCharsets.UTF_8));
            }
            return new JSONObject(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getInt("code") == 200;
        } catch (Exception e) {
            return false;
        }
    }

    private List<JSONObject> userFolders(String userId) {
        List<JSONObject> list = folders.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            folders.put(userId, list);
        }
        return list;
    }

    private static JSONObject find(List<JSONObject> list, String folderId) {
        for (JSONObject f : list) if (f.optString("folder_id").equals(folderId)) return f;
        return null;
    }

    private static JSONObject findByName(List<JSONObject> list, String name) {
        for (JSONObject f : list) if (f.optString("name").equals(name)) return f;
        return null;
    }

    /** Takes the photos of the ids (a JSON array or a comma list) out of the album. */
    private static List<JSONObject> takePhotos(JSONObject folder, Object ids) throws JSONException {
        String list = "," + (ids instanceof JSONArray ? ((JSONArray) ids).join(",").replace("\"", "") : String.valueOf(ids)) + ",";
        JSONArray photos = folder.getJSONArray("photos");
        List<JSONObject> taken = new ArrayList<>();
        for (int i = photos.length() - 1; i >= 0; i--) {
            if (list.contains("," + photos.getJSONObject(i).getString("photo_id") + ",")) taken.add(0, (JSONObject) photos.remove(i));
        }
        return taken;
    }

    private static void count(JSONObject folder) throws JSONException {
        JSONArray photos = folder.getJSONArray("photos");
        folder.put("photo_count", String.valueOf(photos.length()));
        folder.put("cover_img_url", photos.length() > 0 ? photos.getJSONObject(photos.length() - 1).getString("cover_img_url") : "");
    }

    private static JSONObject ok(Object retData) throws JSONException {
        JSONObject data = new JSONObject().put("ret_code", 0).put("ret_msg", "ok");
        if (retData != null) data.put("ret_data", retData);
        return new JSONObject().put("code", 200).put("message", "").put("data", data);
    }

    private static JSONObject fail(int retCode, String msg) throws JSONException {
        return new JSONObject().put("code", 200).put("message", "").put("data", new JSONObject().put("ret_code", retCode).put("ret_msg", msg));
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // One exchange a connection: a client's kept-alive connection here was seen to wait for an
        // answer that had gone out.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
