package cn.garmevio.resource;

/**
 * The brushes: the list "brush" (see ListResMgr).
 */
public class BgmResMgr extends ListResMgr<BrushRes>
{
	private static BgmResMgr sInstance;

	public static synchronized BgmResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new BgmResMgr();
		}
		return sInstance;
	}

	private BgmResMgr()
	{
		super("brush");
	}

	@Override
	protected BrushRes newRes()
	{
		return new BrushRes();
	}
}
