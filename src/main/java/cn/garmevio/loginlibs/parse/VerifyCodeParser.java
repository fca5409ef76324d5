/*
 * Extracts a code string from ret_data.code in a server reply.
 */
package cn.garmevio.loginlibs.parse;

import org.json.JSONObject;

import cn.garmevio.pocointerfacelibs.BaseResponse;

public class VerifyCodeParser extends BaseResponse {
    public String code2;

    @Override
    protected boolean handleData(Object jsonObj) throws Throwable {
        JSONObject jsonObject = (JSONObject) jsonObj;
        jsonObject = jsonObject.getJSONObject("ret_data");
        code2 = jsonObject.getString("code");
        return true;
    }

    /**
     * Only checks that the string is non-null and non-empty; it neither parses it nor sets code2.
     */
    public boolean isValid(String jsonStr) {
        if (jsonStr != null && jsonStr.length() > 0) {
            return true;
        }
        return false;
    }
}
