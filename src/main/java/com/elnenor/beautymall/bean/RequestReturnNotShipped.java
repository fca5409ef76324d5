/*
 * Refund request for an order, with a cause text, user id, timestamp and sign.
 */
package com.elnenor.beautymall.bean;

/**
 * 退款申请所需要的参数
 */
public class RequestReturnNotShipped {

    public String orderId;
    public String refundCause;
    public String userId;
    public String timestamp;
    public String sign;

    /**
     * Five String parameters in positional order. Swapping orderId and userId still compiles.
     */
    public RequestReturnNotShipped(String orderId, String refundCause, String userId, String timestamp, String sign) {
        this.orderId = orderId;
        this.refundCause = refundCause;
        this.userId = userId;
        this.timestamp = timestamp;
        this.sign = sign;
    }
}
