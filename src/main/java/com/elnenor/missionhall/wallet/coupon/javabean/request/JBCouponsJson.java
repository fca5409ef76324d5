/*
 * Carries the request for listing the wallet's coupons: sign, timestamp and app channel as text
 * and the user id as a number.
 */
package com.elnenor.missionhall.wallet.coupon.javabean.request;

/**
 * Signed body of findCouponListInCash.
 */
public class JBCouponsJson {
    private String sign;
    private String timestamp;
    private String appChannel;
    /**
     * userId is a long here, while the convert and delete bodies keep it as a String; an instance
     * built with the empty constructor has 0 until it is set.
     */
    private long userId;

    public JBCouponsJson() {
    }

    public JBCouponsJson(String sign, String timestamp, String appChannel, long userId) {
        this.sign = sign;
        this.timestamp = timestamp;
        this.appChannel = appChannel;
        this.userId = userId;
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

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
