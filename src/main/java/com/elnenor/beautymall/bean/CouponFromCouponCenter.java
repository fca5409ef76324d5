/*
 * Flat data holder for one coupon entry, with private fields, public getters and setters, and no
 * validation. Unlike CouponCenterBean.DataBean.CouponListBean, it uses long ids, an int
 * amountLimit and separate beginTime and endTime strings, and it has no receivedNum. Any copying
 * between the two types has to handle these differences field by field. Unset fields keep Java
 * defaults, such as 0, 0L, 0.0 or null.
 */
package com.elnenor.beautymall.bean;

public class CouponFromCouponCenter {

        /**
         * An int, so a fractional limit such as 99.5 cannot be stored. A cast from double drops
         * the fraction.
         */
        private int amountLimit;
        /**
         * Stored as raw text. Nothing here parses it or checks that it comes before endTime.
         */
        private String beginTime;
        private int canuse;
        /**
         * A long, so values above 2147483647 fit here but would overflow the int field in
         * CouponListBean.
         */
        private long couponDefineId;
        private long couponInstanceId;
        private String couponName;
        private int couponType;
        /**
         * A double, so a decimal amount such as 0.1 is held as a binary approximation and may show
         * rounding when summed.
         */
        private double denomination;
        private String endTime;
        private int leftDay;
        private int leftNum;
        private int receiveCondition;
        private int receiveStatus;
        private int receiveType;
        private int status;
        private String summary;

        /**
         * Returns the stored value unchanged. Nothing checks that it is non-negative.
         */
        public int getAmountLimit() {
            return amountLimit;
        }

        public void setAmountLimit(int amountLimit) {
            this.amountLimit = amountLimit;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public int getCanuse() {
            return canuse;
        }

        public void setCanuse(int canuse) {
            this.canuse = canuse;
        }

        public long getCouponDefineId() {
            return couponDefineId;
        }

        public void setCouponDefineId(long couponDefineId) {
            this.couponDefineId = couponDefineId;
        }

        public long getCouponInstanceId() {
            return couponInstanceId;
        }

        public void setCouponInstanceId(long couponInstanceId) {
            this.couponInstanceId = couponInstanceId;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public double getDenomination() {
            return denomination;
        }

        public void setDenomination(double denomination) {
            this.denomination = denomination;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getLeftDay() {
            return leftDay;
        }

        public void setLeftDay(int leftDay) {
            this.leftDay = leftDay;
        }

        public int getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(int leftNum) {
            this.leftNum = leftNum;
        }

        public int getReceiveCondition() {
            return receiveCondition;
        }

        public void setReceiveCondition(int receiveCondition) {
            this.receiveCondition = receiveCondition;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public int getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(int receiveType) {
            this.receiveType = receiveType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
}
