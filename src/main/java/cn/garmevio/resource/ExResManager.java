package cn.garmevio.resource;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The frames: the list "frame" (see ListResMgr).
 */
public class ExResManager extends ListResMgr<FrameRes>
{
	private static ExResManager sInstance;

	public static synchronized ExResManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new ExResManager();
		}
		return sInstance;
	}

	private ExResManager()
	{
		super("frame", true);
	}

	@Override
	protected FrameRes newRes()
	{
		return new FrameRes();
	}

	/** A list item also names its pictures, in the form of FrameResMgr's list ("f1_1" ... "bottom", "bk_color"). */
	@Override
	protected FrameRes parseRes(JSONObject json, boolean isCache)
	{
		FrameRes res = super.parseRes(json, isCache);
		FrameRes pics = res != null ? FrameResMgr.ReadResItem(json, BaseRes.TYPE_LOCAL_PATH) : null;
		if(pics != null)
		{
			res.f1_1 = pics.f1_1;
			res.f4_3 = pics.f4_3;
			res.f3_4 = pics.f3_4;
			res.f16_9 = pics.f16_9;
			res.f9_16 = pics.f9_16;
			res.f_bk = pics.f_bk;
			res.f_top = pics.f_top;
			res.f_middle = pics.f_middle;
			res.f_bottom = pics.f_bottom;
			res.m_bkColor = pics.m_bkColor;
		}
		return res;
	}

	/** The themes' own and downloaded frames, a group a theme (the theme's cover and name). */
	public ArrayList<FrameGroupRes> getGroupResList()
	{
		ArrayList<FrameGroupRes> out = new ArrayList<FrameGroupRes>();
		for(ThemeGroup group : getGroupList(true))
		{
			FrameGroupRes res = new FrameGroupRes();
			res.m_id = group.theme.m_id;
			res.m_name = group.theme.m_name;
			res.m_thumb = group.theme.m_thumb;
			res.m_type = BaseRes.TYPE_LOCAL_PATH;
			res.m_group = new ArrayList<FrameRes>();
			for(BaseRes frame : group.resources)
			{
				res.m_group.add((FrameRes)frame);
			}
			out.add(res);
		}
		return out;
	}

	/** The store's themes with frames that are not all on the device. */
	public int getNoDownloadCount()
	{
		int n = 0;
		if(ThemeResMgr.m_downloadArr != null)
		{
			for(ThemeRes theme : ThemeResMgr.m_downloadArr)
			{
				if(theme.m_frameIDArr != null && theme.m_frameIDArr.length > 0 && getResArr(theme.m_frameIDArr, true).size() < theme.m_frameIDArr.length)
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
