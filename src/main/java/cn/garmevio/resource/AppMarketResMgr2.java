/*
 * Fetches the app-market recommendation list. MakeCloudUrl builds a GET URL whose req parameter is
 * a Base64 JSON request from makeProtocolJson, and ReadCloudResArr sends it through MyNetCore.
 * ReadResArr then turns the two-level JSON reply into AppMarketRes items grouped by type. No state
 * is kept between calls apart from the public CLOUD_BASE_URL.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.util.Base64;

import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore2;
import cn.garmevio.utils.MyNetCore;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParserException;

public class AppMarketResMgr2 extends BaseResMgr {

    public static String CLOUD_BASE_URL = "http://app-market.example/index.php?r=api/recommend/app/list";
    /**
     * The setting (a system property, http://127.0.0.1:port) that points the list at a market
     * server on this machine, at the same path; the address in the code stays as written.
     */
    public static final String MARKET_SERVER_SETTING = "garmevio.market.server";

    /**
     * Uses the server setting when present and CLOUD_BASE_URL otherwise, then appends the request
     * as req. URL_SAFE swaps + and / for - and _, and NO_WRAP keeps line breaks out of the query.
     */
    protected static String MakeCloudUrl(Context context) {
        StringBuffer out = new StringBuffer(256);
        String server = System.getProperty(MARKET_SERVER_SETTING);
        out.append(server != null ? DownloadMgr.OnServer(server, CLOUD_BASE_URL) : CLOUD_BASE_URL);
        out.append("&req=");
        String json = makeProtocolJson(context);
        out.append(new String(Base64.encode(json.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP)));

        return out.toString();
    }

    /**
     * Any exception leaves the object with only the keys put so far; a failure in the signing
     * step, which runs first, yields "{}".
     */
    private static String makeProtocolJson(Context context) {
        JSONObject out = new JSONObject();
        try {
            JSONObject param_json = new JSONObject();
            // The sign is taken over the empty param object wrapped in fixed strings, so it stays
            // the same from call to call.
            String param_md = "<SIGN_SALT_PREFIX>" + param_json.toString() + "<SIGN_SALT_SUFFIX>";
            param_md = CommonUtils.Encrypt("MD5", param_md);
            // Drops the first 5 and last 8 characters of the digest; a 32-character digest leaves
            // 19.
            String code_str = param_md.substring(5, param_md.length() - 8);

            out.put("version", SysConfig.GetAppVerNoSuffix(context));
            out.put("os_type", "android");
            out.put("ctime",System.currentTimeMillis());
            out.put("app_name","beauty_business");
            out.put("is_enc",0);
            out.put("come_from","beauty_camera");
            out.put("imei", CommonUtils.GetIMEI(context));
            out.put("sign_code", code_str);
            out.put("param", param_json);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return out.toString();
    }

    /**
     * Never returns null. Failures are printed and give an empty list, and net.ClearAll runs in
     * finally whether the request worked or not.
     */
    public static ArrayList<AppMarketRes> ReadCloudResArr(Context context) {
        ArrayList<AppMarketRes> out = new ArrayList<AppMarketRes>();
        NetCore2 net = null;
        try {
            net = new MyNetCore(context);
            NetCore2.NetMsg msg = net.HttpGet(MakeCloudUrl(context));
            if (msg != null && msg.m_stateCode == 200 && msg.m_data != null) {
                // A null from ReadResArr makes addAll throw, which the catch absorbs, so the
                // caller gets an empty list.
                out.addAll(ReadResArr(msg.m_data));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (net != null) {
                net.ClearAll();
            }
        }
        return out;
    }

    /**
     * Returns null for null or empty data, a failed status check, an empty data field or any parse
     * error. It returns a list, possibly empty, only when both envelopes pass.
     */
    public static ArrayList<AppMarketRes> ReadResArr(byte[] data) throws XmlPullParserException, IOException {
        if (data == null) return null;

        ArrayList<AppMarketRes> out = new ArrayList<AppMarketRes>();

        String protocol_json = new String(data);

        if (protocol_json != null && !protocol_json.equals("")) {
            try {
                // A top-level value that is not an object fails the cast and lands in the catch.
                JSONObject protocol_object = (JSONObject) (new JSONTokener(protocol_json).nextValue());

                if (protocol_object.has("code") && protocol_object.getInt("code") == 200
                        && protocol_object.has("message") && protocol_object.getString("message").equals("Success!")
                        && protocol_object.has("data")) {
                    // The data field holds a second JSON document as text. It is parsed again and
                    // must carry ret_code 0 and ret_msg "success".
                    String data_json = protocol_object.getString("data");
                    if (data_json == null || data_json.equals("")) return null;

                    JSONObject data_object = (JSONObject) (new JSONTokener(data_json).nextValue());

                    if (data_object.has("ret_code") && data_object.getInt("ret_code") == 0
                            && data_object.has("ret_msg") && data_object.getString("ret_msg").equals("success")
                            && data_object.has("ret_data")) {
                        JSONArray ret_data_arr = data_object.getJSONArray("ret_data");
                        int cc = ret_data_arr.length();

                        JSONObject ret_data_object;
                        // For ret_data [{type:1,type_name:"Tools",list:[a,b]}], the loops add two
                        // items, both with m_classID 1 and m_className "Tools".
                        for(int i = 0; i < cc; ++i){
                            ret_data_object = ret_data_arr.getJSONObject(i);
                            if(ret_data_object == null) return null;

                            // Groups lacking type, type_name or list are skipped; the others tag
                            // each of their entries with their type and name.
                            if(ret_data_object.has("type") && ret_data_object.has("type_name") && ret_data_object.has("list")){

                                int type = ret_data_object.getInt("type");
                                String type_name = ret_data_object.getString("type_name");
                                JSONArray list_arr = ret_data_object.getJSONArray("list");

                                int list_cc = list_arr.length();
                                for(int j = 0; j < list_cc; ++j) {

                                    JSONObject list_object = list_arr.getJSONObject(j);
                                    if (list_object != null) {

                                        AppMarketRes item = new AppMarketRes();
                                        item.m_classID = type;
                                        item.m_className = type_name;
                                        // getString throws when app_name, description, icon or
                                        // download_url is absent, which makes the whole call
                                        // return null rather than skip the entry.
                                        item.m_name = list_object.getString("app_name");
                                        item.m_info = list_object.getString("description");
                                        item.url_thumb = list_object.getString("icon");
                                        item.m_downloadUrl = list_object.getString("download_url");
                                        out.add(item);
                                    }
                                }
                            }
                        }
                        return out;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        }

        // empty body or a response that failed the status checks
        return null;
    }

}
