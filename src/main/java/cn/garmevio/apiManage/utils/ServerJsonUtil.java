package cn.garmevio.apiManage.utils;

import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends one request of the app's server protocol: the parameters wrapped with the app's version
 * and name and signed ("req"), by GET (in the query) or POST (a form field). The answer's text,
 * or null when no answer came. The system property garmevio.cloudalbum.server
 * (http://host:port) sends the cloud album's requests to that server instead of the address
 * that the code names.
 */
public class ServerJsonUtil {

    public static String get(String url, String version, String appName, JSONObject param) {
        try {
            String req = URLEncoder.encode(buildReq(version, appName, param), "UTF-8");
            return text(new NetCore2().HttpGet(server(url) + (url.contains("?") ? "&" : "?") + "req=" + req));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String post(String url, String version, String appName, JSONObject param) {
        Map<String, String> form = new HashMap<>();
        form.put("req", buildReq(version, appName, param));
        return text(new NetCore2().HttpPost(server(url), form, null));
    }

    /**
     * A null param is signed as "{}"; the sign is characters 5 to 23 of the MD5 of "poco_PARAM_app".
     */
    static String buildReq(String version, String appName, JSONObject param) {
        JSONObject json = new JSONObject();
        try {
            if (param == null) param = new JSONObject();
            String sign = CommonUtils.Encrypt("MD5", "poco_" + param.toString() + "_app");
            json.put("version", version);
            json.put("os_type", "android");
            json.put("ctime", System.currentTimeMillis());
            json.put("app_name", appName);
            json.put("is_enc", 0);
            json.put("sign_code", sign.substring(5, sign.length() - 8));
            json.put("param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    static String server(String url) {
        String server = System.getProperty("garmevio.cloudalbum.server");
        if (server == null || server.length() == 0) return url;
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    private static String text(NetCore2.NetMsg msg) {
        return msg != null && msg.m_stateCode == 200 && msg.m_data != null ? new String(msg.m_data) : null;
    }
}
