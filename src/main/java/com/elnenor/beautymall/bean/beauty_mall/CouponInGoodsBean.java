/*
 * Holds the coupons offered with a goods item: a code, plus data with a coupon list and a
 * freeCredit string. Each coupon keeps its counters and status codes as ints and its instance id
 * as a long. Its names, dates, summary, denomination and amount limit are strings.
 */
package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponInGoodsBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<CouponListBean> couponList;
        /**
         * freeCredit sits on data, once for the whole list, not on each coupon.
         */
        private String freeCredit;

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public String getFreeCredit() {
            return freeCredit;
        }

        public static class CouponListBean implements Serializable {
            /**
             * Defaults to false and, unlike every other field here, can be changed through
             * setOpen.
             */
            private boolean open;
            /**
             * canuse, receiveStatus, receiveType and receiveCondition are int codes whose values
             * the class does not define.
             */
            private int canuse;
            private int receiveStatus;
            private int leftNum;
            private int receiveType;
            private int couponDefineId;
            private int receiveCondition;
            /**
             * couponInstanceId is a long while couponDefineId is an int.
             */
            private long couponInstanceId;
            private int leftDay;
            private String couponName;
            private String datetime;
            private String summary;
            /**
             * denomination and amountLimit are strings, so they need parsing before any
             * arithmetic.
             */
            private String denomination;
            private int couponType;
            private String amountLimit;

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public int getCanuse() {
                return canuse;
            }

            public int getReceiveStatus() {
                return receiveStatus;
            }

            public int getLeftNum() {
                return leftNum;
            }

            public int getReceiveType() {
                return receiveType;
            }

            public int getCouponDefineId() {
                return couponDefineId;
            }

            public int getReceiveCondition() {
                return receiveCondition;
            }

            public long getCouponInstanceId() {
                return couponInstanceId;
            }

            public int getLeftDay() {
                return leftDay;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getDatetime() {
                return datetime;
            }

            public String getSummary() {
                return summary;
            }

            public String getDenomination() {
                return denomination;
            }

            public int getCouponType() {
                return couponType;
            }

            public String getAmountLimit() {
                return amountLimit;
            }
        }
    }
}
