/*
 * Plain holder for the unread-records reply: code, success and an untyped data list, with no
 * logic.
 */
package com.elnenor.missionhall.model.mission_hall;

import java.util.List;

/**
 * Reply of getUnreadLogByType: the user's unread records of one type.
 */
public class RedCount {
    private int code;
    private boolean success;
    /**
     * Elements are typed only as Object, and the list stays null when never set, so a reader must
     * check it before use.
     */
    private List<Object> data;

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

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
