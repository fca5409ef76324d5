/*
 * Maps the read reply to only a code and a success flag, with no message field. Absent values read
 * 0 and false.
 */
package com.elnenor.missionhall.model.record_mission;

/**
 * Reply of readMissionLog.
 */
public class PostRedBean {
    private int code;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
