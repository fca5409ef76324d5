/*
 * Chat entry with chat_id, quan_id, icon, title and unique_key strings, plus int state fields such
 * as identity, in_chat and join_check.
 */
package com.velrivex.common.bean.news;

public class CircleChatInfo {
    public int identity;
    public String chat_id;
    public String quan_id;
    public String quan_icon;
    public String title;
    public String unique_key;
    public int in_chat;
    public int b_ban;
    public int can_apply;
    public int applyTime;
    public int join_check;
}
