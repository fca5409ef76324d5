package com.velrivex.common.mypage;

import com.velrivex.common.serverapi.PageDataInfo.CircleImagesInfo;
import com.velrivex.common.serverapi.PageDataInfo.CreditInfo;
import com.velrivex.common.serverapi.PageDataInfo.FollowStateInfo;
import com.velrivex.common.serverapi.PageDataInfo.MineArticle;
import com.velrivex.common.serverapi.PageDataInfo.ShareInfo2;
import com.velrivex.common.serverapi.PageDataInfo.UiMineElement;
import com.velrivex.common.serverapi.PageDataInfo.UserInfo;
import com.velrivex.common.serverapi.PageDataInfo.UserTag;
import com.velrivex.common.serverapi.PageDataInfo.VisitorInfo;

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
	public int my_quan_num;
	public ArrayList<String> showImgs;
	public ArrayList<CircleImagesInfo> circleImgs;
	public UiMineElement element;
}
