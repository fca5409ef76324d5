package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

/**
 * The makeups: the list "makeup" (see ListResMgr).
 */
public class MakeupGroupMgr extends ListResMgr<MakeupRes>
{
	private static MakeupGroupMgr sInstance;

	public static synchronized MakeupGroupMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new MakeupGroupMgr();
		}
		return sInstance;
	}

	private MakeupGroupMgr()
	{
		super("makeup");
	}

	@Override
	protected MakeupRes newRes()
	{
		return new MakeupRes();
	}

	/**
	 * The thumbs that the makeup list's header (its store entry) shows: those of the themes whose
	 * makeups can still be downloaded.
	 */
	public Object[] getHeaderRes(Context context)
	{
		ArrayList<Object> thumbs = new ArrayList<Object>();
		if(ThemeResMgr.m_downloadArr != null)
		{
			for(ThemeRes theme : ThemeResMgr.m_downloadArr)
			{
				if(theme.m_makeupIDArr != null && theme.m_makeupIDArr.length > 0)
				{
					thumbs.add(theme.m_makeupThumb);
				}
			}
		}
		return thumbs.toArray();
	}
}
