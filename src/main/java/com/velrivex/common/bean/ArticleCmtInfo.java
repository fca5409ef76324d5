/*
 * Holds one comment's fields with nested Action and UserIdents beans, and a nested ArticleCmtInfo
 * in to_cmt_info.
 */
package com.velrivex.common.bean;

public class ArticleCmtInfo extends BaseInfo{
    public String cmt_id;
    public String art_id;
    public String user_id;
    public String nickname;
    public String avatar;
    public String background;
    public Action action;
    public UserIdents user_idents;
    public String content;
    public String add_time;
    public String from_control_num;
    public String type;
    public String url;
    /**
     * Self-typed, so the nesting can repeat; a null here ends the chain.
     */
    public ArticleCmtInfo to_cmt_info;

}
