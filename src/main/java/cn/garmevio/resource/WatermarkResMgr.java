package cn.garmevio.resource;

/**
 * The watermarks: the list "watermark" (see ListResMgr).
 */
public class WatermarkResMgr extends ListResMgr<BaseRes>
{
	private static WatermarkResMgr sInstance;

	public static synchronized WatermarkResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new WatermarkResMgr();
		}
		return sInstance;
	}

	private WatermarkResMgr()
	{
		super("watermark");
	}

	@Override
	protected BaseRes newRes()
	{
		return new BaseRes();
	}
}
