/*
 * Holds a reply's code and success flag, with its payload as one String in data. It has no msg
 * field and no nested type, and the text is returned exactly as set.
 */
package com.elnenor.missionhall.model.wallet.walletResultBean;

/**
 * Reply of the wallet's agreement: its text.
 */
public class WalletExplanation {
    private int code;
    private boolean success;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
