/*
 * Serializable set of unread counters, one total and one per kind; isNoticeEmpty tests only the
 * total.
 */
package com.velrivex.common.bean.news;

import java.io.Serializable;

public class NoticeCountData implements Serializable {

    public int cupid;
    public String uid;
    public int unread;
    public int show_unread;
    public int like_unread;
    public int reply_unread;
    public int art_unread;
    public int follow_art_unread;
    public int visitor_unread;
    public int system_unread;
    public int new_fans_unread;
    public int quan_unread;
    public int quan_msg_unread;
    public int circle_unread;
    public int circle_notice_unread;

    /**
     * 红点是否为空
     */
    public boolean isNoticeEmpty(){
        // Only the total is read, so like_unread 5 with unread 0 still returns true.
        return unread == 0 ;
    }
}
