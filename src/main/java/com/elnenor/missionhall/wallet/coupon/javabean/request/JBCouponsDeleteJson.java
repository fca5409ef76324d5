/*
 * Holds the delete request: the signing fields plus ids, the coupon ids to remove, set through the
 * full constructor or the setters.
 */
package com.elnenor.missionhall.wallet.coupon.javabean.request;

/**
 * Signed body of deleteCouponListInCash: the coupons to delete.
 */
public class JBCouponsDeleteJson {
    private String sign;
    private String timestamp;
    private String appChannel;
    private String userId;
    /**
     * ids is an array of boxed Integers, stored and returned as the same array, so later changes
     * the caller makes to it show in this body.
     */
    private Integer[] ids;

    public JBCouponsDeleteJson() {
    }

    /**
     * Arguments follow the field order, sign first, unlike JBCouponConvertJson, whose constructor
     * takes sign last.
     */
    public JBCouponsDeleteJson(String sign, String timestamp, String appChannel, String userId, Integer[] ids) {
        this.sign = sign;
        this.timestamp = timestamp;
        this.appChannel = appChannel;
        this.userId = userId;
        this.ids = ids;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer[] getIds() {
        return ids;
    }

    public void setIds(Integer[] ids) {
        this.ids = ids;
    }
}
