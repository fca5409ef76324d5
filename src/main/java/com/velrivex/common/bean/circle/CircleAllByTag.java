/*
 * Models one tag group of circles: an integer tag id paired with a list of circle entries. Each
 * entry is a plain holder whose fields, including counts, flags and timestamps, are strings,
 * except the creator flag, which is an int. The classes only store and return values; nothing here
 * validates, parses or copies them.
 */
package com.velrivex.common.bean.circle;

import java.util.List;

public class CircleAllByTag{

    /**
     * Integer tag id; it defaults to 0 when never set, so 0 cannot be told apart from a missing
     * value here.
     */
    private int qtag_id;
    /**
     * Null until setQuan is called; the list is never created in this class.
     */
    private List<QuanBean> quan;

    public int getQtag_id() {
        return qtag_id;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen by this
     * object too.
     */
    public List<QuanBean> getQuan() {
        return quan;
    }

    public void setQtag_id(int qtag_id) {
        this.qtag_id = qtag_id;
    }

    /**
     * Stores the given reference without copying; passing null leaves the list null.
     */
    public void setQuan(List<QuanBean> quan) {
        this.quan = quan;
    }

    /**
     * One circle in the group. Count fields such as thread_count and user_count are text, so
     * callers that need numbers must parse them and handle non-numeric or null values.
     */
    public static class QuanBean {

        private String name;
        private String tag_id;
        private String quan_id;
        private String thread_count;
        private String user_id;
        private String join_msg;
        private String user_count;
        private String quan_icon;
        private String summary;
        private String name_edit;
        private String tag_edit;
        private String id_hot_top;
        /**
         * Flag kept as a string; its accepted values are not checked here.
         */
        private String is_hot;
        private String status;
        /**
         * Timestamps are strings in whatever format was supplied; no date parsing happens here.
         */
        private String add_time;
        private String update_time;
        /**
         * The only int field in the entry, so it reads 0 when absent rather than null, unlike the
         * string flags around it.
         */
        private int is_creater;
        private String is_top;

        public String getName() {
            return name;
        }

        public String getTag_id() {
            return tag_id;
        }

        public String getQuan_id() {
            return quan_id;
        }

        public String getThread_count() {
            return thread_count;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getJoin_msg() {
            return join_msg;
        }

        public String getUser_count() {
            return user_count;
        }

        public String getQuan_icon() {
            return quan_icon;
        }

        public String getSummary() {
            return summary;
        }

        public String getName_edit() {
            return name_edit;
        }

        public String getTag_edit() {
            return tag_edit;
        }

        public String getId_hot_top() {
            return id_hot_top;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getStatus() {
            return status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getIs_creater() {
            return is_creater;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public void setQuan_id(String quan_id) {
            this.quan_id = quan_id;
        }

        public void setThread_count(String thread_count) {
            this.thread_count = thread_count;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setJoin_msg(String join_msg) {
            this.join_msg = join_msg;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }

        public void setQuan_icon(String quan_icon) {
            this.quan_icon = quan_icon;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setName_edit(String name_edit) {
            this.name_edit = name_edit;
        }

        public void setTag_edit(String tag_edit) {
            this.tag_edit = tag_edit;
        }

        public void setId_hot_top(String id_hot_top) {
            this.id_hot_top = id_hot_top;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setIs_creater(int is_creater) {
            this.is_creater = is_creater;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }
    }
}
