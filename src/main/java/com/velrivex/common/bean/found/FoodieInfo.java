/*
 * Describes one user entry as a flat set of String fields, shared bean references and two
 * ArrayLists, extending BaseInfo. Accessors are plain pass-throughs with no validation, so null is
 * accepted everywhere and there is no call order.
 */
package com.velrivex.common.bean.found;

import com.velrivex.common.bean.BaseInfo;
import com.velrivex.common.bean.FollowStateDetailInfo;
import com.velrivex.common.bean.UiInfo;
import com.velrivex.common.bean.UserIdents;

import java.util.ArrayList;

public class FoodieInfo extends BaseInfo {
    /**
     * chat_state and follow_state are plain Strings. follow_state_detail is a separate object with
     * its own setter, so updating one does not update the other.
     */
    private String chat_state;
    private String follow_state;
    private FollowStateDetailInfo follow_state_detail;
    private String location_id;
    /**
     * Both accessors repeat this exact field name, so a rename must cover the field and both
     * accessors together to keep them one property.
     */
    private String location_namne;
    private String nickname;
    private String sex;
    private String signature;
    private UiInfo ui;
    private String uid;
    private UserIdents user_idents;
    private String user_level;
    /**
     * Held as a String, so sorting entries by it as text would put "10" before "9". Numeric
     * ordering requires parsing first and handling null for unset values.
     */
    private String xy_distance;
    /**
     * Both lists are stored and returned by reference, so a caller that mutates the list from
     * getTags or getImg_show changes this object.
     */
    private ArrayList<String> img_show;
    private ArrayList<TagInfo> tags;


    public String getChat_state() {
        return chat_state;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public FollowStateDetailInfo getFollow_state_detail() {
        return follow_state_detail;
    }

    public ArrayList<String> getImg_show() {
        return img_show;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getLocation_namne() {
        return location_namne;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public ArrayList<TagInfo> getTags() {
        return tags;
    }

    public UiInfo getUi() {
        return ui;
    }

    public String getUid() {
        return uid;
    }

    public UserIdents getUser_idents() {
        return user_idents;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getXy_distance() {
        return xy_distance;
    }

    public void setChat_state(String chat_state) {
        this.chat_state = chat_state;
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }

    public void setFollow_state_detail(FollowStateDetailInfo follow_state_detail) {
        this.follow_state_detail = follow_state_detail;
    }

    public void setImg_show(ArrayList<String> img_show) {
        this.img_show = img_show;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setLocation_namne(String location_namne) {
        this.location_namne = location_namne;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTags(ArrayList<TagInfo> tags) {
        this.tags = tags;
    }

    public void setUi(UiInfo ui) {
        this.ui = ui;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_idents(UserIdents user_idents) {
        this.user_idents = user_idents;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public void setXy_distance(String xy_distance) {
        this.xy_distance = xy_distance;
    }
}
