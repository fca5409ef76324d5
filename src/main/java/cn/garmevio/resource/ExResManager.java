package cn.garmevio.resource;

/**
 * The frames: the list "frame" (see ListResMgr).
 */
public class ExResManager extends ListResMgr<FrameRes>
{
	private static ExResManager sInstance;

	public static synchronized ExResManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new ExResManager();
		}
		return sInstance;
	}

	private ExResManager()
	{
		super("frame");
	}

	@Override
	protected FrameRes newRes()
	{
		return new FrameRes();
	}
}
