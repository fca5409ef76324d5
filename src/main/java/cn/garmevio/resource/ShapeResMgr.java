package cn.garmevio.resource;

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
}
