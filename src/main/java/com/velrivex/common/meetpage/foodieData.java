package com.velrivex.common.meetpage;

import java.io.Serializable;
import java.util.ArrayList;

public class foodieData implements Serializable
{
	public String[] imagedata;
	public ArrayList<UserTag> tags;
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
	public FollowDetail follow_state_detail;
	public String avatar;

	public static class FollowDetail implements Serializable
	{
		public String state_text;
		public String destate_text;
		public String state_seq;
		public String state;
		public String destate;
		public String explain;
	}

	public static class UserTag implements Serializable
	{
		public String tagName;
	}
}
