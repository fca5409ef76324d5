/*
 * Models one article payload as scalar fields plus nested beans for images, comments, counters,
 * actions, activity, location, topics, a frame monitor and share data. Every nested static class
 * extends BaseInfo, so those beans are Serializable. The ArrayList fields are Serializable too,
 * while the List-typed fields depend on the implementation assigned to them. Under Gson,
 * OpusActiveInfo renames one key with @SerializedName, and every other field matches its JSON key
 * by its own name.
 */
package com.velrivex.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailInfo extends BaseInfo{
    /**
     * is_like and is_del are ints here, while Action keeps fields of the same names as Strings, so
     * the two types are not interchangeable.
     */
    public static class ActionsBean extends BaseInfo {
        public int is_like;
        public int is_del;
    }

    public String art_id;
    public String user_id;
    public UserInfo user_info;
    public boolean is_ads;
    public String content;
    public String time;
    public String add_time;
    public List<String> source_img_url;
    public List<ImgBean> img;
    public int img_count;
    public CmtBean cmt;
    public StatsBean stats;
    public ActionsBean actions;
    public int type;
    public String video_url;
    public String cover_img_url;
    public int cover_img_width;
    public int cover_img_height;
    public String follow_state;
    private FollowStateDetailBean follow_state_detail;
    public String template;
    public String cover_img_url_145;
    public UiBean ui;
    public List<String> source_img_url_fuzzy;
    public String active_id;
    public String begin_time;
    public String end_time;
    public OpusActiveInfo activity;
    public LocationInfoBean location_info;


    public String botton_text;
    public List<TopicInfo> topic;
    public int cover_img_islong;
    public int come_from_id;
    public int is_private;
    public String come_from_str;
    public Monitor frame_monitor;

    public ShareInfo share_info_web;

    /**
     * Both monitor lists start empty, unlike the List fields above, which stay null unless they
     * are assigned.
     */
    public ArrayList<String> show_monitor = new ArrayList();
    public ArrayList<String> click_monitor = new ArrayList();
    //空的构造方法
    public ArticleDetailInfo(){}

    public static class UiBean extends BaseInfo{
        public String text;
    }

    /**
     * cmt_count is an int while the other three counters are Strings, so code that compares or
     * sums them must convert first.
     */
    public static class StatsBean extends BaseInfo{
        public int cmt_count;
        public String like_count;
        public String visit_count;
        public String hit_count;
    }

    public static class LocationInfoBean extends BaseInfo{
        public String latitude;
        public String longitude;
        public String loca_description;
        public String loca_summary;
    }

    /**
     * more is an int, and list has no initialiser, so it is null until it is assigned.
     */
    public static class CmtBean extends BaseInfo{
        public int more;
        public List<ArticleCmtInfo> list;
    }
    public static class OpusActiveInfo extends BaseInfo{
        @SerializedName("topic_id")
        public String active_id;
        public String label;
    }
    /**
     * start and end begin as empty lists, so they are non-null unless reassigned.
     */
    public static class Monitor extends BaseInfo{
        public ArrayList<String> start = new ArrayList<>();
        public ArrayList<String> end = new ArrayList<>();
    }

    /**
     * Unlike its sibling beans, keeps private fields behind getters and setters, and state_seq is
     * an int here but a String in FollowStateDetailInfo.
     */
    public static class FollowStateDetailBean extends BaseInfo {

        private String destate;
        private String destate_text;
        private String explain;
        private String state;
        private int state_seq;
        private String state_text;

        public String getDestate() {
            return destate;
        }

        public void setDestate(String destate) {
            this.destate = destate;
        }

        public String getDestate_text() {
            return destate_text;
        }

        public void setDestate_text(String destate_text) {
            this.destate_text = destate_text;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getState_seq() {
            return state_seq;
        }

        public void setState_seq(int state_seq) {
            this.state_seq = state_seq;
        }

        public String getState_text() {
            return state_text;
        }

        public void setState_text(String state_text) {
            this.state_text = state_text;
        }
    }
}
