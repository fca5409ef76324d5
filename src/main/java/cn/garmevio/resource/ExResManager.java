package cn.garmevio.resource;

import java.util.ArrayList;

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
		super("frame");
	}

	@Override
	protected FrameRes newRes()
	{
		return new FrameRes();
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
