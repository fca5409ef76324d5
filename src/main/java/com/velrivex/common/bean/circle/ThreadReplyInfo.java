/*
 * Describes one reply with its author, target, text, counts, images, actions and its own nested
 * replies. Because reply_list holds more ThreadReplyInfo objects, replies can form a tree of any
 * depth.
 */
package com.velrivex.common.bean.circle;

import com.velrivex.common.bean.BaseInfo;
import com.velrivex.common.bean.UserInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThreadReplyInfo extends BaseInfo {
    /**
     * Gson fills this field from either a "userinfo" or a "user_info" key and writes it back as
     * "userinfo".
     */
    @SerializedName(value = "userinfo", alternate = {"user_info"})
    public UserInfo user_info;
    public String post_id;
    public String thread_id;
    public UserInfo to_post_info;
    public String content_text;
    public String content;
    public String post_count;
    public String img_count;
    public String like_count;
    public String view_count;
    public String add_time;

    public ImgInfo first_img;
    public ArrayList<ImgInfo> img;
    public String quan_id;
    public Actions actions;
    public ReplyListData reply_list;

    /**
     * Here more is an int, while ThreadDetailBean.ThreadReplyData holds more as a String.
     */
    public static class ReplyListData {
        public int more;
        public ArrayList<ThreadReplyInfo> data;
    }

    public static class Actions {
        public int can_del;
        public int is_like;
    }

    public static class ImgInfo {
        public int height;
        public int width;
        public String m165;
        public String source;
        public String l640;
        public String s260;
    }
}
