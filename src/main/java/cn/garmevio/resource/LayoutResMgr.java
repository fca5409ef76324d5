/*
 * Lazily created single ListResMgr for the "layout" list; getInstance builds it under the class
 * lock, and newRes gives plain BaseRes items.
 */
package cn.garmevio.resource;

/**
 * The puzzle layouts: the list "layout" (see ListResMgr).
 */
public class LayoutResMgr extends ListResMgr<BaseRes>
{
	private static LayoutResMgr sInstance;

	public static synchronized LayoutResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new LayoutResMgr();
		}
		return sInstance;
	}

	private LayoutResMgr()
	{
		super("layout");
	}

	@Override
	protected BaseRes newRes()
	{
		return new BaseRes();
	}
}
