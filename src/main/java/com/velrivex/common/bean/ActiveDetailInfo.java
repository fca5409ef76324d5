/*
 * Carries one topic entry's fields, including the author's UserInfo and two lists of monitor
 * strings, and is Serializable through BaseInfo.
 */
package com.velrivex.common.bean;

import java.util.ArrayList;

public class ActiveDetailInfo extends BaseInfo{
    public String topic_id;
    public String user_id;
    public String title;
    public boolean is_ads;
    public String begin_time;
    public String end_time;
    public String cover_img_url;
    public UserInfo user_info;
    public String follow_state;
    public String article_num;
    public String like_num;
    public String label;
    /**
     * Starts empty, so the list is non-null unless something assigns null.
     */
    public ArrayList<String> show_monitor = new ArrayList();
    public ArrayList<String> click_monitor = new ArrayList();
}
