/*
 * Holds a reply's status (code, success, msg) and an optional DataBean of limits: the bounds as
 * doubles, the allowed days as a list of Integers and a count as an int. Nothing here applies the
 * rules; a caller checks an amount and a date against them.
 */
package com.elnenor.missionhall.model.wallet.walletResultBean;

import java.util.List;

/**
 * Reply of getWithdrawRule: the least and most that one withdrawal takes, the days of the month it may be asked for and how many are left.
 */
public class WithDrawRules {
    private int code;
    private boolean success;
    private String msg;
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
         * Both bounds are 0.0 when never set, so an unfilled DataBean gives a range of zero width.
         */
        private double maxValue;
        private double minValue;
        /**
         * Holds Integer objects, so contains(5) boxes the argument and matches by value, but
         * remove(5) removes the element at index 5, not the value 5. The list is null until set.
         */
        private List<Integer> withdrawDays;
        private int remainingTime;

        public double getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(double maxValue) {
            this.maxValue = maxValue;
        }

        public double getMinValue() {
            return minValue;
        }

        public void setMinValue(double minValue) {
            this.minValue = minValue;
        }

        public List<Integer> getWithdrawDays() {
            return withdrawDays;
        }

        public void setWithdrawDays(List<Integer> withdrawDays) {
            this.withdrawDays = withdrawDays;
        }

        public int getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(int remainingTime) {
            this.remainingTime = remainingTime;
        }
    }
}
