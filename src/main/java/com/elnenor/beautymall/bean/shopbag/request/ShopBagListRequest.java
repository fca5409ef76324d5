/*
 * Carries the parameters for listing a user's cart: a numeric user id, a long timestamp, a sign
 * and an app channel, each held as given with no checks.
 */
package com.elnenor.beautymall.bean.shopbag.request;

public class ShopBagListRequest {

    /**
     * Typed long here, so a caller that holds the id as a String must parse it first, and a
     * non-numeric id cannot be stored.
     */
    private long userId;
    private long timestamp;
    private String sign;
    private String appChannel;

    public ShopBagListRequest(long userId, long timestamp, String sign, String appChannel) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.sign = sign;
        this.appChannel = appChannel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUserId() {
        return userId;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Every field starts at 0 or null until its setter is called.
     */
    public ShopBagListRequest() {
    }
}
