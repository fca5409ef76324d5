/*
 * Adds a status string to the access-token parse, read from ret_data in server replies and from
 * the top level of the camelCase layout.
 */
package cn.garmevio.loginlibs.parse;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessInfoWithStatusParser extends AccessInfoParser {
    public String status;

    @Override
    protected boolean handleData(Object jsonObj) throws Throwable {
        JSONObject jsonObject = (JSONObject) jsonObj;
        status = jsonObject.getJSONObject("ret_data").getString("status");
        // Passes the whole reply, not ret_data, because the parent descends into ret_data itself.
        return super.handleData(jsonObj);
    }

    @Override
    public boolean parseAccessInfo(String jsonStr) {
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                status = jsonObject.getString("status");
                // Here the token fields are nested in accessInfo, unlike the flat layout the
                // parent expects, so the parent's method is not reused.
                jsonObject = jsonObject.getJSONObject("accessInfo");
                accessToken = jsonObject.getString("accessToken");
                expireTime = jsonObject.getString("expireTime");
                refreshToken = jsonObject.getString("refreshToken");
                userId = jsonObject.getString("userId");
                updateTime = jsonObject.getString("updateTime");
                addTime = jsonObject.getString("addTime");
                appId = jsonObject.getString("appId");
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
