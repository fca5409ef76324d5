/*
 * A Serializable bag of public fields with no logic: a user's profile details plus a server
 * reply's code and message. Being Serializable, it can be put in an Intent or Bundle extra.
 */
package com.velrivex.common.meetpage;

import com.velrivex.common.serverapi.PageDataInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class foodieData implements Serializable
{
	public String[] imagedata;
	public ArrayList<PageDataInfo.UserTag> tags;
	public String username;
	public String level;
	public String sex;
	public String distance;
	public String sign;
	public String kol;
	public String chat_state;
	public String userId;
	public boolean isSayHello;
	public boolean attention_state;
	public String text;
	public int code;
	public String msg;
	public String location_name;
	public String follow_state;
	public PageDataInfo.FollowDetail follow_state_detail;
	public String avatar;
}
