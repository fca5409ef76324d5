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
	 * The store's themes (ThemeResMgr: the server's, else the app's and the downloaded ones), which
	 * the download pages list.
	 */
	public ArrayList<ThemeRes> getThemeList()
	{
		return ThemeResMgr.GetAllThemeResArr();
	}
}
