/*
 * Plain holder for the mission details request, with getters and setters and no logic. The
 * four-argument constructor fills the app fields; receiverId, missionId, missionInstanceId and
 * sign stay null until their setters run. sign is only stored, so a caller sets it after the other
 * fields are in place.
 */
package com.elnenor.missionhall.model.missioninfo.jsonbean;

/**
 * Signed body of the mission details request; receiverId, missionId and missionInstanceId only when known.
 */
public class InfoInitPostBean {
    private String appName;
    private String timestamp;
    private String system;
    private String appVersion;
    private String receiverId;
    private String missionId;
    private String missionInstanceId;
    /**
     * Stored as given; the bean never computes or checks it.
     */
    private String sign;

    /**
     * Leaves all eight fields null until setters run.
     */
    public InfoInitPostBean() {
    }

    /**
     * Fills appName, timestamp, system and appVersion; the ids and sign stay null.
     */
    public InfoInitPostBean(String appName, String timestamp, String system, String appVersion) {
        this.appName = appName;
        this.timestamp = timestamp;
        this.system = system;
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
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
}
