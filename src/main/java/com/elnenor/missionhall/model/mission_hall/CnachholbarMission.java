package com.elnenor.missionhall.model.mission_hall;

/**
 * Reply of the unread-log question (hasUnreadLog): data is true when everything has been read.
 */
public class CnachholbarMission {
    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
