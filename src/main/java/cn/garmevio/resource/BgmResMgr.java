package cn.garmevio.resource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The brushes: the list "brush" (see ListResMgr).
 */
public class BgmResMgr extends ListResMgr<BrushRes>
{
	private static BgmResMgr sInstance;

	public static synchronized BgmResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new BgmResMgr();
		}
		return sInstance;
	}

	private BgmResMgr()
	{
		super("brush", true);
	}

	@Override
	protected BrushRes newRes()
	{
		return new BrushRes();
	}

	/**
	 * A list item also names its stamps ("res", a list of pictures) and its ranges: stroke width
	 * "d", angle "r" and scale "s", each "min,max".
	 */
	@Override
	protected BrushRes parseRes(JSONObject json, boolean isCache)
	{
		BrushRes res = super.parseRes(json, isCache);
		if(res != null)
		{
			JSONArray stamps = json.optJSONArray("res");
			if(stamps != null)
			{
				res.m_res = new Object[stamps.length()];
				for(int i = 0; i < stamps.length(); i++)
				{
					res.m_res[i] = stamps.optString(i);
				}
			}
			float[] d = ResUtils.parseFloatArray(json.optString("d", "10,10"));
			float[] r = ResUtils.parseFloatArray(json.optString("r", "0,0"));
			float[] s = ResUtils.parseFloatArray(json.optString("s", "1,1"));
			res.m_da = d[0];
			res.m_db = d[1];
			res.m_ra = r[0];
			res.m_rb = r[1];
			res.m_sa = s[0];
			res.m_sb = s[1];
		}
		return res;
	}

	/** The themes' own and downloaded brushes, a group a theme (the theme's cover and name). */
	public ArrayList<BrushGroupRes> getGroupResList()
	{
		ArrayList<BrushGroupRes> out = new ArrayList<BrushGroupRes>();
		for(ThemeGroup group : getGroupList(true))
		{
			BrushGroupRes res = new BrushGroupRes();
			res.m_id = group.theme.m_id;
			res.m_name = group.theme.m_name;
			res.m_thumb = group.theme.m_thumb;
			res.m_type = BaseRes.TYPE_LOCAL_PATH;
			res.m_group = new ArrayList<BrushRes>();
			for(BaseRes brush : group.resources)
			{
				res.m_group.add((BrushRes)brush);
			}
			out.add(res);
		}
		return out;
	}

	/** The store's themes with brushes that are not all on the device. */
	public int getNoDownloadCount()
	{
		int n = 0;
		if(ThemeResMgr.m_downloadArr != null)
		{
			for(ThemeRes theme : ThemeResMgr.m_downloadArr)
			{
				if(theme.m_brushIDArr != null && theme.m_brushIDArr.length > 0 && getResArr(theme.m_brushIDArr, true).size() < theme.m_brushIDArr.length)
				{
					n++;
				}
			}
		}
		return n;
	}

	public boolean isNewRes(int id)
	{
		return hasNewFlag(null, id);
	}
}
