/*
 * Models a circle's detail page as three parts: chat settings, circle information and a list of
 * threads, each with its own nested holder types. Only the chat part implements Parcelable,
 * writing and reading its six fields in one fixed order so it can cross Android component
 * boundaries. The rest are plain getters and setters with no checks. Nested types ending in X
 * repeat or trim similarly named holders for use inside thread entries.
 */
package com.velrivex.common.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivex.common.bean.TopicInfo;

import java.util.List;

/**
 * Top-level container; each of its three fields stays null until its setter runs.
 */
public class CircleDetailInfo {

    /**
     * Null until setChat_info runs; when present it can be passed through a Parcel on its own.
     */
    private ChatInfoBean chat_info;
    /**
     * Null until set; unlike chat_info it has no Parcel support.
     */
    private QuanInfoBean quan_info;
    /**
     * Thread entries for the circle; stored and returned by reference, never copied.
     */
    private List<ThreadListBean> thread_list;

    public ChatInfoBean getChat_info() {
        return chat_info;
    }

    public QuanInfoBean getQuan_info() {
        return quan_info;
    }

    public List<ThreadListBean> getThread_list() {
        return thread_list;
    }

    public void setChat_info(ChatInfoBean chat_info) {
        this.chat_info = chat_info;
    }

    public void setQuan_info(QuanInfoBean quan_info) {
        this.quan_info = quan_info;
    }

    public void setThread_list(List<ThreadListBean> thread_list) {
        this.thread_list = thread_list;
    }

    /**
     * Chat state that can be written to a Parcel, for example inside an Intent extra or Bundle;
     * its int fields default to 0 and its strings to null.
     */
    public static class ChatInfoBean implements Parcelable{

        /**
         * 圈子的聊天的唯一key
         */
        private String unique_key;
        /**
         * 是否需要审核
         */
        private int join_check;
        /**
         * 是否需要申请
         */
        private String can_apply;
        /**
         * 是否在聊天中
         */
        private String in_chat;
        /**
         * Kept as a string, like can_apply and in_chat, while join_check and ap_times are ints;
         * the Parcel order below depends on these types.
         */
        private String b_ban;
        /**
         * Int field, written and read last in the Parcel.
         */
        private int ap_times;

        public int getAp_times() {
            return ap_times;
        }

        public String getB_ban() {
            return b_ban;
        }

        public String getCan_apply() {
            return can_apply;
        }

        public String getIn_chat() {
            return in_chat;
        }

        public int getJoin_check() {
            return join_check;
        }

        public String getUnique_key() {
            return unique_key;
        }

        public void setAp_times(int ap_times) {
            this.ap_times = ap_times;
        }

        public void setB_ban(String b_ban) {
            this.b_ban = b_ban;
        }

        public void setCan_apply(String can_apply) {
            this.can_apply = can_apply;
        }

        public void setIn_chat(String in_chat) {
            this.in_chat = in_chat;
        }

        public void setJoin_check(int join_check) {
            this.join_check = join_check;
        }

        public void setUnique_key(String unique_key) {
            this.unique_key = unique_key;
        }

        /**
         * Returns 0 because the parcel carries only strings and ints, no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in the order unique_key, join_check, can_apply, in_chat, b_ban,
         * ap_times; the Parcel constructor must read in exactly this order and with these types,
         * since a Parcel stores values without names.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.unique_key);
            dest.writeInt(this.join_check);
            dest.writeString(this.can_apply);
            dest.writeString(this.in_chat);
            dest.writeString(this.b_ban);
            dest.writeInt(this.ap_times);
        }

        /**
         * Public no-arg constructor for building the bean directly; all fields start at their
         * defaults.
         */
        public ChatInfoBean() {
        }

        /**
         * Rebuilds a bean by reading in the same order as writeToParcel. Example: writing
         * unique_key "k", join_check 1, can_apply null, in_chat "1", b_ban "0", ap_times 3 reads
         * back the same six values; swapping two reads would shift later values into the wrong
         * fields or mismatch string and int reads.
         */
        protected ChatInfoBean(Parcel in) {
            this.unique_key = in.readString();
            this.join_check = in.readInt();
            this.can_apply = in.readString();
            this.in_chat = in.readString();
            this.b_ban = in.readString();
            this.ap_times = in.readInt();
        }

        /**
         * Factory Android uses to unparcel this type; it delegates to the protected constructor.
         */
        public static final Creator<ChatInfoBean> CREATOR = new Creator<ChatInfoBean>() {
            @Override
            public ChatInfoBean createFromParcel(Parcel source) {
                // Each call makes a new bean starting from the parcel's current read position.
                return new ChatInfoBean(source);
            }

            // Returns an array of the requested size whose slots all start null.
            @Override
            public ChatInfoBean[] newArray(int size) {
                return new ChatInfoBean[size];
            }
        };
    }

