package com.velrivex.common.friendbytag;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.meetpage.foodieData;
import com.velrivex.common.serverapi.PageDataInfo;

import java.io.Serializable;
import java.util.ArrayList;

/** The combined search answer that ServiceUtils.getsearchdata decodes: tags, users, circles and threads, each with its "more" flag. */
public class SearchData implements Serializable
{
	public ArrayList<PageDataInfo.UserTag> tags;
	public boolean moretag;
	public ArrayList<foodieData> users;
	public boolean moreuser;
	public ArrayList<CircleInfo.Circlemessage> quans;
	public boolean morequan;
	public ArrayList<CircleInfo.MyThreadInfomation> threads;
	public boolean morethread;
}
