/*
 * Holds the four strings sent when a record's outcome has been read. It keeps its own sign and
 * timestamp rather than those of PubField, and can be filled by the full constructor or through
 * setters after the empty one.
 */
package com.elnenor.missionhall.model.record_mission;

/**
 * Signed body of readMissionLog: the user has read a record's outcome.
 */
public class PostRead {
    /**
     * Both ids are strings here, unlike the int ids that RecordData holds.
     */
    private String missionInstanceId;
    private String receiverId;
    private String sign;
    private String timestamp;

    public PostRead() {
    }

    public PostRead(String missionInstanceId, String receiverId, String sign, String timestamp) {
        this.missionInstanceId = missionInstanceId;
        this.receiverId = receiverId;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getMissionInstanceId() {
        return missionInstanceId;
    }

    public void setMissionInstanceId(String missionInstanceId) {
        this.missionInstanceId = missionInstanceId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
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
