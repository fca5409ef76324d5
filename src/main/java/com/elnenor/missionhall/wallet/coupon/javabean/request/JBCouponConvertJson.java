/*
 * Holds the five text fields of the code-exchange request, filled through the full constructor or
 * the setters; sign is carried as given and not computed here.
 */
package com.elnenor.missionhall.wallet.coupon.javabean.request;

/**
 * Signed body of receiveCoupon: a coupon's code exchanged.
 */
public class JBCouponConvertJson {
    /**
     * Every field is a String, timestamp and userId included, so callers turn the time and user id
     * into text before building the body.
     */
    private String timestamp;
    private String userId;
    private String appChannel;
    private String couponCode;
    private String sign;

    /**
     * The no-argument constructor leaves every field null until the setters fill them.
     */
    public JBCouponConvertJson() {
    }

    public JBCouponConvertJson(String timestamp, String userId, String appChannel, String couponCode, String sign) {
        this.timestamp = timestamp;
        this.userId = userId;
        this.appChannel = appChannel;
        this.couponCode = couponCode;
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
