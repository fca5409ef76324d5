/*
 * Plain data holders that mirror a coupon-centre response in three nested levels: an envelope with
 * code, error and success, a DataBean, and a list of CouponListBean entries. Every field is
 * private and reached through a public getter and setter with no checks or conversion, so a value
 * read back is exactly the value last set. Fields never set keep Java defaults: 0 for int, 0.0 for
 * double, false for boolean and null for objects.
 */
package com.elnenor.beautymall.bean;

import java.util.List;

public class CouponCenterBean {

    /**
     * Stored as given. No coupon-specific meaning is attached to any value here.
     */
    private int code;
    /**
     * Null until setData is called, so callers must check it before reading the nested list or
     * counters.
     */
    private DataBean data;
    /**
     * Typed as Object, so any value can be stored and callers must check its runtime type before
     * casting.
     */
    private Object error;
    /**
     * Defaults to false when never set, which reads the same as an explicit failure.
     */
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so it can be created without an outer CouponCenterBean instance.
     */
    public static class DataBean {

        /**
         * Kept as a String rather than a number, so any arithmetic needs parsing first.
         */
        private String freeCredit;
        private int num;
        /**
         * Null until setCouponList is called. An empty list and a null list are different states
         * here.
         */
        private List<CouponListBean> couponList;

        public String getFreeCredit() {
            return freeCredit;
        }

        public void setFreeCredit(String freeCredit) {
            this.freeCredit = freeCredit;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Returns the stored list reference itself, so changes the caller makes to the list show
         * up in this bean.
         */
        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<CouponListBean> couponList) {
            this.couponList = couponList;
        }

        /**
         * Describes one coupon entry. Compared with CouponFromCouponCenter, its ids are int rather
         * than long, amountLimit is double rather than int, it has one datetime string instead of
         * begin and end times, and it adds receivedNum.
         */
        public static class CouponListBean {

            /**
             * A double, so copying it into CouponFromCouponCenter's int amountLimit with a cast
             * truncates: 99.5 becomes 99.
             */
            private double amountLimit;
            private int canuse;
            /**
             * An int here, while CouponFromCouponCenter uses long. Widening int to long is
             * lossless, but going from long to int can overflow.
             */
            private int couponDefineId;
            private int couponInstanceId;
            private String couponName;
            private int couponType;
            /**
             * A single time string. Its format is not checked or parsed here.
             */
            private String datetime;
            private double denomination;
            private int leftDay;
            private int leftNum;
            private int receiveCondition;
            private int receiveStatus;
            private int receiveType;
            private int receivedNum;
            private int status;
            private String summary;

            public double getAmountLimit() {
                return amountLimit;
            }

            public void setAmountLimit(double amountLimit) {
                this.amountLimit = amountLimit;
            }

            public int getCanuse() {
                return canuse;
            }

            public void setCanuse(int canuse) {
                this.canuse = canuse;
            }

            public int getCouponDefineId() {
                return couponDefineId;
            }

            public void setCouponDefineId(int couponDefineId) {
                this.couponDefineId = couponDefineId;
            }

            public int getCouponInstanceId() {
                return couponInstanceId;
            }

            public void setCouponInstanceId(int couponInstanceId) {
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

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public double getDenomination() {
                return denomination;
            }

            public void setDenomination(double denomination) {
                this.denomination = denomination;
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

            public int getReceivedNum() {
                return receivedNum;
            }

            public void setReceivedNum(int receivedNum) {
                this.receivedNum = receivedNum;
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
    }
}
