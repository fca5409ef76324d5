package cn.garmevio.resource;

/**
 * The decorations: the list "decorate" (see ListResMgr).
 */
public class DecorateMgr extends ListResMgr<DecorateRes>
{
	private static DecorateMgr sInstance;

	public static synchronized DecorateMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new DecorateMgr();
		}
		return sInstance;
	}

	private DecorateMgr()
	{
		super("decorate");
	}

	@Override
	protected DecorateRes newRes()
	{
		return new DecorateRes();
	}
}
