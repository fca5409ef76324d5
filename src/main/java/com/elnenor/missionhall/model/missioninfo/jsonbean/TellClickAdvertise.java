/*
 * Holds the four strings sent when an ad mission has been watched. It keeps its own sign and
 * timestamp fields rather than those of PubField, and can be built in one call or field by field
 * through setters after the empty constructor.
 */
package com.elnenor.missionhall.model.missioninfo.jsonbean;

/**
 * Signed body of invokeVideoMission (an ad mission watched).
 */
public class TellClickAdvertise {
    /**
     * The receiver id is a string here, while ReceiveMissionPostBean holds it as an int.
     */
    private String receiverId;
    private String missionInstanceId;
    private String sign;
    private String timestamp;

    public TellClickAdvertise() {
    }

    public TellClickAdvertise(String receiverId, String missionInstanceId, String sign, String timestamp) {
        this.receiverId = receiverId;
        this.missionInstanceId = missionInstanceId;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getMissionInstanceId() {
        return missionInstanceId;
    }

    public void setMissionInstanceId(String missionInstanceId) {
        this.missionInstanceId = missionInstanceId;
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
