/*
 * Holds a reply's code and success flag, with a nested DataBean that carries a single count; there
 * is no msg field.
 */
package com.elnenor.missionhall.model.wallet.walletResultBean;

/**
 * Reply of findCouponNumInCash: how many coupons the user has.
 */
public class ConpousResult {
    private int code;
    private boolean success;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int that is 0 by default, so a DataBean built without setCount cannot be told apart
         * from a real count of zero.
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
