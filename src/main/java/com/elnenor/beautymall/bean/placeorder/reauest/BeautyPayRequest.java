/*
 * Sets sign, timestamp, user id and order id, all strings, once in the constructor, with no
 * getters. Since all four parameters are strings, swapping two of them at a call site still
 * compiles.
 */
package com.elnenor.beautymall.bean.placeorder.reauest;

/**
 * 福利社余额支付请求
 */
public class BeautyPayRequest {
    private String sign;
    private String timestamp;
    private String userId;
    private String orderId;

    public BeautyPayRequest(String sign, String timestamp, String userId, String orderId) {
        this.sign = sign;
        this.timestamp = timestamp;
        this.userId = userId;
        this.orderId = orderId;
    }
}
