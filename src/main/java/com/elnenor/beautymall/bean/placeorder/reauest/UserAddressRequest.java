/*
 * Fixes a sign, a timestamp string and a numeric user id in its constructor and exposes no getters
 * for them.
 */
package com.elnenor.beautymall.bean.placeorder.reauest;

/**
 * 收货地址查询请求
 */
public class UserAddressRequest {
    private String sign;
    private String timestamp;
    private long userId;

    public UserAddressRequest(String sign, String timestamp, long userId) {
        this.sign = sign;
        this.timestamp = timestamp;
        this.userId = userId;
    }
}
