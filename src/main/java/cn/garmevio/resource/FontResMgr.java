package cn.garmevio.resource;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The glass effects: the list "glass" (see ListResMgr).
 */
public class FontResMgr extends ListResMgr<GlassRes>
{
	private static FontResMgr sInstance;

	public static synchronized FontResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new FontResMgr();
		}
		return sInstance;
	}

	private FontResMgr()
	{
		super("glass");
	}

	@Override
	protected GlassRes newRes()
	{
		return new GlassRes();
	}

	/**
	 * A glass's items: "glass_type" (0 colour, 1 grey), "color" (hex ARGB), its picture "img",
	 * its "mask" and its "icon" (on the device for a kept item, else their addresses).
	 */
	@Override
	protected GlassRes parseRes(JSONObject json, boolean isCache)
	{
		GlassRes res = super.parseRes(json, isCache);
		if(res != null)
		{
			res.m_glassType = json.optInt("glass_type");
			res.m_color = (int)Long.parseLong(json.optString("color", "ffffffff"), 16);
			if(isCache)
			{
				res.m_img = json.optString("img", null);
				res.m_mask = json.optString("mask", null);
				res.m_icon = json.optString("icon", null);
			}
			else
			{
				res.url_img = json.optString("img", null);
				res.url_mask = json.optString("mask", null);
				res.url_icon = json.optString("icon", null);
			}
		}
		return res;
	}

	/** The listed glasses that are not on the device yet. */
	public int getNewCount(Context context)
	{
		int n = 0;
		for(GlassRes res : getResList(context, null))
		{
			if(res.m_type == BaseRes.TYPE_NETWORK_URL)
			{
				n++;
			}
		}
		return n;
	}
}
