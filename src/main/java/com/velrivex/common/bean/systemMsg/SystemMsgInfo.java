/*
 * One notice entry with ids, read flag, time, type and titles as strings, plus nested sender info
 * and extra content.
 */
package com.velrivex.common.bean.systemMsg;

import com.velrivex.common.bean.BaseInfo;

public class SystemMsgInfo extends BaseInfo {
    public String notice_id;
    public String send_user_id;
    public String to_user_id;
    public String thread_id;
    public String is_read;
    public String add_time;
    public String type;
    public String title;
    public String mainTitle;
    public int visicheck = 0;
    public int isSelect;
    /**
     * Refers to the nested SystemMsgInfo.UserInfo below, not a UserInfo from another package,
     * since no such class is imported here.
     */
    public UserInfo userinfo;
    public ExtraData extra_data;
    public static class ExtraData {
        public Main main;
        public String comment;
    }
    public static class Main {
        public String img;
        public String content;
    }
    public static class UserInfo {
        public String user_id;
        public String avatar;
        public String nickname;
    }
}
