/*
 * Carries a code, a message and a nested data object whose only field is a phone string; no field
 * has a setter, so the values come from outside the class.
 */
package com.elnenor.beautymall.bean;

/**
 * checkBindPhone 的返回
 */
public class IsBindPhoneBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
