package com.elnenor.missionhall.model.interact_gz;

/**
 * An event on the EventBus between the mission hall and the host app: the action (16 an inner ad
 * and its outcome in innnerAdCode, 48 a link of the app, 64 the user's material) and the link.
 */
public class MissionJumpTask {
    private int mhActionCode;
    private int innnerAdCode;
    private String jumpLink;

    public MissionJumpTask(int mhActionCode) {
        this.mhActionCode = mhActionCode;
    }

    public int getMhActionCode() {
        return mhActionCode;
    }

    public int getInnnerAdCode() {
        return innnerAdCode;
    }

    public void setInnnerAdCode(int innnerAdCode) {
        this.innnerAdCode = innnerAdCode;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
}
