package com.elnenor.admasterlibs.data;

import cn.garmevio.resource.BaseRes;

import com.elnenor.admasterlibs.AdListUtils;

import org.json.JSONObject;

/**
 * One ad of an ad list (boot, click, channel ...): its id, position, ad type, the time it may
 * show in and the monitor links reported when it shows and when it is clicked. Its files are
 * downloaded as a material (BaseRes); subclasses read the "data" object of their types.
 */
public abstract class AbsAdRes extends BaseRes
{
	public String mAdId;
	public String mPos;
	public String mAdType;
	/** Epoch milliseconds; the ad is used only between the two. */
	public long mBeginTime;
	public long mEndTime;
	public String[] mShowTjs;
	public String[] mClickTjs;
	/** Set when the files of the ad have been downloaded. */
	public boolean mShowOk;

	public AbsAdRes(int resType)
	{
		super(resType);
		m_type = TYPE_NETWORK_URL;
	}

	public abstract boolean CanDecodeAdType(String type);

	public abstract boolean Decode(JSONObject json);

	public void DecodeAdType(JSONObject json)
	{
		if(json != null)
		{
			mAdType = json.optString("type", null);
		}
	}

	/**
	 * The fields that every ad has. Times are given in epoch seconds.
	 */
	public void DecodeBaseData(JSONObject json)
	{
		if(json != null)
		{
			mAdId = json.optString("id", null);
			m_name = mAdId;
			mPos = json.optString("pos", null);
			mBeginTime = json.optLong("begin_time") * 1000L;
			mEndTime = json.optLong("end_time") * 1000L;
			mShowTjs = AdListUtils.toStringArray(json.optJSONArray("show_monitor"));
			mClickTjs = AdListUtils.toStringArray(json.optJSONArray("click_monitor"));
		}
	}
}
