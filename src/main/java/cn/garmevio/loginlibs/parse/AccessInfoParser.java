/*
 * Fills public access-token fields from JSON in two layouts. handleData takes a server reply whose
 * snake_case fields sit under ret_data, either directly or in a nested access_info object.
 * parseAccessInfo reads a flat string with camelCase keys. Subclasses extend both paths, and
 * several call back into handleData with the whole reply.
 */
package cn.garmevio.loginlibs.parse;

import org.json.JSONException;
import org.json.JSONObject;

import cn.garmevio.pocointerfacelibs.BaseResponse;

public class AccessInfoParser extends BaseResponse {

    public String userId;
    public String accessToken;
    public String expireTime;
    public String refreshToken;
    public String appId;
    public String addTime;
    public String updateTime;

    @Override
    protected boolean handleData(Object jsonObj) throws Throwable {
        JSONObject jsonObject = (JSONObject) jsonObj;
        // Descends into ret_data first; a missing ret_data or any missing field below it throws
        // JSONException, which handleData lets propagate.
        jsonObject = jsonObject.getJSONObject("ret_data");
        // the access data may be nested in "access_info" or sit directly in "ret_data"
        if (jsonObject.has("access_info")) {
            jsonObject = jsonObject.getJSONObject("access_info");
        }
        userId = jsonObject.getString("user_id");
        accessToken = jsonObject.getString("access_token");
        expireTime = jsonObject.getString("expire_time");
        refreshToken = jsonObject.getString("refresh_token");
        appId = jsonObject.getString("app_id");
        addTime = jsonObject.getString("add_time");
        updateTime = jsonObject.getString("update_time");
        return true;
    }

    public boolean parseAccessInfo(String jsonStr) {
        // Null or empty input returns false without touching any field; on a parse error, fields
        // assigned before the failing key keep their new values.
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                userId = jsonObject.getString("userId");
                accessToken = jsonObject.getString("accessToken");
                expireTime = jsonObject.getString("expireTime");
                refreshToken = jsonObject.getString("refreshToken");
                appId = jsonObject.getString("appId");
                addTime = jsonObject.getString("addTime");
                updateTime = jsonObject.getString("updateTime");
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
