/*
 * Wraps a list of Coupon objects in a data object beside a code. Reaching the coupons means
 * calling getData and then getCouponList, and either call returns null if its field was never set.
 */
package com.elnenor.beautymall.bean.placeorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponList implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<Coupon> couponList;

        public List<Coupon> getCouponList() {
            return couponList;
        }
    }
}
