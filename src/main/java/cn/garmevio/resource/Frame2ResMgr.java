package cn.garmevio.resource;

/**
 * The simple frames: the list "frame2" (see ListResMgr).
 */
public class Frame2ResMgr extends ListResMgr<FrameExRes>
{
	private static Frame2ResMgr sInstance;

	public static synchronized Frame2ResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new Frame2ResMgr();
		}
		return sInstance;
	}

	private Frame2ResMgr()
	{
		super("frame2");
	}

	@Override
	protected FrameExRes newRes()
	{
		return new FrameExRes();
	}
}
