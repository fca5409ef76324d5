package cn.garmevio.resource;

/**
 * The skin effects: the list "skin" (see ListResMgr).
 */
public class SkinResMgr extends ListResMgr<BaseRes>
{
	private static SkinResMgr sInstance;

	public static synchronized SkinResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new SkinResMgr();
		}
		return sInstance;
	}

	private SkinResMgr()
	{
		super("skin");
	}

	@Override
	protected BaseRes newRes()
	{
		return new BaseRes();
	}
}
