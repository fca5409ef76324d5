/*
 * Describes one thread as a tree of public fields: a small quan_info, the main thread with its
 * actions, topics, user, share data and a first page of replies, plus a css string. There is no
 * logic, so any reader must allow for null parts at every level.
 */
package com.velrivex.common.bean.circle;

import com.velrivex.common.bean.BaseInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.bean.TopicInfo;
import com.velrivex.common.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ThreadDetailBean extends BaseInfo {
    public QuanInfoBean quan_info;
    public MainThreadBean main_thread;

    public String css;


    public static class MainThreadBean {
        public String thread_id;
        public String title;
        public int thread_icon_width;// 被推荐图片宽度
        public int thread_icon_height;// 被推荐图片高度
        public String like_count;
        public String post_count;
        public String view_count;
        public String add_time;
        public String thread_icon;// 被推荐图片地址
        public List<String> img_source;

        public String content;
        public ActionsBean actions;

        public List<TopicInfo> topic;

        public UserInfo user_info;
        public ShareInfo share_detail;
        public ShareInfo share_info_one;
        /**
         * Inside this class, ThreadReplyData resolves to the nested
         * ThreadDetailBean.ThreadReplyData with more and data, not to the top-level class of the
         * same name, because the member class shadows it.
         */
        public ThreadReplyData reply_list;
        public String is_top;

        public static class ActionsBean {
            public int can_del;
            public int post_permission;
            public int is_like;
            public int is_collect;
            public int can_top;
        }
    }

    /**
     * A three-field class separate from CircleProfile.QuanInfoBean, and it is not Parcelable.
     */
    public static class QuanInfoBean {
        public String quan_id;
        public String name;
        public String quan_icon;
    }

    public static class ThreadReplyData {
        public String more;
        public ArrayList<ThreadReplyInfo> data;
    }
}
