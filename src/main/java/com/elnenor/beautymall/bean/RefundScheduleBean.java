/*
 * Holds one refund progress line: a remark and a time, both as text.
 */
package com.elnenor.beautymall.bean;

public class RefundScheduleBean {
    public String remark;
    public String time;

    public RefundScheduleBean(String remark, String time) {
        this.remark = remark;
        this.time = time;
    }
}
