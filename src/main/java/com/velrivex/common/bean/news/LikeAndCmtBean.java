/*
 * One like-or-comment entry. It holds its kind (which), the sender (send_user_id and userinfo),
 * uid, a title and the add time as strings, plus extra_data with the item acted on and any comment
 * text.
 */
package com.velrivex.common.bean.news;

import com.velrivex.common.bean.UserInfo;

import java.io.Serializable;

public class LikeAndCmtBean implements Serializable
{
	public String which;
	public ExtraDataBean extra_data;
	public String send_user_id;
	public String uid;
	public UserInfo userinfo;
	public String title;
	public String add_time;

	public String getWhich()
	{
		return which;
	}

	public ExtraDataBean getExtra_data()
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

	/** What the like or comment was on (main) and, for a comment, its text. */
	public static class ExtraDataBean implements Serializable
	{
		public MainBean main;
		public String comment;

		public MainBean getMain()
		{
			return main;
		}

		public String getComment()
		{
			return comment;
		}

		/**
		 * The item that was liked or commented on: its id and image as strings, and is_video as an
		 * int.
		 */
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

}
