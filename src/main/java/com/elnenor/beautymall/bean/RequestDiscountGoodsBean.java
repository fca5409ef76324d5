/*
 * Request parameters for fetching discounted goods for one coupon instance. Values are set only
 * through the constructor, and all are Strings.
 */
package com.elnenor.beautymall.bean;

public class RequestDiscountGoodsBean {

    /**
     * 【 userId 】              当前的用户id
     * 【 couponInstanceId 】     优惠券的实例id
     * 【 page 】                当前页数
     * 【 size 】                每页显示的数量
     * 【 timestamp 】           当前请求的时间
     * 【 sign 】                签名
     */
    private String userId;
    private String couponInstanceId;
    private String page;
    private String size;
    private String timestamp;
    private String sign;

    /**
     * The fields are private and this class has no accessors, so once constructed they cannot be
     * read or changed through ordinary Java calls.
     */
    public RequestDiscountGoodsBean(String userId, String couponInstanceId, String page, String size, String timestamp, String sign) {
        this.userId = userId;
        this.couponInstanceId = couponInstanceId;
        this.page = page;
        this.size = size;
        this.timestamp = timestamp;
        this.sign = sign;
    }
}
