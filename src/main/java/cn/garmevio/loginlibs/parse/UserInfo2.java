/*
 * Holds a user profile parsed either from a server reply, where every snake_case field under
 * ret_data is required, or from a camelCase JSON string in which several fields may be absent.
 * freeCredit is the only numeric field; everything else is kept as a string. clone gives a
 * field-by-field copy that later parses of this instance do not change.
 */
package cn.garmevio.loginlibs.parse;

import org.json.JSONException;
import org.json.JSONObject;

import cn.garmevio.pocointerfacelibs.BaseResponse;

public class UserInfo2 extends BaseResponse implements Cloneable {

    public String userId;
    public String userIcon;
    public String nickname;
    public String mobile;
    public String zoneNum;
    public String isRubbish;
    public String isDel;
    public String birthdayYear;
    public String birthdayMonth;
    public String birthdayDay;
    public String locationId;
    public String userSpace;
    /**
     * Read with getInt, so a value that cannot be read as an integer throws instead of being
     * stored.
     */
    public int freeCredit;
    public String locationIdTree;
    public String signature;
    public String sex;
    public String regTime;
    public String uniqueCode;

    @Override
    protected boolean handleData(Object jsonObj) throws Throwable {
        JSONObject jsonObject = (JSONObject) jsonObj;
        // Any missing key throws JSONException out of handleData, leaving fields set so far with
        // their new values.
        jsonObject = jsonObject.getJSONObject("ret_data");
        userId = jsonObject.getString("user_id");
        nickname = jsonObject.getString("nickname");
        userIcon = jsonObject.getString("user_icon");
        sex = jsonObject.getString("sex");
        mobile = jsonObject.getString("mobile");
        zoneNum = jsonObject.getString("zone_num");
        signature = jsonObject.getString("signature");
        isRubbish = jsonObject.getString("is_rubbish");
        isDel = jsonObject.getString("is_del");
        birthdayYear = jsonObject.getString("birthday_year");
        birthdayMonth = jsonObject.getString("birthday_month");
        birthdayDay = jsonObject.getString("birthday_day");
        locationId = jsonObject.getString("location_id");
        userSpace = jsonObject.getString("user_space");
        freeCredit = jsonObject.getInt("free_credit");
        locationIdTree = jsonObject.getString("location_id_tree");
        uniqueCode = jsonObject.getString("unique_code");
        regTime = jsonObject.getString("reg_time");
        return true;
    }

    /**
     * Parses the camelCase layout; null or empty input returns false at once. uniqueCode is never
     * read here, so it keeps whatever value it had.
     */
    public boolean parseUserInfo(String jsonStr) {
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                userId = jsonObject.getString("userId");
                nickname = jsonObject.getString("nickname");
                // Absent optional keys leave the field unchanged, so a reused instance can carry
                // over values from an earlier parse.
                if (jsonObject.has("userIcon")) {
                    userIcon = jsonObject.getString("userIcon");
                }
                if (jsonObject.has("sex")) {
                    sex = jsonObject.getString("sex");
                } else {
                    sex = "";
                }
                if (jsonObject.has("mobile")) {
                    mobile = jsonObject.getString("mobile");
                }
                // zoneNum, signature, the birthday parts, locationId, freeCredit and regTime are
                // required; a missing one ends the parse with false.
                zoneNum = jsonObject.getString("zoneNum");
                signature = jsonObject.getString("signature");
                if (jsonObject.has("isRubbish")) {
                    isRubbish = jsonObject.getString("isRubbish");
                }
                if (jsonObject.has("isDel")) {
                    isDel = jsonObject.getString("isDel");
                }
                birthdayYear = jsonObject.getString("birthdayYear");
                birthdayMonth = jsonObject.getString("birthdayMonth");
                birthdayDay = jsonObject.getString("birthdayDay");
                locationId = jsonObject.getString("locationId");
                if (jsonObject.has("userSpace")) {
                    userSpace = jsonObject.getString("userSpace");
                }
                freeCredit = jsonObject.getInt("freeCredit");
                if (jsonObject.has("locationIdTree")) {
                    locationIdTree = jsonObject.getString("locationIdTree");
                }
                regTime = jsonObject.getString("regTime");
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public Object clone() {
        UserInfo2 stu = null;
        try {
            // The copy shares the same String instances, which cannot change.
            stu = (UserInfo2) super.clone();//Object 中的clone()识别出你要复制的是哪一个对象。
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Returns null if super.clone throws.
        return stu;
    }

}
