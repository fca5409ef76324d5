/*
 * Refund request for shipped goods. Unlike RequestReturnNotShipped, it carries item, apply, remark
 * and contact fields, and it has no timestamp or sign.
 */
package com.elnenor.beautymall.bean;

public class RequestReturnShipped {

    public String orderId;
    /**
     * Held as a String even though the name suggests an entity. Any structure must already be
     * encoded in the text.
     */
    public String orderItemEntity;
    public String refundApply;
    public String refundRemark;
    public String userId;
    public String contactName;
    public String contactPhone;
    public String refundCause;

    /**
     * Eight positional String parameters. Contact name and phone sit between userId and
     * refundCause, so argument order needs care.
     */
    public RequestReturnShipped(String orderId, String orderItemEntity, String refundApply, String refundRemark, String userId, String contactName, String contactPhone, String refundCause) {
        this.orderId = orderId;
        this.orderItemEntity = orderItemEntity;
        this.refundApply = refundApply;
        this.refundRemark = refundRemark;
        this.userId = userId;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        this.refundCause = refundCause;
    }
}
