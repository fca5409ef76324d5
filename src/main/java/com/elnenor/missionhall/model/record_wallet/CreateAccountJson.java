/*
 * Holds the six strings sent to create a withdraw account. It keeps its own sign and timestamp
 * instead of those of PubField. It can be built in one constructor call, or field by field through
 * setters after the empty constructor. No value is checked or formatted here, so the caller
 * supplies the sign ready-made for the timestamp it sets.
 */
package com.elnenor.missionhall.model.record_wallet;

/**
 * Signed body of withdrawAccount/create.
 */
public class CreateAccountJson {
    /**
     * The user id is a string here, while TransferToJoinMissionBean holds userId as an int.
     */
    private String userId;
    private String withdrawAccount;
    private String withdrawUserName;
    /**
     * The type is a free string; nothing here limits it to known values.
     */
    private String withdrawType;
    private String sign;
    private String timestamp;

    public CreateAccountJson() {
    }

    public CreateAccountJson(String userId, String withdrawAccount, String withdrawUserName, String withdrawType, String sign, String timestamp) {
        this.userId = userId;
        this.withdrawAccount = withdrawAccount;
        this.withdrawUserName = withdrawUserName;
        this.withdrawType = withdrawType;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWithdrawAccount() {
        return withdrawAccount;
    }

    public void setWithdrawAccount(String withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }

    public String getWithdrawUserName() {
        return withdrawUserName;
    }

    public void setWithdrawUserName(String withdrawUserName) {
        this.withdrawUserName = withdrawUserName;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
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
}
