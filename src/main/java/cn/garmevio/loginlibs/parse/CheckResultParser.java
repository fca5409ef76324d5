/*
 * Reads a single boolean check outcome, from ret_data.check_result in a server reply or from
 * checkResult in a flat camelCase string.
 */
package cn.garmevio.loginlibs.parse;

import org.json.JSONException;
import org.json.JSONObject;

import cn.garmevio.pocointerfacelibs.BaseResponse;

public class CheckResultParser extends BaseResponse {

    public boolean checkPassed;

    @Override
    protected boolean handleData(Object jsonObj) throws Throwable {
        JSONObject jsonObject = (JSONObject) jsonObj;
        jsonObject = jsonObject.getJSONObject("ret_data");
        checkPassed = jsonObject.getBoolean("check_result");
        return true;
    }

    public boolean parseCheckResult(String jsonStr) {
        // Returns false for null, empty or malformed input, or when checkResult is absent;
        // checkPassed then keeps its previous value.
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                checkPassed = jsonObject.getBoolean("checkResult");
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
