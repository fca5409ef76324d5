/*
 * Gives one lazily built manager for the list "decor"; its items stay plain BaseRes, filled only
 * by the parsing ListResMgr already does.
 */
package cn.garmevio.resource;

/**
 * The text decorators: the list "decor" (see ListResMgr).
 */
public class DecorResMgr extends ListResMgr<BaseRes>
{
	private static DecorResMgr sInstance;

	public static synchronized DecorResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new DecorResMgr();
		}
		return sInstance;
	}

	private DecorResMgr()
	{
		super("decor");
	}

	@Override
	protected BaseRes newRes()
	{
		return new BaseRes();
	}
}
