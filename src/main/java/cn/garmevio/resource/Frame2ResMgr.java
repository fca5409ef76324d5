package cn.garmevio.resource;

import android.content.Context;

import org.json.JSONObject;

/**
 * The simple frames: the list "frame2" (see ListResMgr).
 */
public class Frame2ResMgr extends ListResMgr<FrameExRes>
{
	private static Frame2ResMgr sInstance;

	public static synchronized Frame2ResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new Frame2ResMgr();
		}
		return sInstance;
	}

	private Frame2ResMgr()
	{
		super("frame2", true);
	}

	@Override
	protected FrameExRes newRes()
	{
		return new FrameExRes();
	}

	/** The entry that takes the frame off (id 0). */
	public static FrameExRes getDefaultRes()
	{
		FrameExRes res = new FrameExRes();
		res.m_id = 0;
		res.m_name = "";
		return res;
	}

	/** A list item also names its pictures: "mask_color", and for each ratio its mask, picture and slot. */
	@Override
	protected FrameExRes parseRes(JSONObject json, boolean isCache)
	{
		FrameExRes res = super.parseRes(json, isCache);
		if(res != null)
		{
			res.mMaskColor = (int)Long.parseLong(json.optString("mask_color", "ffffffff"), 16);
			res.m1_1 = json.optString("m1_1", null);
			res.m4_3 = json.optString("m4_3", null);
			res.m3_4 = json.optString("m3_4", null);
			res.f1_1 = json.optString("f1_1", null);
			res.f4_3 = json.optString("f4_3", null);
			res.f3_4 = json.optString("f3_4", null);
			float[] r = ResUtils.parseFloatArray(json.optString("m1_1_rect", "0,0,1,1"));
			res.m1_1_x = r[0]; res.m1_1_y = r[1]; res.m1_1_w = r[2]; res.m1_1_h = r[3];
			r = ResUtils.parseFloatArray(json.optString("m4_3_rect", "0,0,1,1"));
			res.m4_3_x = r[0]; res.m4_3_y = r[1]; res.m4_3_w = r[2]; res.m4_3_h = r[3];
			r = ResUtils.parseFloatArray(json.optString("m3_4_rect", "0,0,1,1"));
			res.m3_4_x = r[0]; res.m3_4_y = r[1]; res.m3_4_w = r[2]; res.m3_4_h = r[3];
		}
		return res;
	}

	/** The listed frames that are not on the device yet. */
	public int getNoDownloadCount(Context context)
	{
		int n = 0;
		for(FrameExRes res : getResList(context, null))
		{
			if(res.m_type == BaseRes.TYPE_NETWORK_URL)
			{
				n++;
			}
		}
		return n;
	}

	public boolean isNewRes(int id)
	{
		return hasNewFlag(null, id);
	}
}
