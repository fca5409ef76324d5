/*
 * Makes a blocking HTTP call. The parameter pairs are form-encoded by encode and sent either as a
 * POST body or, for any other method, as GET with the form added to the query. The whole body of a
 * 200 answer is read back as UTF-8 text. Any exception is printed and the call returns null, and
 * the connection is disconnected in finally.
 */
package com.taltabex.mqtt;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * The chat client's HTTP requests to the chat server's API (MQTTChat sends a message through it).
 */
public class HttpExecutor {
    private static final int DEFAULT_TIMEOUT_MS = 15000;

    /**
     * Sends params form-encoded (in the body for POST, in the query otherwise) and answers the
     * body of a 200 answer, null on any other answer or failure. Headers and the timeouts are
     * optional (null: none, 15 s).
     */
    public String openUrl2(String url, String method, List<Pair<String, String>> params, Map<String, String> headers,
                           Integer connectTimeoutMs, Integer readTimeoutMs) {
        HttpURLConnection conn = null;
        try {
            String form = encode(params);
            boolean post = "POST".equalsIgnoreCase(method);
            // Example: for url ".../api?a=1", a GET with form "b=2" goes to ".../api?a=1&b=2".
            // Without a '?' in the URL, '?' is the separator instead. An empty form leaves the URL
            // unchanged.
            String target = post || form.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + form;
            conn = (HttpURLConnection) new URL(target).openConnection();
            // Any method other than POST (compared ignoring case) is sent as GET.
            conn.setRequestMethod(post ? "POST" : "GET");
            conn.setConnectTimeout(connectTimeoutMs == null ? DEFAULT_TIMEOUT_MS : connectTimeoutMs);
            conn.setReadTimeout(readTimeoutMs == null ? DEFAULT_TIMEOUT_MS : readTimeoutMs);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Content-Type is set after the caller's headers, so it replaces any Content-Type they
            // passed.
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Any other status, including other 2xx codes, returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Joins name=value pairs with '&' in list order, URL-encoding each side as UTF-8 so spaces
     * become '+'. A null value becomes empty and a null list gives "". Example: [(q, "a b"), (p,
     * null)] gives "q=a+b&p=". A null name throws, and openUrl2 turns that into null.
     */
    private static String encode(List<Pair<String, String>> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Pair<String, String> param : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.first, "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.second == null ? "" : param.second, "UTF-8"));
            }
        }
        return form.toString();
    }
}
