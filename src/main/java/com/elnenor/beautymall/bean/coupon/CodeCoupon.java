/*
 * Models a coupon lookup response: a code plus data that wraps one coupon record with its name,
 * numeric type and amount limit. Callers read it through getData().getCouponVO(), and both data
 * and couponVO may be null.
 */
package com.elnenor.beautymall.bean.coupon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CodeCoupon implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private CouponVOBean couponVO;

        public CouponVOBean getCouponVO() {
            return couponVO;
        }

        public static class CouponVOBean implements Serializable {
            private String couponName;
            /**
             * The type is a bare int, so the meaning of each value lives in the code that reads
             * it.
             */
            private int couponType;
            /**
             * A double, so limits like 99.5 keep their fraction.
             */
            private double amountLimit;

            public String getCouponName() {
                return couponName;
            }

            public int getCouponType() {
                return couponType;
            }

            public double getAmountLimit() {
                return amountLimit;
            }
        }
    }
}
