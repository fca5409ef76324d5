package com.taltabex.core.model;

/**
 * One chat message of the community's chat (a user's or a group's), as the chat pages, the
 * message store and the server's history hand it on.
 */
public class ChatMessage {
    public String msgId;
    /** Seconds. */
    public long time;
    public String fromId;
    /** "client" or "group". */
    public String fromType;
    public String toId;
    /** "client" or "group". */
    public String chatType;
    /** The user or group that the conversation is with. */
    public String threadId;
    /** "text", "image", "sound", "video", "tips" ... */
    public String msgType;
    public String content;
}
