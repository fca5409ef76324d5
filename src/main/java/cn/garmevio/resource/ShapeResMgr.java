package cn.garmevio.resource;

import java.util.ArrayList;

/**
 * The face shape themes: the list "shape" (see ListResMgr).
 */
public class ShapeResMgr extends ListResMgr<ThemeRes>
{
	private static ShapeResMgr sInstance;

	public static synchronized ShapeResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new ShapeResMgr();
		}
		return sInstance;
	}

	private ShapeResMgr()
	{
		super("shape");
	}

	@Override
	protected ThemeRes newRes()
	{
		return new ThemeRes();
	}

	/**
	 * The themes of the list as loaded (the server's, else the kept and the app's).
	 */
	public ArrayList<ThemeRes> getThemeList()
	{
		return getResList(cn.garmevio.framework.PocoApplication.create().getApplication(), null);
	}
}
