/*
 * Plain value holder with three constructors and no logic: an empty one, one for the mission
 * fields, and one that also sets the two wallet flags. Every field has a getter and setter, so any
 * field can be changed after construction. Nothing is checked, so null ids and a position of 0
 * pass through unchanged.
 */
package com.elnenor.missionhall.model.interact_gz;

/**
 * What a mission hall screen keeps in its settings to be opened again (after the system ended it or another page came first): the user, app, mission and where it was opened from, and which entries the wallet shows.
 */
public class MissionStoreSPParams {
    private String receiverId;
    private String appName;
    private String missionId;
    private String missionInstanceId;
    private String activityTag;
    /**
     * An int with no range check; it stays 0 until a constructor or setter sets it.
     */
    private int position;
    private String appVersion;
    /**
     * Both flags default to false, which means hidden unless the nine-argument constructor or a
     * setter turns them on.
     */
    private boolean showHall;
    private boolean showMall;

    /**
     * Leaves every String null, position 0 and both flags false until setters run.
     */
    public MissionStoreSPParams() {
    }

    /**
     * Sets the seven mission fields; showHall and showMall stay false.
     */
    public MissionStoreSPParams(String receiverId, String appName, String missionId, String missionInstanceId, String activityTag, int position, String appVersion) {
        this.receiverId = receiverId;
        this.appName = appName;
        this.missionId = missionId;
        this.missionInstanceId = missionInstanceId;
        this.activityTag = activityTag;
        this.position = position;
        this.appVersion = appVersion;
    }

    /**
     * The same seven fields plus both wallet flags. All five id and name arguments are Strings, so
     * swapped arguments still compile and are stored as given.
     */
    public MissionStoreSPParams(String receiverId, String appName, String missionId, String missionInstanceId, String activityTag, int position, String appVersion, boolean showHall, boolean showMall) {
        this.receiverId = receiverId;
        this.appName = appName;
        this.missionId = missionId;
        this.missionInstanceId = missionInstanceId;
        this.activityTag = activityTag;
        this.position = position;
        this.appVersion = appVersion;
        this.showHall = showHall;
        this.showMall = showMall;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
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

    public String getActivityTag() {
        return activityTag;
    }

    public void setActivityTag(String activityTag) {
        this.activityTag = activityTag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isShowHall() {
        return showHall;
    }

    public void setShowHall(boolean showHall) {
        this.showHall = showHall;
    }

    public boolean isShowMall() {
        return showMall;
    }

    public void setShowMall(boolean showMall) {
        this.showMall = showMall;
    }
}
