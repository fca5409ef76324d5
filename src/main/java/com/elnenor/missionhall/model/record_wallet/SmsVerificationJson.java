package com.elnenor.missionhall.model.record_wallet;

/**
 * Signed body of the phone code checked.
 */
public class SmsVerificationJson {
    private String userId;
    private String code;
    private String appName;
    private String sign;
    private String timestamp;

    public SmsVerificationJson() {
    }

    public SmsVerificationJson(String userId, String code, String appName, String sign, String timestamp) {
        this.userId = userId;
        this.code = code;
        this.appName = appName;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
