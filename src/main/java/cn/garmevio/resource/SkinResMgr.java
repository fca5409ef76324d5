package cn.garmevio.resource;

import org.json.JSONObject;

/**
 * The skin effects: the list "skin" (see ListResMgr), each with its colour ("color", hex ARGB).
 */
public class SkinResMgr extends ListResMgr<BaseRes>
{
	private static SkinResMgr sInstance;

	public static synchronized SkinResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new SkinResMgr();
		}
		return sInstance;
	}

	private SkinResMgr()
	{
		super("skin");
	}

	@Override
	protected BaseRes newRes()
	{
		return new SkinRes();
	}

	@Override
	protected BaseRes parseRes(JSONObject json, boolean isCache)
	{
		BaseRes res = super.parseRes(json, isCache);
		if(res != null)
		{
			((SkinRes)res).m_color = (int)Long.parseLong(json.optString("color", "0"), 16);
		}
		return res;
	}
}
