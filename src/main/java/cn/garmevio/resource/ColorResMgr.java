/*
 * Holds a single lazily made manager for the list "color", whose items are plain BaseRes objects
 * read only by ListResMgr's parsing.
 */
package cn.garmevio.resource;

/**
 * The colour adjustments: the list "color" (see ListResMgr).
 */
public class ColorResMgr extends ListResMgr<BaseRes>
{
	private static ColorResMgr sInstance;

	public static synchronized ColorResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new ColorResMgr();
		}
		return sInstance;
	}

	private ColorResMgr()
	{
		super("color");
	}

	@Override
	protected BaseRes newRes()
	{
		return new BaseRes();
	}
}
