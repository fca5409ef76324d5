package cn.garmevio.resource;

/**
 * The glass effects: the list "glass" (see ListResMgr).
 */
public class FontResMgr extends ListResMgr<GlassRes>
{
	private static FontResMgr sInstance;

	public static synchronized FontResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new FontResMgr();
		}
		return sInstance;
	}

	private FontResMgr()
	{
		super("glass");
	}

	@Override
	protected GlassRes newRes()
	{
		return new GlassRes();
	}
}
