/*
 * Holds the reply to a withdrawal request: status fields (code, success, msg) and an optional
 * DataBean describing the withdrawal that was recorded. The amount is a double, while the date and
 * status are kept as raw Strings, so any date parsing or status comparison happens outside this
 * class.
 */
package com.elnenor.missionhall.model.wallet;

/**
 * Reply of a withdrawal asked for: how much, when, to which account, and its state (a payment that the pay centre makes later).
 */
public class WithDrawMoney {
    private int code;
    private boolean success;
    private String msg;
    /**
     * Null until setData is called; check it before reading the withdrawal's fields.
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
        /**
         * The amount as a double, while the request side (WithDrawBean.count) sends it as a
         * String, so the two can differ in form; for example, "10" is sent and 10.0 is read.
         */
        private double withdrawCount;
        /**
         * Stored as raw text; nothing here parses it into a date.
         */
        private String applyDateTime;
        private String withdrawType;
        private String withdrawUserName;
        private String withdrawAccount;
        /**
         * A String the caller compares; use equals rather than ==, since two equal Strings need
         * not be the same object.
         */
        private String status;

        public double getWithdrawCount() {
            return withdrawCount;
        }

        public void setWithdrawCount(double withdrawCount) {
            this.withdrawCount = withdrawCount;
        }

        public String getApplyDateTime() {
            return applyDateTime;
        }

        public void setApplyDateTime(String applyDateTime) {
            this.applyDateTime = applyDateTime;
        }

        public String getWithdrawType() {
            return withdrawType;
        }

        public void setWithdrawType(String withdrawType) {
            this.withdrawType = withdrawType;
        }

        public String getWithdrawUserName() {
            return withdrawUserName;
        }

        public void setWithdrawUserName(String withdrawUserName) {
            this.withdrawUserName = withdrawUserName;
        }

        public String getWithdrawAccount() {
            return withdrawAccount;
        }

        public void setWithdrawAccount(String withdrawAccount) {
            this.withdrawAccount = withdrawAccount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
