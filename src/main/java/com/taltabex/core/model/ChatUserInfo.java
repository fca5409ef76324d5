package com.taltabex.core.model;

/**
 * A chat partner (a user or a group) as the chat keeps it: name, head, and the states that the
 * server gives for the chat with them.
 */
public class ChatUserInfo {
    public String userId;
    public String nickname;
    public String head;
    public String sex;
    public int isShield;
    public int customSortId;
    public int rank;
    public int chatOpen;
}
