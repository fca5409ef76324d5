package com.taltabex.mqtt.entity;

/**
 * The user that a chat client logs in as (MQTTChat.connectServer, setUserInfo).
 */
public class UserInfo {
    public String user_id;
    public String nick_name;
    public String app_type;
    public String device_type;
    public String device_token;
    public String device_machine;
}
