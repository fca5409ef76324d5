/*
 * Models a response holding a success flag, a numeric code, an untyped error and a list of log
 * entries, each entry recording one credit change with its action, amount, type, time and running
 * credit totals. The outer bean and its nested DataBean expose only getters and setters plus
 * toString, which prints every field and nests the entries' own strings.
 */
package com.elnenor.beautymall.bean.integrationBean;

import java.util.List;

public class DetailIntegrationBean {

    /**
     * Typed as Object, so any error shape is accepted and callers must check its runtime type
     * before casting.
     */
    private Object error;
    private int code;
    private boolean success;
    /**
     * Stays null until setData is called; getData returns this same list reference rather than a
     * copy, so changes made through it alter the bean.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public Object getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // Null fields print as null, and the list prints through List.toString, which calls each
        // DataBean.toString, giving data=[DataBean{...}, ...].
        return "DetailIntegrationBean{" +
                "error=" + error +
                ", code=" + code +
                ", success=" + success +
                ", data=" + data +
                '}';
    }

    /**
     * Static, so entries are created without an outer instance; logId is declared here and the
     * remaining fields further down, which has no effect on access.
     */
    public static class DataBean {
        private int logId;

        public int getActionId() {
            return actionId;
        }

        /**
         * addTime is an int, so it holds at most 2147483647; formatAddTime is kept separately and
         * nothing here derives one from the other.
         */
        public int getAddTime() {
            return addTime;
        }

        public int getChangeCreditType() {
            return changeCreditType;
        }

        public int getChangeCreditValue() {
            return changeCreditValue;
        }

        public String getCommon() {
            return common;
        }

        /**
         * The running credit totals are strings while changeCreditValue is an int, so arithmetic
         * on the totals needs parsing first.
         */
        public String getCurrentFreeCredit() {
            return currentFreeCredit;
        }

        public String getCurrentTotalCredit() {
            return currentTotalCredit;
        }

        public String getFormatAddTime() {
            return formatAddTime;
        }

        public int getLogId() {
            return logId;
        }

        public String getShowCommon() {
            return showCommon;
        }

        public int getUserId() {
            return userId;
        }

        public void setActionId(int actionId) {
            this.actionId = actionId;
        }

        public void setAddTime(int addTime) {
            this.addTime = addTime;
        }

        public void setChangeCreditType(int changeCreditType) {
            this.changeCreditType = changeCreditType;
        }

        public void setChangeCreditValue(int changeCreditValue) {
            this.changeCreditValue = changeCreditValue;
        }

        public void setCommon(String common) {
            this.common = common;
        }

        public void setCurrentFreeCredit(String currentFreeCredit) {
            this.currentFreeCredit = currentFreeCredit;
        }

        public void setCurrentTotalCredit(String currentTotalCredit) {
            this.currentTotalCredit = currentTotalCredit;
        }

        public void setFormatAddTime(String formatAddTime) {
            this.formatAddTime = formatAddTime;
        }

        public void setLogId(int logId) {
            this.logId = logId;
        }

        public void setShowCommon(String showCommon) {
            this.showCommon = showCommon;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        private int actionId;
        private int addTime;
        private int changeCreditType;
        private int changeCreditValue;
        private String common;
        private String currentFreeCredit;
        private String currentTotalCredit;
        private String formatAddTime;
        private String showCommon;
        private int userId;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so a null one prints as 'null' and
            // cannot be told apart from the literal text null.
            return "DataBean{" +
                    "actionId=" + actionId +
                    ", addTime=" + addTime +
                    ", changeCreditType=" + changeCreditType +
                    ", changeCreditValue=" + changeCreditValue +
                    ", common='" + common + '\'' +
                    ", currentFreeCredit='" + currentFreeCredit + '\'' +
                    ", currentTotalCredit='" + currentTotalCredit + '\'' +
                    ", formatAddTime='" + formatAddTime + '\'' +
                    ", logId=" + logId +
                    ", showCommon='" + showCommon + '\'' +
                    ", userId=" + userId +
                    '}';
        }
    }
}
