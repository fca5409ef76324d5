/*
 * Wraps a parameter object in a signed JSON envelope and sends it. The POST form sends a multipart
 * body with the envelope URL-encoded in the req header; the GET form puts it, Base64-encoded, in
 * the req query parameter. Both return the response body, or null when the requester gives no
 * result.
 */
package cn.garmevio.request;

import android.util.Base64;

import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.HttpRequester;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SignedRequest {

    public static String buildRequestJson(String ver, String appName, boolean enc, String imei, JSONObject param) {
        JSONObject json = new JSONObject();
        try {
            // A null param is signed and sent as an empty object.
            if (param == null) {
                param = new JSONObject();
            }

            String salt = "<sign_prefix>" + param.toString() + "<sign_suffix>";
            String sign = BitmapUtils.digest("MD5", salt);
            // The signature is an MD5 over the param text wrapped in a fixed prefix and suffix,
            // with its first 5 and last 8 characters cut off; a 32-character digest leaves 19.
            sign = sign.substring(5, sign.length() - 8);

            json.put("version", ver);
            json.put("os_type", "android");
            json.put("ctime", System.currentTimeMillis());
            json.put("app_name", appName);
            if (enc) {
                json.put("is_enc", 1);
            } else {
                json.put("is_enc", 0);
            }
            if (imei != null) {
                json.put("imei", imei);
            }
            json.put("sign_code", sign);

            json.put("param", param);


        } catch (Throwable t) {
            t.printStackTrace();
        }
        return json.toString();
    }

    public static byte[] postSigned(String url, String ver, String appName, boolean enc, String imei, JSONObject param, HashMap<String, String> heads, List<HttpRequester.MultipartPart> parts) {
        byte[] body = null;
        String json = buildRequestJson(ver, appName, enc, imei, param);
        if (heads == null) {
            heads = new HashMap<>();
        }
        // Writes into the caller's map in place and replaces any req header it already had.
        heads.put("req", URLEncoder.encode(json));

        HttpRequester requester = new HttpRequester();
        HttpRequester.HttpResult result = requester.postMultipart(url, heads, parts);
        if (result != null) {
            body = result.body;
        }
        return body;

    }


    public static byte[] getSigned(String url, String ver, String appName, boolean enc, String imei, JSONObject param, HashMap<String, String> heads) {
        byte[] body = null;

        StringBuilder sb = new StringBuilder(256);
        sb.append(url);
        // The separator depends on whether the URL already has a query.
        if (url.contains("?")) {
            sb.append('&');
        } else {
            sb.append('?');
        }
        sb.append("req=");
        String json = buildRequestJson(ver, appName, enc, imei, param);
        sb.append(new String(Base64.encode(json.getBytes(), 10)));

        HttpRequester requester = new HttpRequester();
        HttpRequester.HttpResult result = requester.fetch(sb.toString(), heads);
        if (result != null) {
            body = result.body;
        }
        return body;
    }
}
