package com.taltabex.mqtt.entity;

/**
 * One message of the chat server's protocol, as MQTTChat sends, receives and MQTTChatMsgDb
 * keeps it (the field names are the protocol's keys).
 */
public class MQTTChatMsg {
    /** Row id in the local table, 0 before it is stored. */
    public long id;
    public String msg_id;
    /** The table that the message belongs to: the other user (or group) of the conversation. */
    public String userId;
    /** Seconds. */
    public long time;
    public long peer_seq;
    /** "client" or "group": whom the message goes to. */
    public String to;
    public String from;
    public String peer;
    public String sender;
    public String type;
    public String mode;
    public String extra;
    public String sign;
    /** 1 sent by this user, 2 received. */
    public int owntype;
    public int readStatus;
    /** 0 sending, 1 sent, 2 failed. */
    public int sendStatus;
    public int soundStatus;
    public int soundLength;
    /** 1 when the chat page paged the message in from the server's history. */
    public int fromServer;

    public String txt_content;
    public String tips_content;
    public String sys_content;
    public String sysnot_content;
    public String img_url;
    public String img_thumb;
    public String img_path;
    public String img_thumb_path;
    public String sound_url;
    public String sound_path;
    public String video_url;
    public String video_path;
    public String file_url;
    public String file_path;

    public String andr_type;
    public String andr_content;
    public String andr_goto;
    public String andr_addon;
    public String ann_thumb_url;
    public String ann_txt_center;
    public String custom_type;
    /** The kind of a custom (red dot) message: which notice it raises. */
    public String sub_type;
    public String icon_url;
    public String notification_list;
    public String access_key;
    public String login_id;
    public String login_seq;
    public String action;
    public String site;
    public String user_id;
    public String user_type;
    public String room_state;
    public String roomInfos;
    public String stat_id;
    public String stat_from;
}
