/*
 * Holds one thread entry: ids, an int is_like, the author's UserInfo, text and image fields, a
 * TopicInfo list, String counters, a UiInfo and monitor lists that start empty.
 */
package com.velrivex.common.bean;

import java.util.ArrayList;

public class ThreadDetailInfo extends BaseInfo {
    public String thread_id;
    public String user_id;
    /**
     * An int here, whereas Action keeps is_like as a String.
     */
    public int is_like;

    public UserInfo user_info;
    public boolean is_ads;
    public String title;
    public String summary;
    public String cover_img;
    public String begin_time;
    public String end_time;
    public ArrayList<TopicInfo> topic;
    public String is_top;
    public String follow_state;
    public String view_count;
    public String follow_count;
    public UiInfo ui;
    public String add_time;
    public ArrayList<String> show_monitor = new ArrayList();
    public ArrayList<String> click_monitor = new ArrayList();
}
