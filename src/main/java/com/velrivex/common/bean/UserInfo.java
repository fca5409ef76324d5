/*
 * Holds a user's profile fields, is Serializable directly rather than through BaseInfo, and nests
 * another UserInfo in userinfo and a StateWithMeBean.
 */
package com.velrivex.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String nickname;
    public String user_name;
    public String user_id;
    /**
     * Under Gson, fills from either the user_icon or the avatar key, with the later key winning if
     * both appear, and is written out as user_icon.
     */
    @SerializedName(value="user_icon",alternate = {"avatar"})
    public String avatar;
    public String location_id;
    public String constellation;
    public String location_name;
    public String level;
    public int show_type;

    public String sex;
    //生日（年，月，日）
    public String birthday_month;
    public String birthday_day;
    public String birthday_year;

    public String signature;
    public String signature_placeholder;
    public int has_vlog;
    public int chat_state;

    public int is_main_thread_user;

    public int is_vip;
    public UserIdents user_idents;
    public UserInfo userinfo;

    /**
     * Must be Serializable itself, because state_with_me is written along with its UserInfo.
     */
    public static class StateWithMeBean implements Serializable{
       public int im_shield_state;

    }
    public UserInfo.StateWithMeBean state_with_me;


}
