/*
 * Holds a list of circles, whether a new circle may be created, and a hint text, as a plain bean
 * with getters and setters and no parceling. Nothing is initialised, so can_create starts at 0 and
 * create_hint and list start as null.
 */
package com.velrivex.common.bean.circle;

import java.util.List;

public class MyCircle {
    private int can_create;
    private String create_hint;
    /**
     * getList returns this same list object, so adding to it or removing from it changes this
     * bean. Code that iterates it must check for null first, since the list stays null until
     * setList runs.
     */
    private List<ListBean> list;

    public int getCan_create() {
        return can_create;
    }

    public String getCreate_hint() {
        return create_hint;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCan_create(int can_create) {
        this.can_create = can_create;
    }

    public void setCreate_hint(String create_hint) {
        this.create_hint = create_hint;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of the list. Every field is a String, including the counts and thread_unread, so
     * numeric use needs parsing, and any field may be null.
     */
    public static class ListBean {
        private String cover_img_url;
        private String name;
        private String quan_icon;
        private String quan_id;
        private String summary;
        private String thread_count;
        /**
         * thread_unread and thread_count are separate Strings, and nothing here keeps them
         * consistent with each other.
         */
        private String thread_unread;
        private String user_count;
        private String user_id;

        public String getCover_img_url() {
            return cover_img_url;
        }

        public String getName() {
            return name;
        }

        public String getQuan_icon() {
            return quan_icon;
        }

        public String getQuan_id() {
            return quan_id;
        }

        public String getSummary() {
            return summary;
        }

        public String getThread_count() {
            return thread_count;
        }

        public String getThread_unread() {
            return thread_unread;
        }

        public String getUser_count() {
            return user_count;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setCover_img_url(String cover_img_url) {
            this.cover_img_url = cover_img_url;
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

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setThread_count(String thread_count) {
            this.thread_count = thread_count;
        }

        public void setThread_unread(String thread_unread) {
            this.thread_unread = thread_unread;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
