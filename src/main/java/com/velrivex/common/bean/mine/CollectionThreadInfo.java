/*
 * Plain data holder for one thread entry. Ids, counts and times are kept as strings, status is an
 * int that reads 0 until set, and custom_data holds image URLs.
 */
package com.velrivex.common.bean.mine;

import java.util.ArrayList;

public class CollectionThreadInfo {

    public String quan_id;
    public String thread_id;
    public String user_id;
    public String post_count;
    public String like_count;
    public String title;
    public String summary;
    public String content;
    public String type;
    public String add_time;
    public String is_top;
    public String last_post_id;
    public String last_post_time;
    public String last_post_user_id;
    public String follow_id;
    public String come_from;
    public String from_app;
    public String url_145;
    public String url_440;
    /**
     * Image URLs sit four levels down, as in custom_data.img_info.data.get(i).size145.url. Every
     * level is null unless filled, so callers must check each step.
     */
    public CustomData custom_data;
    public String follow_count;
    public String view_count;
    public String vir_view_count;

    public int status;

    //自定义字段
    public class CustomData {
        public CollectionThreadInfo.ImageInfo img_info;
    }

    public class ImageInfo {
        public ArrayList<ImageInfoDetail> data;
    }

    public class ImageInfoDetail {
        public ImageUrlInfo size145;
        public ImageUrlInfo size440;
    }

    public class ImageUrlInfo {
        public String url;
    }

}
