/*
 * Holds one software entry's display fields, the author's UserInfo, share texts, several
 * tj-prefixed id and url strings, and show and click monitor lists.
 */
package com.velrivex.common.bean;

import java.util.ArrayList;

public class SoftWareDetailInfo extends BaseInfo {
    public String user_id;
    public UserInfo user_info;
    public boolean is_ads;
    public String type;
    public String title;
    public String img_url;
    public String url;
    public String follow_state;
    public String begin_time;
    public String end_time;
    public String share_link;  //分享链接
    public String share_title; //分享标题
    public String share_desc; //分享描述
    public String share_img;  //分享图片
    public String share_tj_id;
    public String tj_id;
    public String tj_url;
    public String try_tj_id;
    public String business_try_tj;
    public String try_url;
    public String try_title;
    /**
     * Both monitor lists start empty, as in the other detail beans, so they are non-null unless
     * something sets null.
     */
    public ArrayList<String> show_monitor = new ArrayList();
    public ArrayList<String> click_monitor = new ArrayList();
}
