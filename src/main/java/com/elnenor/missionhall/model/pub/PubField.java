package com.elnenor.missionhall.model.pub;

/**
 * The fields that every signed request body carries: its sign and the timestamp that was signed.
 */
public class PubField {
    private String sign;
    private String timestamp;

    public PubField() {
    }

    public PubField(String sign, String timestamp) {
        this.sign = sign;
        this.timestamp = timestamp;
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
