/*
 * Holds the reply that carries a user's id and mobile number in a nested DataBean, plus the code
 * and success flag; unlike most replies in the wallet package, it has no msg field.
 */
package com.elnenor.missionhall.model.wallet.confirmphone;

/**
 * Reply of getUserInfo: the user's phone.
 */
public class UserInformation {
    private int code;
    private boolean success;
    /**
     * Null until set, so check getData() for null before calling getMobile().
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String userId;
        /**
         * Null when never set; nothing here checks its format.
         */
        private String mobile;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
