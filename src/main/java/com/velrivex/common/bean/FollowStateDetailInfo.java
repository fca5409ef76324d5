/*
 * Same six fields as ArticleDetailInfo.FollowStateDetailBean, but public, with state_seq a String
 * rather than an int.
 */
package com.velrivex.common.bean;

public class FollowStateDetailInfo extends BaseInfo {
    public String destate;
    public String destate_text;
    public String  explain;
    public String  state;
    public String state_seq;
    public String state_text;
}
