/*
 * Holds a reply's status (code, success, msg) plus an optional nested DataBean with the account
 * details. Both classes are plain holders with no logic, and getData() returns whatever was last
 * passed to setData.
 */
package com.elnenor.missionhall.model.wallet;

/**
 * Reply of withdrawAccount/find: the user's withdrawal account (none: no data).
 */
public class FindWalletAccountBean {
    private int code;
    private boolean success;
    private String msg;
    /**
     * Null until setData is called, so check getData() before reading any account field, including
     * balance.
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
        private String withdrawAccount;
        private String withdrawUserName;
        private String withdrawType;
        /**
         * Kept as a double, so sums of amounts can pick up binary rounding (0.1 + 0.2 gives
         * 0.30000000000000004); it is 0.0 when never set.
         */
        private double balance;

        public String getWithdrawAccount() {
            return withdrawAccount;
        }

        public void setWithdrawAccount(String withdrawAccount) {
            this.withdrawAccount = withdrawAccount;
        }

        public String getWithdrawUserName() {
            return withdrawUserName;
        }

        public void setWithdrawUserName(String withdrawUserName) {
            this.withdrawUserName = withdrawUserName;
        }

        public String getWithdrawType() {
            return withdrawType;
        }

        public void setWithdrawType(String withdrawType) {
            this.withdrawType = withdrawType;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
