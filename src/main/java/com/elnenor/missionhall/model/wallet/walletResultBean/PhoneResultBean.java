/*
 * Holds a reply's code and success flag, with a nested DataBean whose only field is a phone
 * number; there is no msg field.
 */
package com.elnenor.missionhall.model.wallet.walletResultBean;

/**
 * Reply of checkBindPhone: the user's bound phone.
 */
public class PhoneResultBean {
    private int code;
    private boolean success;
    /**
     * Null until set; check it, then check getPhone() for null, before using the number.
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
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