    /**
     * Circle information; counts such as user_count and thread_count are strings, while flags like
     * b_join_check, join_quan_status, more, show_activity, identity and have_store are ints that
     * read 0 when unset.
     */
    public static class QuanInfoBean {

        private String quan_id;
        private String name;
        private String user_id;
        private String summary;
        private int summary_caution;
        private String user_count;
        private String thread_count;
        private String qtag_id;
        private String tag_name;
        /**
         * Int flag, as is ChatInfoBean.join_check, while is_top in ThreadListBean is a string.
         */
        private int b_join_check;
        private int join_quan_status;
        /**
         * Nested identity holder; null until setUser_idents runs, so callers should check it
         * before calling getKol.
         */
        private UserIdentsBean user_idents;
        private int more;
        private String quan_icon;
        private int show_activity;
        private int identity;
        private int have_store;
        /**
         * Image URL string stored as given; no validation happens here.
         */
        private String cover_img_url;
        private String nickname;

        public String getQuan_id() {
            return quan_id;
        }

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getSummary() {
            return summary;
        }

        public int getSummary_caution() {
            return summary_caution;
        }

        public String getUser_count() {
            return user_count;
        }

        public String getThread_count() {
            return thread_count;
        }

        public String getQtag_id() {
            return qtag_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTag_name() {
            return tag_name;
        }

        public int getB_join_check() {
            return b_join_check;
        }

        public int getJoin_quan_status() {
            return join_quan_status;
        }

        public UserIdentsBean getUser_idents() {
            return user_idents;
        }

        public int getMore() {
            return more;
        }

        public String getQuan_icon() {
            return quan_icon;
        }

        public int getShow_activity() {
            return show_activity;
        }

        public int getIdentity() {
            return identity;
        }

        public int getHave_store() {
            return have_store;
        }

        public String getCover_img_url() {
            return cover_img_url;
        }


        public void setQuan_id(String quan_id) {
            this.quan_id = quan_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setSummary_caution(int summary_caution) {
            this.summary_caution = summary_caution;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }

        public void setThread_count(String thread_count) {
            this.thread_count = thread_count;
        }

        public void setQtag_id(String qtag_id) {
            this.qtag_id = qtag_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setB_join_check(int b_join_check) {
            this.b_join_check = b_join_check;
        }

        public void setJoin_quan_status(int join_quan_status) {
            this.join_quan_status = join_quan_status;
        }

        public void setUser_idents(UserIdentsBean user_idents) {
            this.user_idents = user_idents;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setQuan_icon(String quan_icon) {
            this.quan_icon = quan_icon;
        }

        public void setShow_activity(int show_activity) {
            this.show_activity = show_activity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public void setHave_store(int have_store) {
            this.have_store = have_store;
        }

        public void setCover_img_url(String cover_img_url) {
            this.cover_img_url = cover_img_url;
        }


        /**
         * Holds a single int flag; identical in shape to UserIdentsBeanX under the thread user
         * info.
         */
        public static class UserIdentsBean {
            /**
             * 是否大V
             */
            private int kol;

            public int getKol() {
                return kol;
            }

            public void setKol(int kol) {
                this.kol = kol;
            }
        }
    }

    /**
     * One thread in the list, combining its own text and counts with nested user, circle, display
     * and follow-state holders; every nested object and the topic list are null until set.
     */
    public static class ThreadListBean {
        private String thread_id;
        private String user_id;
        private String title;
        private String summary;
        private String cover_img;
        /**
         * Image type kept as a string; which values occur is not checked here.
         */
        private String img_type;
        /**
         * Top flag held as a string, unlike the int is_like, so comparisons must use string
         * equality.
         */
        private String is_top;
        private String add_time;
        /**
         * Counts arrive as strings and must be parsed by callers that do arithmetic.
         */
        private String follow_count;
        private String view_count;
        /**
         * Null until setUser_info runs.
         */
        private UserInfoBean user_info;
        /**
         * Uses the slimmer QuanInfoBeanX, not QuanInfoBean, so only id, name and icon are
         * available per thread.
         */
        private QuanInfoBeanX quan_info;
        private UiBean ui;
        /**
         * Int like flag, 0 when unset; follow_state next to it is a string, with more detail in
         * follow_state_detail.
         */
        private int is_like;
        private String follow_state;
        private FollowStateDetailBean follow_state_detail;
        /**
         * add_time and time are both strings; this class does not relate or parse them.
         */
        private String time;
        /**
         * Topics use the shared TopicInfo type from the common bean package, not the nested
         * TopicBean declared below.
         */
        private List<TopicInfo> topic;

        public String getAdd_time() {
            return add_time;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public String getFollow_state() {
            return follow_state;
        }

        public FollowStateDetailBean getFollow_state_detail() {
            return follow_state_detail;
        }

        public String getImg_type() {
            return img_type;
        }

        public int getIs_like() {
            return is_like;
        }

        public String getIs_top() {
            return is_top;
        }

        public QuanInfoBeanX getQuan_info() {
            return quan_info;
        }

        public String getSummary() {
            return summary;
        }

        public String getThread_id() {
            return thread_id;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored list reference, so edits by the caller change this bean's topics.
         */
        public List<TopicInfo> getTopic() {
            return topic;
        }

        public UiBean getUi() {
            return ui;
        }

        public String getUser_id() {
            return user_id;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public String getView_count() {
            return view_count;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public void setFollow_count(String follow_count) {
            this.follow_count = follow_count;
        }

        public void setFollow_state(String follow_state) {
            this.follow_state = follow_state;
        }

        public void setFollow_state_detail(FollowStateDetailBean follow_state_detail) {
            this.follow_state_detail = follow_state_detail;
        }

        public void setImg_type(String img_type) {
            this.img_type = img_type;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public void setQuan_info(QuanInfoBeanX quan_info) {
            this.quan_info = quan_info;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setThread_id(String thread_id) {
            this.thread_id = thread_id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopic(List<TopicInfo> topic) {
            this.topic = topic;
        }

        public void setUi(UiBean ui) {
            this.ui = ui;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }

        /**
         * Title and uri pair with plain accessors.
         */
        public static class TopicBean {

            private String title;
            private String uri;

            public String getTitle() {
                return title;
            }

            public String getUri() {
                return uri;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }
        }

        /**
         * Two strings, text and text2, stored independently of each other.
         */
        public static class UiBean {

            private String text;
            private String text2;

            public String getText() {
                return text;
            }

            public String getText2() {
                return text2;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setText2(String text2) {
                this.text2 = text2;
            }
        }

        /**
         * Describes a follow state and its reverse: state and destate with their texts, an explain
         * string and an int state_seq.
         */
        public static class FollowStateDetailBean {

            private String state;
            private String destate;
            private String state_text;
            private String destate_text;
            private String explain;
            /**
             * Only int in the follow-state holder, so it reads 0 when unset while the other five
             * fields read null.
             */
            private int state_seq;

            public String getDestate() {
                return destate;
            }

            public String getDestate_text() {
                return destate_text;
            }

            public String getExplain() {
                return explain;
            }

            public String getState() {
                return state;
            }

            public int getState_seq() {
                return state_seq;
            }

            public String getState_text() {
                return state_text;
            }

            public void setDestate(String destate) {
                this.destate = destate;
            }

            public void setDestate_text(String destate_text) {
                this.destate_text = destate_text;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setState_seq(int state_seq) {
                this.state_seq = state_seq;
            }

            public void setState_text(String state_text) {
                this.state_text = state_text;
            }
        }

        /**
         * User details attached to a thread: avatar, nickname and sex as strings plus a nested
         * identity holder.
         */
        public static class UserInfoBean {

            private String avatar;
            private String nickname;
            private String sex;
            /**
             * Null until setUser_idents runs; check it before calling getKol.
             */
            private UserIdentsBeanX user_idents;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSex() {
                return sex;
            }

            public UserIdentsBeanX getUser_idents() {
                return user_idents;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setUser_idents(UserIdentsBeanX user_idents) {
                this.user_idents = user_idents;
            }

            /**
             * Same single int flag as QuanInfoBean.UserIdentsBean, declared separately for thread
             * users.
             */
            public static class UserIdentsBeanX {
                /**
                 * 是否大V
                 */
                private int kol;

                public int getKol() {
                    return kol;
                }

                public void setKol(int kol) {
                    this.kol = kol;
                }
            }
        }

        /**
         * Trimmed circle reference inside a thread, carrying only id, name and icon, unlike the
         * fuller QuanInfoBean.
         */
        public static class QuanInfoBeanX {

            private String quan_id;
            private String name;
            private String quan_icon;

            public String getName() {
                return name;
            }

            public String getQuan_icon() {
                return quan_icon;
            }

            public String getQuan_id() {
                return quan_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setQuan_icon(String quan_icon) {
                this.quan_icon = quan_icon;
            }

            public void setQuan_id(String quan_id) {
                this.quan_id = quan_id;
            }
        }
    }
}
