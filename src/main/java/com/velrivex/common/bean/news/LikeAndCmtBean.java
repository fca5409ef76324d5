package com.velrivex.common.bean.news;

import java.io.Serializable;
import java.util.ArrayList;

public class LikeAndCmtBean implements Serializable
{
	public String which;
	public String extra_data;
	public String send_user_id;
	public String uid;
	public UserInfo userinfo;
	public String title;
	public String add_time;

	public String getWhich()
	{
		return which;
	}

	public String getExtra_data()
	{
		return extra_data;
	}

	public String getSend_user_id()
	{
		return send_user_id;
	}

	public String getUid()
	{
		return uid;
	}

	public UserInfo getUserinfo()
	{
		return userinfo;
	}

	public String getTitle()
	{
		return title;
	}

	public String getAdd_time()
	{
		return add_time;
	}

	public static class ExtraDataBean implements Serializable
	{

		public static class MainBean implements Serializable
		{
			public String id;
			public String img;
			public int is_video;

			public String getId()
			{
				return id;
			}

			public String getImg()
			{
				return img;
			}

			public int getIs_video()
			{
				return is_video;
			}
		}
	}

	public static class UserInfo implements Serializable
	{
		public String nickname;
	}
}
