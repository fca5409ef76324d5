/*
 * Serializable bean holding one first-open record: an id, a device mark, a user id, two long
 * times, and project and app names. Every field is private, with a plain getter and setter and no
 * checks. An unset object holds 0 for the numbers and null for the strings.
 */
package com.elnenor.hzbeautycommonlib.firstopenapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or changing
 * fields changes it, and copies serialized before the change can no longer be read back.
 */
public class FirstOpenApp implements Serializable {
    private int id;
    private String deviceMark;
    private long userId;
    private long firstTime;
    private long updateTime;
    private String projectName;
    private String appName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceMark() {
        return deviceMark;
    }

    public void setDeviceMark(String deviceMark) {
        this.deviceMark = deviceMark;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
