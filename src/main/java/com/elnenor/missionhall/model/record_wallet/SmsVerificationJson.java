/*
 * Holds the strings sent to check a phone code: the same user, channel, sign and timestamp fields
 * as SmsPostJson, plus the code itself. It can be built in one constructor call or field by field
 * through setters, and no value is checked or trimmed here.
 */
package com.elnenor.missionhall.model.record_wallet;

/**
 * Signed body of the phone verifyCode checked.
 */
public class SmsVerificationJson {
    private String userId;
    /**
     * Kept as a string, so leading zeros in the code survive exactly as given.
     */
    private String verifyCode;
    private String appChannel;
    private String sign;
    private String timestamp;

    public SmsVerificationJson() {
    }

    public SmsVerificationJson(String userId, String verifyCode, String appChannel, String sign, String timestamp) {
        this.userId = userId;
        this.verifyCode = verifyCode;
        this.appChannel = appChannel;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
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
