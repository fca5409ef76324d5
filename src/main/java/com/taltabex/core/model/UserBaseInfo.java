package com.taltabex.core.model;

/**
 * The logged-in user as the chat client announces it to the chat server.
 */
public class UserBaseInfo {
    public String userId;
    public String nickname;
    public String userType;
    public String platform;
    public String appVersion;
    public String state;
    public String extra;
    public String remark;
}
