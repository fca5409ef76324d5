/*
 * Holds a reply's status (code, success, msg) and an optional nested DataBean that pairs a user id
 * with that user's balance; both classes are plain holders with no checks.
 */
package com.elnenor.missionhall.model.wallet;

/**
 * Reply of the wallet's balance (services/wallet/balance).
 */
public class WalletInfoBean {
    private int code;
    private boolean success;
    private String msg;
    /**
     * Null until set, so getData().getBalance() on an unfilled reply throws NullPointerException.
     */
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String userId;
        /**
         * A double that is 0.0 by default, so an unset balance and a real zero balance look the
         * same.
         */
        private double balance;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
