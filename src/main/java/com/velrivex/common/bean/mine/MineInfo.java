/*
 * Profile data for one user: photos, user info, friend counts, article stats, thread count, share
 * info and a visitor list. The int and boolean state flags read 0 or false when not set. Every
 * nested type extends BaseInfo and is static, so any of them can be built without a MineInfo
 * instance.
 */
package com.velrivex.common.bean.mine;

import com.velrivex.common.bean.BaseInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.bean.UserInfo;

import java.util.List;

public class MineInfo extends BaseInfo {

    public PhotoInfo photo;
    public UserInfo userinfo;
    public Friend friend;
    public String follow_state;
    public Article article;
    public ThreadCount thread;
    public ShareInfo share_info_web;

    public List<Visitor> visitor;
    public List<IMShiled> imshield;
    public boolean is_shield;
    public int im_shield_state;
    public int chat_state;

    public static class ThreadCount extends BaseInfo {
        public String count;
    }    public static class Credit extends BaseInfo {
        public String user_id;
        public int total_credit;
        public int useable_credit;
        public int cc_level;
    }

    public static class Article extends BaseInfo {
        public String love;
        public String browse;
        public int num;
    }

    public static class Friend extends BaseInfo {
        public int friend_statval;
        public int fans_statval;
        public int newfans_statval;
    }

    public static class PhotoInfo extends BaseInfo {
        public String avatar;
        public List<String> album;
        public List<String> album_mixed;
    }

    public static class Visitor extends BaseInfo {
        public String guid;
        public String avatar;
        public int update_at;
    }

    /**
     * Has the same six string fields as BlockListInfo.BlockUserInfo, but is static, so no
     * enclosing instance is needed.
     */
    public static class IMShiled extends BaseInfo {
        public String user_id;
        public String nickname;
        public String user_icon;
        public String signature;
        public String sex;
        public String location_name;
    }
}
