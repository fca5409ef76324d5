/*
 * Request parameters for querying an item's refund progress, stored as public Strings.
 */
package com.elnenor.beautymall.bean;

public class ReqquestRefundSchedule {
    public String sign;
    public String orderItemId;
    public String timestamp;

    /**
     * Takes sign first, before the orderItemId and timestamp it accompanies.
     */
    public ReqquestRefundSchedule(String sign, String orderItemId, String timestamp) {
        this.sign = sign;
        this.orderItemId = orderItemId;
        this.timestamp = timestamp;
    }
}
