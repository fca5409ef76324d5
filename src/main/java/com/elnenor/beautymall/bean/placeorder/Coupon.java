/*
 * Describes one coupon with its amount, usage threshold, validity times, receive limits and
 * counts, plus two UI flags for selection and expanded details. Besides getters and setters, its
 * natural ordering sorts coupons by canuse in descending order, so a sorted list puts those with
 * the higher canuse value first.
 */
package com.elnenor.beautymall.bean.placeorder;

import androidx.annotation.NonNull;

/**
 * The ordering looks only at canuse and equals is not overridden, so compareTo returns 0 for
 * different coupons with the same canuse; a TreeSet or TreeMap would keep just one of them, while
 * Collections.sort is stable and keeps their input order.
 */
public class Coupon implements Comparable<Coupon>{
    //剩余天数
    private int leftDay;
    //优惠券剩余数量
    private int leftNum;
    //优惠券名称
    private String couponName;
    //优惠券领取限制
    private int receiveCondition;
    //优惠券渠道
    private int receiveType;
    //优惠券面额
    private double denomination;
    /**
     * Package-private rather than private, so classes in this package can read and write it
     * without setChoose; the accessors drop the is prefix only in the setter.
     */
    boolean isChoose;
    /**
     * couponDefineId and couponInstanceId are separate long ids; nothing here links one to the
     * other.
     */
    private long couponDefineId;
    //优惠券类型
    private int couponType;
    //优惠券状态
    private int status;
    //优惠券满多少 可使用
    private double amountLimit;
    //生效时间
    private String beginTime;
    //失效时间
    private String endTime;
    //领取时间
    private String datetime;
    //优惠券描述
    private String summary;
    /**
     * Like isChoose, package-private and paired with isOpenInfo and setOpenInfo.
     */
    boolean isOpenInfo;
    private int receiveStatus;
    private int receivedNum;
    private int receiveNumLimit;
    /**
     * canuse is the only field compareTo reads; no range is enforced on it or on the receive
     * counts above.
     */
    private int canuse;
    private long couponInstanceId;

    public double getAmountLimit() {
        return amountLimit;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getCanuse() {
        return canuse;
    }

    public long getCouponDefineId() {
        return couponDefineId;
    }

    public long getCouponInstanceId() {
        return couponInstanceId;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getDatetime() {
        return datetime;
    }

    public double getDenomination() {
        return denomination;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getLeftDay() {
        return leftDay;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public int getReceiveCondition() {
        return receiveCondition;
    }

    public int getReceiveNumLimit() {
        return receiveNumLimit;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public int getReceivedNum() {
        return receivedNum;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public boolean isOpenInfo() {
        return isOpenInfo;
    }

    public void setAmountLimit(double amountLimit) {
        this.amountLimit = amountLimit;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCanuse(int canuse) {
        this.canuse = canuse;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setCouponDefineId(long couponDefineId) {
        this.couponDefineId = couponDefineId;
    }

    public void setCouponInstanceId(long couponInstanceId) {
        this.couponInstanceId = couponInstanceId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLeftDay(int leftDay) {
        this.leftDay = leftDay;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setOpenInfo(boolean openInfo) {
        isOpenInfo = openInfo;
    }

    public void setReceiveCondition(int receiveCondition) {
        this.receiveCondition = receiveCondition;
    }

    public void setReceiveNumLimit(int receiveNumLimit) {
        this.receiveNumLimit = receiveNumLimit;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setReceivedNum(int receivedNum) {
        this.receivedNum = receivedNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int compareTo(@NonNull Coupon o) {
        // Compares the other coupon's canuse to this one's, reversing the usual order: with
        // this.canuse 0 and o.canuse 1, 1 compared to 0 gives 1, so this coupon sorts after o.
        return Integer.valueOf(o.canuse).compareTo(Integer.valueOf(this.canuse));
    }
}
