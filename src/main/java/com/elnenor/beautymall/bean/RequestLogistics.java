/*
 * Request parameters for looking up an order's logistics, all stored as public Strings.
 */
package com.elnenor.beautymall.bean;

public class RequestLogistics {
    public String orderId;
    public String userId;
    public String timestamp;
    public String sign;

    public RequestLogistics(String orderId, String userId, String timestamp, String sign) {
        this.orderId = orderId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.sign = sign;
    }
}
