package com.velrivex.common.serverapi;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.utils.JSONQuery;
import com.velrivex.utils.OKHttpManager;
import com.velrivex.utils.Utils;
import com.garnefen.circle.PLog;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUtils {

    /** 微信登录 */
    private static final String[] URL_WX_LOGIN_WIFI = { "/public/index.php?r=TPOAuth/WeiXinLogin", "POST" };
    /** 获取通信凭证 */
    private static final String[] URL_GET_IM_TOKEN_WIFI = { "/public/index.php?r=common/getImToken", "GET" };
    /** QQ登录 */
    private static final String[] URL_QQ_LOGIN_WIFI = { "/public/index.php?r=TPOAuth/QQLogin", "POST" };
    /** 新浪登录 */
    private static final String[] URL_SINA_LOGIN_WIFI = { "/public/index.php?r=TPOAuth/SinaLogin", "POST" };
    /** 搜索页搜索主题总数 */
    private static final String[] URL_GET_SEARCH_THREAD_COUNT_WIFI = { "/public/index.php?r=search/thread", "POST" };

    public static  PageDataInfo.TengxunLoginInfo postLogin(JSONObject jsonObject) {
        String url = "http://203.0.113.10:19100/login";
        String result = getResult(url,jsonObject);
        return decodeLoginInfo(result);
    }

    private static PageDataInfo.TengxunLoginInfo decodeLoginInfo(String content){
        PageDataInfo.TengxunLoginInfo mLoginInfo = null;
        if(!TextUtils.isEmpty(content)){
            JSONQuery jsonQuery = new JSONQuery(content);
            jsonQuery.getJSONArray("tencent");
            JSONQuery jsonQuery1 = jsonQuery.getJSONQuery("tencent");

            if(jsonQuery1 == null){
                return null;
            }
            mLoginInfo = new PageDataInfo.TengxunLoginInfo();
            mLoginInfo.code = jsonQuery1.getInt("code");
            mLoginInfo.userSig = jsonQuery1.getString("sig");
            mLoginInfo.accounttype = jsonQuery1.getInt("acctype");
            mLoginInfo.appid3rd = jsonQuery1.getInt("appid3rd");
            mLoginInfo.appid = jsonQuery1.getInt("appid");
            PLog.out("aa","mLoginInfo.code==="+mLoginInfo.code
            +"-----------mLoginInfo.accounttype=="+mLoginInfo.accounttype+
                    "--------------mLoginInfo.appid3rd=="+mLoginInfo.appid3rd);
        }


        return mLoginInfo;
    }

    private static String getResult(String url,JSONObject req) {
        String result = "";

        if (req == null) {
            req = new JSONObject();
        }
        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong.toString();
        String strsign = Utils.md5sum("YOUR_SIGN_SALT_" + req.toString() + "_chatroom_" + ts);
        String sign_code = strsign.substring(5, strsign.length() - 8);

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("ctime", tsLong);
            jsonData.put("sign_code", sign_code);
            jsonData.put("param", req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PLog.out("debug_chat", "url:" + url + ":\n" + jsonData.toString());
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("req", jsonData.toString()));
        result = OKHttpManager.getInstance().openUrl(url, "POST", params);
        PLog.out("debug_chat","url:"+url+":\n"+result);
        return result;
    }

    public static PageDataInfo.WXLoginInfo WXlogin(final JSONObject jsonObject1) {
        String result = "";
        result = getServiceJSON(URL_WX_LOGIN_WIFI[0], jsonObject1, URL_WX_LOGIN_WIFI[1], false);
        return decodeWXLoginResult(result);
    }

    public static PageDataInfo.WXLoginInfo decodeWXLoginResult(String result) {
        PageDataInfo.WXLoginInfo mWXLoginInfo = null;
        if (!TextUtils.isEmpty(result)) {
            mWXLoginInfo = new PageDataInfo.WXLoginInfo();
            try {
                JSONObject jobj = new JSONObject(result);
                if (jobj.has("code") && jobj.getInt("code") == 200) {
                    if (jobj.has("data")) {
                        JSONQuery jsonQuery = new JSONQuery(jobj);
                        String data = jobj.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jobj_data = new JSONObject(data);
                            if (jobj_data.has("status")) {
                                JSONObject temp1 = jobj_data.getJSONObject("status");
                                if (temp1.has("msg")) {
                                    mWXLoginInfo.msg = temp1.getString("msg");
                                }
                                if (temp1.has("code")) {
                                    mWXLoginInfo.code = temp1.getInt("code");
                                    if (mWXLoginInfo.code != 0) {
                                        return mWXLoginInfo;
                                    }
                                }
                                mWXLoginInfo.attach = jsonQuery.getString("data.status.dynamic.attach.uri_of_auth_deny");
                            }
                            if (mWXLoginInfo.code == 0) {
                                if (jobj_data.has("result")) {
                                    JSONObject temp1 = jobj_data.getJSONObject("result");
                                    if (temp1.has("user_id")) {
                                        mWXLoginInfo.user_id = temp1.getInt("user_id");
                                    }
                                    if (temp1.has("access_token")) {
                                        mWXLoginInfo.access_token = temp1.getString("access_token");
                                    }
                                    if (temp1.has("expire_time")) {
                                        mWXLoginInfo.expire_time = temp1.getInt("expire_time");
                                    }
                                    if (temp1.has("refresh_token")) {
                                        mWXLoginInfo.refresh_token = temp1.getString("refresh_token");
                                    }
                                    if (temp1.has("sub")) {
                                        JSONObject temp = temp1.getJSONObject("sub");
                                        JSONQuery jsonQuery_sub = new JSONQuery(temp);
                                        mWXLoginInfo.tencent = jsonQuery_sub.getString("tencent");
                                        mWXLoginInfo.sig = jsonQuery_sub.getString("sig");
                                        mWXLoginInfo.appid = jsonQuery_sub.getString("appid");
                                        mWXLoginInfo.acctype = jsonQuery_sub.getString("acctype");
                                        mWXLoginInfo.appid3rd = jsonQuery_sub.getString("appid3rd");
                                        mWXLoginInfo.user_info = jsonQuery_sub.getString("user_info");
                                        mWXLoginInfo.defhome = jsonQuery_sub.getString("options.defhome");
                                        JSONObject temp2 = (JSONObject) jsonQuery_sub.get("user_info");
                                        if (temp2.has("avatar")) {
                                            mWXLoginInfo.avatar = temp2.getString("avatar");
                                        }
                                        if (temp2.has("user_idents")) {
                                            JSONObject temp3 = temp2.getJSONObject("user_idents");
                                            if (temp3.has("kol")) {
                                                mWXLoginInfo.kol = String.valueOf(temp3.getInt("kol"));
                                            }
                                        }
                                        if (temp2.has("nickname")) {
                                            mWXLoginInfo.nickname = temp2.getString("nickname");
                                        }
                                        if (temp2.has("is_first_login")) {
                                            mWXLoginInfo.is_first_login = temp2.getInt("is_first_login");
                                        }
                                        if (temp2.has("birthday_year")) {
                                            mWXLoginInfo.birthday_year = temp2.getString("birthday_year");
                                        }
                                        if (temp2.has("birthday_month")) {
                                            mWXLoginInfo.birthday_month = temp2.getString("birthday_month");
                                        }
                                        if (temp2.has("birthday_day")) {
                                            mWXLoginInfo.birthday_day = temp2.getString("birthday_day");
                                        }
                                        if (temp2.has("sex")) {
                                            mWXLoginInfo.sex = temp2.getString("sex");
                                        }
                                        JSONObject jtemp = (JSONObject) jsonQuery_sub.get("user_flags");
                                        if (jtemp.has("p_flag")) {
                                            mWXLoginInfo.p_flag = jtemp.getString("p_flag");
                                        }
                                        if (jtemp.has("t_flag")) {
                                            mWXLoginInfo.t_flag = jtemp.getString("t_flag");
                                        }
                                if(jtemp.has("add_tag_popup_flag")) {
                                    mWXLoginInfo.add_tag_popup_flag = jtemp.getString("add_tag_popup_flag");
                                }
                                        JSONObject temp_ = (JSONObject) jsonQuery_sub.get("bind_state");
                                        if (temp_.has("mobile")) {
                                            JSONObject x = temp_.getJSONObject("mobile");
                                            mWXLoginInfo.login_mobile = x.getString("login_mobile");
                                            mWXLoginInfo.zone_num = x.getString("zone_num");
                                        }

                                        mWXLoginInfo.rule = jsonQuery_sub.getString("resource_auth.rule");
                                        JSONQuery[] temp3array = jsonQuery_sub.getJSONQueryArray("resource_auth.resource_auth_list");
                                        if (temp3array != null) {
                                            for (int k = 0, len = temp3array.length; k < len; k++) {
                                                PageDataInfo.UserPermissionInfo info = new PageDataInfo.UserPermissionInfo(temp3array[k].getString("resource_id"), temp3array[k].getInt("allow"), temp3array[k].getString("deauth_text"));
                                                mWXLoginInfo.mPermissionList.add(info);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        mWXLoginInfo = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mWXLoginInfo;
    }

    public static PageDataInfo.IMTokenInfo getIMTokenInfo(JSONObject json) {
        String result = "";
        result = getServiceJSON(URL_GET_IM_TOKEN_WIFI[0], json, URL_GET_IM_TOKEN_WIFI[1]);
        PageDataInfo.IMTokenInfo info = null;

        if (!TextUtils.isEmpty(result)) {

            try {
                JSONQuery jobj = new JSONQuery(result);

                int code = jobj.getInt("code");
                if(code == 200){
                    info = new PageDataInfo.IMTokenInfo();
                    info.code = jobj.getInt("data.status.code");
                    info.msg = jobj.getString("data.status.msg");

                    JSONObject json1 = new JSONObject();
                    json1.put("access_token",jobj.getString("data.result.data.access_token"));
                    json1.put("expire", jobj.getString("data.result.data.expire_in"));
                    json1.put("identify", jobj.getString("data.result.data.identify"));
                    json1.put("access_key",jobj.getString("data.result.data.access_key"));
                    info.tokenAll = json1.toString();

                    info.file_name = jobj.getString("data.result.data.file_name");
                    info.file_url = jobj.getString("data.result.data.file_url");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    public static PageDataInfo.IMTokenInfo getIMTokenInfo(Context context, JSONObject json) {
        String result = "";
        result = getServiceJSON(context, URL_GET_IM_TOKEN_WIFI[0], json, URL_GET_IM_TOKEN_WIFI[1]);
        PageDataInfo.IMTokenInfo info = null;

        if (!TextUtils.isEmpty(result)) {

            try {
                JSONQuery jobj = new JSONQuery(result);

                int code = jobj.getInt("code");
                if(code == 200){
                    info = new PageDataInfo.IMTokenInfo();
                    info.code = jobj.getInt("data.status.code");
                    info.msg = jobj.getString("data.status.msg");

                    JSONObject json1 = new JSONObject();
                    json1.put("access_token",jobj.getString("data.result.data.access_token"));
                    json1.put("expire", jobj.getString("data.result.data.expire_in"));
                    json1.put("identify", jobj.getString("data.result.data.identify"));
                    json1.put("access_key",jobj.getString("data.result.data.access_key"));
                    info.tokenAll = json1.toString();

                    info.file_name = jobj.getString("data.result.data.file_name");
                    info.file_url = jobj.getString("data.result.data.file_url");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    public static PageDataInfo.WXLoginInfo QQlogin(final JSONObject jsonObject2) {
        String result = "";
        result = getServiceJSON(URL_QQ_LOGIN_WIFI[0], jsonObject2, URL_QQ_LOGIN_WIFI[1], false);
        return decodeQQLoginResult(result);
    }

    public static PageDataInfo.WXLoginInfo decodeQQLoginResult(String result) {
        PageDataInfo.WXLoginInfo mWXLoginInfo = null;
        System.out.println("result--->"+result);
        if (!TextUtils.isEmpty(result)) {
            mWXLoginInfo = new PageDataInfo.WXLoginInfo();
            try {
                JSONObject jobj = new JSONObject(result);
                if (jobj.has("code") && jobj.getInt("code") == 200) {
                    if (jobj.has("data")) {
                        JSONQuery jsonQuery = new JSONQuery(jobj);
                        String data = jobj.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jobj_data = new JSONObject(data);
                            if (jobj_data.has("status")) {
                                JSONObject temp1 = jobj_data.getJSONObject("status");
                                if (temp1.has("msg")) {
                                    mWXLoginInfo.msg = temp1.getString("msg");
                                }
                                if (temp1.has("code")) {
                                    mWXLoginInfo.code = temp1.getInt("code");
                                    if (mWXLoginInfo.code != 0) {
                                        return mWXLoginInfo;
                                    }
                                }
                                mWXLoginInfo.attach = jsonQuery.getString("data.status.dynamic.attach.uri_of_auth_deny");
                            }
                            if (mWXLoginInfo.code == 0) {
                                if (jobj_data.has("result")) {
                                    JSONObject temp1 = jobj_data.getJSONObject("result");
                                    if (temp1.has("user_id")) {
                                        mWXLoginInfo.user_id = temp1.getInt("user_id");
                                    }
                                    if (temp1.has("access_token")) {
                                        mWXLoginInfo.access_token = temp1.getString("access_token");
                                    }
                                    if (temp1.has("expire_time")) {
                                        mWXLoginInfo.expire_time = temp1.getInt("expire_time");
                                    }
                                    if (temp1.has("refresh_token")) {
                                        mWXLoginInfo.refresh_token = temp1.getString("refresh_token");
                                    }
                                    if (temp1.has("sub")) {
                                        JSONObject temp = temp1.getJSONObject("sub");
                                        JSONQuery jsonQuery_sub = new JSONQuery(temp);
                                        mWXLoginInfo.tencent = jsonQuery_sub.getString("tencent");
                                        mWXLoginInfo.sig = jsonQuery_sub.getString("sig");
                                        mWXLoginInfo.appid = jsonQuery_sub.getString("appid");
                                        mWXLoginInfo.acctype = jsonQuery_sub.getString("acctype");
                                        mWXLoginInfo.appid3rd = jsonQuery_sub.getString("appid3rd");
                                        mWXLoginInfo.user_info = jsonQuery_sub.getString("user_info");
                                        mWXLoginInfo.defhome = jsonQuery_sub.getString("options.defhome");
                                        JSONObject temp2 = (JSONObject) jsonQuery_sub.get("user_info");
                                        if (temp2.has("avatar")) {
                                            mWXLoginInfo.avatar = temp2.getString("avatar");
                                        }
                                        if (temp2.has("user_idents")) {
                                            JSONObject temp3 = temp2.getJSONObject("user_idents");
                                            if (temp3.has("kol")) {
                                                mWXLoginInfo.kol = String.valueOf(temp3.getInt("kol"));
                                            }
                                        }
                                        if (temp2.has("nickname")) {
                                            mWXLoginInfo.nickname = temp2.getString("nickname");
                                        }
                                        if (temp2.has("is_first_login")) {
                                            mWXLoginInfo.is_first_login = temp2.getInt("is_first_login");
                                        }
                                        if (temp2.has("birthday_year")) {
                                            mWXLoginInfo.birthday_year = temp2.getString("birthday_year");
                                        }
                                        if (temp2.has("birthday_month")) {
                                            mWXLoginInfo.birthday_month = temp2.getString("birthday_month");
                                        }
                                        if (temp2.has("birthday_day")) {
                                            mWXLoginInfo.birthday_day = temp2.getString("birthday_day");
                                        }
                                        if (temp2.has("sex")) {
                                            mWXLoginInfo.sex = temp2.getString("sex");
                                        }
                                        JSONObject jtemp = (JSONObject) jsonQuery_sub.get("user_flags");
                                        if (jtemp.has("p_flag")) {
                                            mWXLoginInfo.p_flag = jtemp.getString("p_flag");
                                        }
                                        if (jtemp.has("t_flag")) {
                                            mWXLoginInfo.t_flag = jtemp.getString("t_flag");
                                        }
                                        if(jtemp.has("add_tag_popup_flag")) {
                                            mWXLoginInfo.add_tag_popup_flag = jtemp.getString("add_tag_popup_flag");
                                        }
                                        JSONObject temp_ = (JSONObject) jsonQuery_sub.get("bind_state");
                                        if (temp_.has("mobile")) {
                                            JSONObject x = temp_.getJSONObject("mobile");
                                            mWXLoginInfo.login_mobile = x.getString("login_mobile");
                                            mWXLoginInfo.zone_num = x.getString("zone_num");
                                        }

                                        mWXLoginInfo.rule = jsonQuery_sub.getString("resource_auth.rule");
                                        JSONQuery[] temp3array = jsonQuery_sub.getJSONQueryArray("resource_auth.resource_auth_list");
                                        if (temp3array != null) {
                                            for (int k = 0, len = temp3array.length; k < len; k++) {
                                                PageDataInfo.UserPermissionInfo info = new PageDataInfo.UserPermissionInfo(temp3array[k].getString("resource_id"), temp3array[k].getInt("allow"), temp3array[k].getString("deauth_text"));
                                                mWXLoginInfo.mPermissionList.add(info);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        mWXLoginInfo = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mWXLoginInfo;
    }

    public static PageDataInfo.WXLoginInfo Sinalogin(final JSONObject jsonObject3) {
        String result = "";
        result = getServiceJSON(URL_SINA_LOGIN_WIFI[0], jsonObject3, URL_SINA_LOGIN_WIFI[1], false);
        return decodeSinaLoginResult(result);
    }

    public static PageDataInfo.WXLoginInfo decodeSinaLoginResult(String result) {
        PageDataInfo.WXLoginInfo mWXLoginInfo = null;
        if (!TextUtils.isEmpty(result)) {
            mWXLoginInfo = new PageDataInfo.WXLoginInfo();
            try {
                JSONObject jobj = new JSONObject(result);
                if (jobj.has("code") && jobj.getInt("code") == 200) {
                    if (jobj.has("data")) {
                        JSONQuery jsonQuery = new JSONQuery(jobj);
                        String data = jobj.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jobj_data = new JSONObject(data);
                            if (jobj_data.has("status")) {
                                JSONObject temp1 = jobj_data.getJSONObject("status");
                                if (temp1.has("msg")) {
                                    mWXLoginInfo.msg = temp1.getString("msg");
                                }
                                if (temp1.has("code")) {
                                    mWXLoginInfo.code = temp1.getInt("code");
                                    if (mWXLoginInfo.code != 0) {
                                        return mWXLoginInfo;
                                    }
                                }
                                mWXLoginInfo.attach = jsonQuery.getString("data.status.dynamic.attach.uri_of_auth_deny");
                            }
                            if (mWXLoginInfo.code == 0) {
                                if (jobj_data.has("result")) {
                                    JSONObject temp1 = jobj_data.getJSONObject("result");
                                    if (temp1.has("user_id")) {
                                        mWXLoginInfo.user_id = temp1.getInt("user_id");
                                    }
                                    if (temp1.has("access_token")) {
                                        mWXLoginInfo.access_token = temp1.getString("access_token");
                                    }
                                    if (temp1.has("expire_time")) {
                                        mWXLoginInfo.expire_time = temp1.getInt("expire_time");
                                    }
                                    if (temp1.has("refresh_token")) {
                                        mWXLoginInfo.refresh_token = temp1.getString("refresh_token");
                                    }
                                    if (temp1.has("sub")) {
                                        JSONObject temp = temp1.getJSONObject("sub");
                                        JSONQuery jsonQuery_sub = new JSONQuery(temp);
                                        mWXLoginInfo.tencent = jsonQuery_sub.getString("tencent");
                                        mWXLoginInfo.sig = jsonQuery_sub.getString("sig");
                                        mWXLoginInfo.appid = jsonQuery_sub.getString("appid");
                                        mWXLoginInfo.acctype = jsonQuery_sub.getString("acctype");
                                        mWXLoginInfo.appid3rd = jsonQuery_sub.getString("appid3rd");
                                        mWXLoginInfo.user_info = jsonQuery_sub.getString("user_info");
                                        mWXLoginInfo.defhome = jsonQuery_sub.getString("options.defhome");
                                        JSONObject temp2 = (JSONObject) jsonQuery_sub.get("user_info");
                                        if (temp2.has("avatar")) {
                                            mWXLoginInfo.avatar = temp2.getString("avatar");
                                        }
                                        if (temp2.has("user_idents")) {
                                            JSONObject temp3 = temp2.getJSONObject("user_idents");
                                            if (temp3.has("kol")) {
                                                mWXLoginInfo.kol = String.valueOf(temp3.getInt("kol"));
                                            }
                                        }
                                        if (temp2.has("nickname")) {
                                            mWXLoginInfo.nickname = temp2.getString("nickname");
                                        }
                                        if (temp2.has("is_first_login")) {
                                            mWXLoginInfo.is_first_login = temp2.getInt("is_first_login");
                                        }
                                        if (temp2.has("birthday_year")) {
                                            mWXLoginInfo.birthday_year = temp2.getString("birthday_year");
                                        }
                                        if (temp2.has("birthday_month")) {
                                            mWXLoginInfo.birthday_month = temp2.getString("birthday_month");
                                        }
                                        if (temp2.has("birthday_day")) {
                                            mWXLoginInfo.birthday_day = temp2.getString("birthday_day");
                                        }
                                        if (temp2.has("sex")) {
                                            mWXLoginInfo.sex = temp2.getString("sex");
                                        }
                                        JSONObject jtemp = (JSONObject) jsonQuery_sub.get("user_flags");
                                        if (jtemp.has("p_flag")) {
                                            mWXLoginInfo.p_flag = jtemp.getString("p_flag");
                                        }
                                        if (jtemp.has("t_flag")) {
                                            mWXLoginInfo.t_flag = jtemp.getString("t_flag");
                                        }
                                        if(jtemp.has("add_tag_popup_flag")) {
                                            mWXLoginInfo.add_tag_popup_flag = jtemp.getString("add_tag_popup_flag");
                                        }
                                        JSONObject temp_ = (JSONObject) jsonQuery_sub.get("bind_state");
                                        if (temp_.has("mobile")) {
                                            JSONObject x = temp_.getJSONObject("mobile");
                                            mWXLoginInfo.login_mobile = x.getString("login_mobile");
                                            mWXLoginInfo.zone_num = x.getString("zone_num");
                                        }

                                        mWXLoginInfo.rule = jsonQuery_sub.getString("resource_auth.rule");
                                        JSONQuery[] temp3array = jsonQuery_sub.getJSONQueryArray("resource_auth.resource_auth_list");
                                        if (temp3array != null) {
                                            for (int k = 0, len = temp3array.length; k < len; k++) {
                                                PageDataInfo.UserPermissionInfo info = new PageDataInfo.UserPermissionInfo(temp3array[k].getString("resource_id"), temp3array[k].getInt("allow"), temp3array[k].getString("deauth_text"));
                                                mWXLoginInfo.mPermissionList.add(info);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        mWXLoginInfo = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mWXLoginInfo;
    }

    public static ArrayList<CircleInfo.MyThreadInfomation> getthreadsdata(JSONObject jsonObject) {
        String result = getServiceJSON(URL_GET_SEARCH_THREAD_COUNT_WIFI[0], jsonObject, URL_GET_SEARCH_THREAD_COUNT_WIFI[1]);
        return decodeGetthreadsdata(result);
    }
}
