/*
 * One fan entry: the user's id, avatar, nickname, add time and follow state, all as strings.
 */
package com.velrivex.common.bean.news;

import java.io.Serializable;
import java.util.ArrayList;

public class FansBean implements Serializable
{
	public String follow_state;
	public String user_id;
	public String avatar;
	public String nickname;
	public String add_time;

	public String getFollow_state()
	{
		return follow_state;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getAdd_time()
	{
		return add_time;
	}

	/**
	 * The only setter, so the follow state is the one field changed in place on an entry through a
	 * method.
	 */
	public void setFollow_state(String follow_state)
	{
		this.follow_state = follow_state;
	}

	/**
	 * State and equ are empty Serializable nested types.
	 */
	public static class State implements Serializable
	{
	}

	public static class equ implements Serializable
	{
	}
}
