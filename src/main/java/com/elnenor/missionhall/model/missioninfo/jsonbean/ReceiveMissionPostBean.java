/*
 * Carries the values sent when a user takes a mission. They are fixed by the constructor and have
 * only getters, while the sign and timestamp inherited from PubField stay settable.
 */
package com.elnenor.missionhall.model.missioninfo.jsonbean;

import com.elnenor.missionhall.model.pub.PubField;

/**
 * Signed body of createMissionInstance: the user takes a mission.
 */
public class ReceiveMissionPostBean extends PubField {
    private int receiverId;
    private int missionId;
    private String appName;
    private String system;
    private String deviceId;
    private String appVersion;

    public ReceiveMissionPostBean(int receiverId, int missionId, String appName, String sign, String system, String deviceId, String appVersion) {
        // Only the sign is set through the base class, so the inherited timestamp stays null
        // unless setTimestamp is called afterwards.
        setSign(sign);
        this.receiverId = receiverId;
        this.missionId = missionId;
        this.appName = appName;
        this.system = system;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public int getMissionId() {
        return missionId;
    }

    public String getAppName() {
        return appName;
    }

    public String getSystem() {
        return system;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
