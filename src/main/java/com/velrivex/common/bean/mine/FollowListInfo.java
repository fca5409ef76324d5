/*
 * Plain record of one user in a follow list, with the id, profile strings, follow_state and
 * user_level all held as strings.
 */
package com.velrivex.common.bean.mine;

public class FollowListInfo {
    public String user_id;
    public String SDK_AP;
    public String sex;
    public String nickname;
    public String signature;
    public String avatar;
    public String follow_state;
    public String user_level;

}
