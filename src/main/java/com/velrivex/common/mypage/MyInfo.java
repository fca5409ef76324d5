package com.velrivex.common.mypage;

import java.io.Serializable;
import java.util.ArrayList;

public class MyInfo implements Serializable
{
	public UserInfo mInfo;
	public boolean isShield;
	public int chat_state;
	public ShareInfo2 shareInfo;
	public String mFansCount;
	public MineArticle article;
	public String mShowCount;
	public int newFansCount;
	public boolean im_shield_state;
	public FollowStateInfo followState;
	public String mCareCount;
	public ArrayList<String> imgs;
	public int code;
	public String msg;
	public int is_popup;
	public ArrayList<UserTag> common_like_tags;
	public CreditInfo ccInfo;
	public ArrayList<String> styles;
	public ArrayList<String> imgPagers;
	public ArrayList<VisitorInfo> mVisitors;
	public String my_quan_num;
	public ArrayList<String> showImgs;
	public ArrayList<CircleImagesInfo> circleImgs;
	public UiMineElement element;

	public static class CircleImagesInfo implements Serializable
	{
	}

	public static class CreditInfo implements Serializable
	{
		public String userId;
		public String useableCredit;
		public String total_credit_value;
		public String ccLevel;
		public String add_time;
	}

	public static class FollowStateInfo implements Serializable
	{
		public String state;
		public String status;
		public String state_text;
		public String destate_text;
		public String state_seq;
		public String destate;
		public String explain;
		public String uiText;
	}

	public static class MineArticle implements Serializable
	{
		public String browse;
		public String num;
		public String love;
	}

	public static class ShareInfo2 implements Serializable
	{
		public String share_url;
		public String type;
		public String title;
		public String content;
		public String other_title;
		public String other_text;
		public String share_img_url;
	}

	public static class UiMineElement implements Serializable
	{
		public UiElement editUser;
		public UiElement atricle;
		public UiElement follow;
		public UiElement fans;
		public UiElement visitor;
		public UiElement mineTags;
		public UiElement mineFav;
		public UiElement minePost;
		public UiElement mineCredit;
		public UiElement setting;
		public UiElement share;
		public SharePageUi sharePage;
		public UiElement mineQuan;
		public UiElement support;

		public static class SharePageUi implements Serializable
		{
			public UiWidget uiWidget;
			public UiIntent uiIntent;
			public SharePageElement uiElement;

			public static class SharePageElement implements Serializable
			{
				public String weixinQ;
				public String weixinF;
				public String weibo;
				public String qqF;
				public String qqZ;
			}

			public static class UiIntent implements Serializable
			{
			}

			public static class UiWidget implements Serializable
			{
			}
		}

		public static class UiElement implements Serializable
		{
			public UiWidget uiWidget;
			public UiIntent uiIntent;

			public static class UiIntent implements Serializable
			{
				public String target_type;
				public String target_address;
				public String use_api;
			}

			public static class UiWidget implements Serializable
			{
				public String type;
				public String text;
				public String icon;
			}
		}
	}

	public static class UserInfo implements Serializable
	{
		public String userId;
		public String avatar;
		public String nickName;
		public int isKol;
		public String sex;
		public String motto;
		public String level;
		public String show_type;
		public String thread_count;
		public String locationName;
		public String kol_remark;
		public String motto_default;
		public String birthday;
		public String year;
		public String mouth;
		public String day;
		public String userName;
		public String realName;
		public String mobile;
		public String locationId;
		public String bloodType;
		public String wish;
		public String style;
		public String job;
		public String background;
	}

	public static class UserTag implements Serializable
	{
	}

	public static class VisitorInfo implements Serializable
	{
	}
}
