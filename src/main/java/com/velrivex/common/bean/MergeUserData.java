package com.velrivex.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MergeUserData implements Serializable {

    public String id;
    public String app_id;
    public String user_id;
    public String access_token;
    public String refresh_token;
    public String add_time;
    public String update_time;
    public Sub sub;

    /**
     * Sub and DiffUserInfo implement Serializable so that a MergeUserData with sub set can be
     * serialized.
     */
    public static class Sub implements Serializable {
        public DiffUserInfo user_info_diff;
        public UserInfo user_info;
    }

    public static class DiffUserInfo implements Serializable {
        public int state;
        public ArrayList<UserInfo> list;
    }
}
