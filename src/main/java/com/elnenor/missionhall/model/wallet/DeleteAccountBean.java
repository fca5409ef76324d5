/*
 * Holds only the status part of a reply: code, success flag and message. Before any setter runs,
 * code is 0, isSuccess() returns false and getMsg() returns null, so an instance that was never
 * filled reads as unsuccessful.
 */
package com.elnenor.missionhall.model.wallet;

/**
 * Reply of withdrawAccount/delete.
 */
public class DeleteAccountBean {
    private int code;
    private boolean success;
    private String msg;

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
}
