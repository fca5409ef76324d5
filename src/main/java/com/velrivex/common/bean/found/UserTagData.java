/*
 * Groups two TagInfo lists, im and like, each with a count and a display text. The same two list
 * names are repeated inside a nested PrivateTagData reached through private_create. The paired
 * *_more_num and *_more_num_txt fields are set separately, so nothing keeps a count and its text
 * in step. Every accessor stores or returns values as given, with no checks and no call order.
 */
package com.velrivex.common.bean.found;

import java.util.ArrayList;

/**
 * 用户标签区
 */
public class UserTagData {


    /**
     * The counts are Strings, so arithmetic on them needs parsing, and an unset count is null
     * rather than 0.
     */
    private String im_more_num;
    private String im_more_num_txt;
    private String like_more_num;
    private String like_more_num_txt;
    private PrivateTagData private_create;
    /**
     * Both lists are held by reference: the getters return these very lists and the setters keep
     * the caller's lists without copying.
     */
    private ArrayList<TagInfo> im;
    private ArrayList<TagInfo> like;

    public ArrayList<TagInfo> getIm() {
        return im;
    }

    public String getIm_more_num() {
        return im_more_num;
    }

    public String getIm_more_num_txt() {
        return im_more_num_txt;
    }

    public ArrayList<TagInfo> getLike() {
        return like;
    }

    public String getLike_more_num() {
        return like_more_num;
    }

    public String getLike_more_num_txt() {
        return like_more_num_txt;
    }

    public PrivateTagData getPrivate_create() {
        return private_create;
    }

    public void setIm(ArrayList<TagInfo> im) {
        this.im = im;
    }

    public void setIm_more_num(String im_more_num) {
        this.im_more_num = im_more_num;
    }

    public void setIm_more_num_txt(String im_more_num_txt) {
        this.im_more_num_txt = im_more_num_txt;
    }

    public void setLike(ArrayList<TagInfo> like) {
        this.like = like;
    }

    public void setLike_more_num(String like_more_num) {
        this.like_more_num = like_more_num;
    }

    public void setLike_more_num_txt(String like_more_num_txt) {
        this.like_more_num_txt = like_more_num_txt;
    }

    public void setPrivate_create(PrivateTagData private_create) {
        this.private_create = private_create;
    }

    /**
     * Static, so it can be built without a UserTagData. Its im and like lists are fields distinct
     * from the outer ones of the same names, and they are likewise stored and returned by
     * reference.
     */
    public static class PrivateTagData {

        private ArrayList<TagInfo> im;
        private ArrayList<TagInfo> like;

        public ArrayList<TagInfo> getIm() {
            return im;
        }

        public ArrayList<TagInfo> getLike() {
            return like;
        }

        public void setIm(ArrayList<TagInfo> im) {
            this.im = im;
        }

        public void setLike(ArrayList<TagInfo> like) {
            this.like = like;
        }

    }
}
