/*
 * Bundles user id, page size, page number, pay status, sign, timestamp and channel name for an
 * order list query. All seven values are set once in the constructor. There are no getters, so the
 * values can only be read by reflection.
 */
package com.elnenor.beautymall.bean.myorder.request;

/**
 * 我的订单列表请求
 */
public class RequestOrder {
    private long userId;
    private int pageSize;
    private int pageNum;
    private int payStatus;
    private String sign;
    private String timestamp;
    private String appChannelEName;

    public RequestOrder(long userId, int pageSize, int pageNum, int payStatus, String sign, String timestamp, String appChannelEName) {
        this.userId = userId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.payStatus = payStatus;
        this.sign = sign;
        this.timestamp = timestamp;
        this.appChannelEName = appChannelEName;
    }
}
