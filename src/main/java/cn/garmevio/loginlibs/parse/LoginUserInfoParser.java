/*
 * Extends the access-token parse with login profile fields: nickname, a first-login flag and a
 * password hash. In a server reply these come from ret_data.user_info, after which the parent
 * fills the token fields from the same reply.
 */
package cn.garmevio.loginlibs.parse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserInfoParser extends AccessInfoParser {

    public String pwdHash;
    /**
     * Boxed, so it stays null until one of the parse paths sets it.
     */
    public Boolean isFirst;
    public String nickname;

    @Override
    protected boolean handleData(Object jsonObj) throws Throwable {
        JSONObject jsonObject = (JSONObject) jsonObj;
        jsonObject = jsonObject.getJSONObject("ret_data");
        jsonObject = jsonObject.getJSONObject("user_info");
        nickname = jsonObject.getString("nickname");
        isFirst = jsonObject.getBoolean("is_first");
        pwdHash = jsonObject.getString("pwd_hash");
        return super.handleData(jsonObj);
    }

    @Override
    public boolean parseAccessInfo(String jsonStr) {
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // The camelCase layout names the flag first and carries userId inside userInfo;
                // appId, addTime, updateTime and pwdHash are never set on this path.
                JSONObject userJsonObject = jsonObject.getJSONObject("userInfo");
                nickname = userJsonObject.getString("nickname");
                isFirst = userJsonObject.getBoolean("first");
                userId = userJsonObject.getString("userId");
                jsonObject = jsonObject.getJSONObject("accessInfo");
                accessToken = jsonObject.getString("accessToken");
                expireTime = jsonObject.getString("expireTime");
                refreshToken = jsonObject.getString("refreshToken");
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
