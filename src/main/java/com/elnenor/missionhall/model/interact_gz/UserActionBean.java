/*
 * Plain holder for one user action. It has three constructors: an empty one, a twelve-argument
 * one, and a seventeen-argument one that also sets the mission and share fields. Every field is a
 * String with a getter and setter, and nothing is parsed, checked or computed, including sign,
 * which is stored exactly as the caller passes it. Because all parameters have the same type, a
 * wrong argument order compiles without complaint, so calls to the long constructors must follow
 * the declared order.
 */
package com.elnenor.missionhall.model.interact_gz;

/**
 * Signed body of a user's action sent to the action collection (acceptUserActionData): what was done, when, for how long, in which app, on which material or mission, shared where.
 */
public class UserActionBean {
    private String logtype;
    /**
     * timeTamp and timestamp are separate fields with separate getters and setters; filling one
     * never fills the other.
     */
    private String timeTamp;
    /**
     * Held as text like every other field here, so any number is passed in already formatted.
     */
    private String timesOnline;
    private String monittr;
    private String appName;
    private String materialid;
    private String sharePlatForm;
    private String tj_bid;
    private String uid;
    private String system;
    private String timestamp;
    /**
     * Stored as given; the bean never computes or checks it.
     */
    private String sign;
    /**
     * The five fields from here on are null unless the seventeen-argument constructor or their
     * setters fill them.
     */
    private String missionInstanceId;
    private String missionId;
    private String missionType;
    private String shareType;
    private String ad_name;

    /**
     * Leaves all seventeen fields null until setters run.
     */
    public UserActionBean() {
    }

    /**
     * Fills the first twelve fields in declaration order; missionInstanceId, missionId,
     * missionType, shareType and ad_name stay null. Ten of the twelve Strings sit before sign and
     * timestamp, so one shifted argument moves every later value into the wrong field.
     */
    public UserActionBean(String logtype, String timeTamp, String timesOnline, String monittr, String appName, String materialid, String sharePlatForm, String tj_bid, String uid, String system, String timestamp, String sign) {
        this.logtype = logtype;
        this.timeTamp = timeTamp;
        this.timesOnline = timesOnline;
        this.monittr = monittr;
        this.appName = appName;
        this.materialid = materialid;
        this.sharePlatForm = sharePlatForm;
        this.tj_bid = tj_bid;
        this.uid = uid;
        this.system = system;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    /**
     * Fills all seventeen fields in declaration order, the twelve of the shorter constructor
     * followed by the five mission and share fields.
     */
    public UserActionBean(String logtype, String timeTamp, String timesOnline, String monittr, String appName, String materialid, String sharePlatForm, String tj_bid, String uid, String system, String timestamp, String sign, String missionInstanceId, String missionId, String missionType, String shareType, String ad_name) {
        this.logtype = logtype;
        this.timeTamp = timeTamp;
        this.timesOnline = timesOnline;
        this.monittr = monittr;
        this.appName = appName;
        this.materialid = materialid;
        this.sharePlatForm = sharePlatForm;
        this.tj_bid = tj_bid;
        this.uid = uid;
        this.system = system;
        this.timestamp = timestamp;
        this.sign = sign;
        this.missionInstanceId = missionInstanceId;
        this.missionId = missionId;
        this.missionType = missionType;
        this.shareType = shareType;
        this.ad_name = ad_name;
    }

    public String getLogtype() {
        return logtype;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public String getTimeTamp() {
        return timeTamp;
    }

    public void setTimeTamp(String timeTamp) {
        this.timeTamp = timeTamp;
    }

    public String getTimesOnline() {
        return timesOnline;
    }

    public void setTimesOnline(String timesOnline) {
        this.timesOnline = timesOnline;
    }

    public String getMonittr() {
        return monittr;
    }

    public void setMonittr(String monittr) {
        this.monittr = monittr;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMaterialid() {
        return materialid;
    }

    public void setMaterialid(String materialid) {
        this.materialid = materialid;
    }

    public String getSharePlatForm() {
        return sharePlatForm;
    }

    public void setSharePlatForm(String sharePlatForm) {
        this.sharePlatForm = sharePlatForm;
    }

    public String getTj_bid() {
        return tj_bid;
    }

    public void setTj_bid(String tj_bid) {
        this.tj_bid = tj_bid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMissionInstanceId() {
        return missionInstanceId;
    }

    public void setMissionInstanceId(String missionInstanceId) {
        this.missionInstanceId = missionInstanceId;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getMissionType() {
        return missionType;
    }

    public void setMissionType(String missionType) {
        this.missionType = missionType;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }
}
