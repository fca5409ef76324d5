/*
 * Models a list of CupidInfo entries together with two text strings. Both the outer class and its
 * static nested entry type extend BaseInfo, whose members are declared elsewhere. Every member is
 * a field with an unchecked getter and setter, so state is just what was last assigned, and no
 * order of calls is required.
 */
package com.velrivex.common.bean.found;

import com.velrivex.common.bean.BaseInfo;
import com.velrivex.common.bean.UserIdents;

import java.util.ArrayList;

public class CupidData extends BaseInfo {

    /**
     * Declared as ArrayList rather than List, so setList accepts only ArrayList instances. The
     * getter hands back the stored list itself, not a copy.
     */
    private ArrayList<CupidInfo> list;
    private String text;
    private String text_show;


    public ArrayList<CupidInfo> getList() {
        return list;
    }

    public String getText() {
        return text;
    }

    public String getText_show() {
        return text_show;
    }

    public void setList(ArrayList<CupidInfo> list) {
        this.list = list;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText_show(String text_show) {
        this.text_show = text_show;
    }

    /**
     * Static nested, so an entry carries no reference to an enclosing CupidData and can be created
     * on its own.
     */
    public static class CupidInfo extends BaseInfo{
        private String follow_state;
        private String level;
        private String location_id;
        private String location_name;
        private String nickname;
        /**
         * operate is an int that defaults to 0 when unset, while operate_text is a String that
         * defaults to null. The two are set independently and nothing keeps them consistent.
         */
        private int operate;
        private String operate_text;
        private String sex;
        private String signature;
        private String state;
        /**
         * uid, level, location_id and sex are all Strings, so any numeric comparison on them
         * requires parsing first. An unset value here is null rather than 0.
         */
        private String uid;
        private UserIdents user_idents;
        /**
         * TagInfo is used from this package without an import. img_show and sametags are held by
         * reference exactly as set, so null means not set while an empty list means set but empty.
         */
        private ArrayList<String> img_show;
        private ArrayList<TagInfo> sametags;

        public String getFollow_state() {
            return follow_state;
        }

        public ArrayList<String> getImg_show() {
            return img_show;
        }

        public String getLevel() {
            return level;
        }

        public String getLocation_id() {
            return location_id;
        }

        public String getLocation_name() {
            return location_name;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOperate() {
            return operate;
        }

        public String getOperate_text() {
            return operate_text;
        }

        public ArrayList<TagInfo> getSametags() {
            return sametags;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getState() {
            return state;
        }

        public String getUid() {
            return uid;
        }

        public UserIdents getUser_idents() {
            return user_idents;
        }

        public void setFollow_state(String follow_state) {
            this.follow_state = follow_state;
        }

        public void setImg_show(ArrayList<String> img_show) {
            this.img_show = img_show;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLocation_id(String location_id) {
            this.location_id = location_id;
        }

        public void setLocation_name(String location_name) {
            this.location_name = location_name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOperate(int operate) {
            this.operate = operate;
        }

        public void setOperate_text(String operate_text) {
            this.operate_text = operate_text;
        }

        public void setSametags(ArrayList<TagInfo> sametags) {
            this.sametags = sametags;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser_idents(UserIdents user_idents) {
            this.user_idents = user_idents;
        }
    }


}
