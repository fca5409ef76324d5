package cn.garmevio.resource;

/**
 * The makeups: the list "makeup" (see ListResMgr).
 */
public class MakeupGroupMgr extends ListResMgr<MakeupRes>
{
	private static MakeupGroupMgr sInstance;

	public static synchronized MakeupGroupMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new MakeupGroupMgr();
		}
		return sInstance;
	}

	private MakeupGroupMgr()
	{
		super("makeup");
	}

	@Override
	protected MakeupRes newRes()
	{
		return new MakeupRes();
	}
}
