/*
 * Carries one withdrawal request as six Strings: amount, app name, user id, account kind, sign and
 * timestamp. Fields are set through the setters or the full constructor and stored as given;
 * nothing here computes the sign or checks the amount.
 */
package com.elnenor.missionhall.model.wallet.postBean;

/**
 * Signed body of a withdrawal: how much, to which kind of account.
 */
public class WithDrawBean {
    /**
     * The amount as text, so the caller decides its format, for example "10" or "10.00".
     */
    private String count;
    private String appName;
    private String userId;
    private String withdrawType;
    private String sign;
    private String timestamp;

    public WithDrawBean() {
    }

    /**
     * All six parameters are Strings, so a swapped pair compiles silently; the order is count,
     * appName, userId, withdrawType, sign, timestamp.
     */
    public WithDrawBean(String count, String appName, String userId, String withdrawType, String sign, String timestamp) {
        this.count = count;
        this.appName = appName;
        this.userId = userId;
        this.withdrawType = withdrawType;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
