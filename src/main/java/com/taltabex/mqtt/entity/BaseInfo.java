package com.taltabex.mqtt.entity;

/**
 * The device and app that a chat client runs on, as MQTTChat sends them to the chat server
 * (setBaseInfo).
 */
public class BaseInfo {
    public String user_id;
    public String nick_name;
    public String app_type;
    public String appver;
    public String os;
    public String osver;
    public String mobile_model;
    public String is_logout;
}
