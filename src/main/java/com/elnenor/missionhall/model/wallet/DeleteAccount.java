/*
 * Carries the request that removes a user's withdrawal account as four Strings, set through the
 * setters or the full constructor; the sign is stored as given and never computed here.
 */
package com.elnenor.missionhall.model.wallet;

/**
 * Signed body of withdrawAccount/delete.
 */
public class DeleteAccount {
    private String userId;
    private String sign;
    private String timestamp;
    private String withdrawType;

    public DeleteAccount() {
    }

    /**
     * Unlike BillListJson, sign comes before timestamp and withdrawType comes last; all four are
     * Strings, so a wrong order compiles unnoticed.
     */
    public DeleteAccount(String userId, String sign, String timestamp, String withdrawType) {
        this.userId = userId;
        this.sign = sign;
        this.timestamp = timestamp;
        this.withdrawType = withdrawType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }
}
