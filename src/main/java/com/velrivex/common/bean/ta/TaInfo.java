/*
 * Profile data for one user: a reshaped user info block, follow state with UI text, share info, a
 * shield flag and chat_state. Gson fills userinfo and follow_state from keys with other names.
 * UserInfoReformBean and its CreditBean are non-static inner classes and need enclosing instances.
 */
package com.velrivex.common.bean.ta;

import com.velrivex.common.bean.FollowStateDetailInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.bean.UserIdents;
import com.velrivex.common.bean.UserInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaInfo {

    /**
     * Filled from the JSON key user_info_reform; a key named userinfo does not map here.
     */
    @SerializedName("user_info_reform")
    public UserInfoReformBean userinfo;

    /**
     * Filled from ui_info, not from a key named follow_state.
     */
    @SerializedName("ui_info")
    public FollowStateBean follow_state;
    public ShareInfo share_info_web;
    public boolean is_shield;
    public int chat_state;

    public class ArtInfo {
        public int art_id;
        public String cover_img_url;
    }
    public class QuanInfo {
        public String quan_id;
        public String name;
        public String quan_icon;
        public String user_id;
        public int is_creater;
    }

    /**
     * Static nested, unlike UserInfoReformBean, so it can be built on its own.
     */
    public static class FollowStateBean {

        public String follow_state;
        public UiBean ui;
        public FollowStateDetailInfo follow_state_detail;

        public static class UiBean {

            public String text;
            public String text2;
        }
    }

    public class UserInfoReformBean {
        public String user_id;
        public String nickname;
        public String signature;
        public int show_type;
        public int is_vip;
        public String location_name;
        public String location_id;
        public String sex;
        /**
         * Counts mix types: my_show_num, friend_num and fans_num are ints, while my_thread_num,
         * my_quan_num and my_love_num are strings.
         */
        public int my_show_num;
        public List<String> img_shows;
        public String my_thread_num;
        public String my_quan_num;
        public int friend_num;
        public int fans_num;
        public String birthday_year;
        public String birthday_month;
        public String birthday_day;
        public List<String> imgs;
        public String avatar;
        public String user_icon;
        public CreditBean credit;
        public String browse;
        public String my_love_num;
        public UserInfo.StateWithMeBean state_with_me;
        public UserIdents user_idents;
        public int has_vlog;

        /**
         * Every credit value here is a string, while MineInfo.Credit keeps the same totals as
         * ints.
         */
        public class CreditBean {
            public String user_id;
            public String total_credit;
            public String useable_credit;
            public String cc_level;
            public String cc_level_even;
            public String update_time;
        }

    }

}
