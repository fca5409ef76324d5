/*
 * Lazily created single ListResMgr for the "light" list, built in synchronized getInstance; each
 * parsed entry starts as a plain BaseRes from newRes.
 */
package cn.garmevio.resource;

/**
 * The light effects: the list "light" (see ListResMgr).
 */
public class LightResMgr extends ListResMgr<BaseRes>
{
	private static LightResMgr sInstance;

	public static synchronized LightResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new LightResMgr();
		}
		return sInstance;
	}

	private LightResMgr()
	{
		super("light");
	}

	@Override
	protected BaseRes newRes()
	{
		return new BaseRes();
	}
}
