/*
 * Holds a reply's status (code, success, msg) and a single String payload in data; nothing here
 * interprets the payload.
 */
package com.elnenor.missionhall.model.wallet;

/**
 * Reply of a code sent (or an account created): data is the code's note.
 */
public class VerificationCodeBean {
    private int code;
    private boolean success;
    private String msg;
    /**
     * A plain String rather than a nested object, unlike the DataBean replies in this package;
     * null until set.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
