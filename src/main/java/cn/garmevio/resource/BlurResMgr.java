/*
 * Keeps one lazily created manager for the list "blur"; newRes gives plain BaseRes items, so only
 * ListResMgr's own parsing fills them.
 */
package cn.garmevio.resource;

/**
 * The blur effects: the list "blur" (see ListResMgr).
 */
public class BlurResMgr extends ListResMgr<BaseRes>
{
	private static BlurResMgr sInstance;

	public static synchronized BlurResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new BlurResMgr();
		}
		return sInstance;
	}

	private BlurResMgr()
	{
		super("blur");
	}

	@Override
	protected BaseRes newRes()
	{
		return new BaseRes();
	}
}
