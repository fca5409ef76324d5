/*
 * Holds a list of ThreadReplyInfo posts under post_thread_list, together with an id string.
 */
package com.velrivex.common.bean.circle;

import java.util.ArrayList;

public class ThreadReplyData {
    public ArrayList<ThreadReplyInfo> post_thread_list;
    public String id;
}
