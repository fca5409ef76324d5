package cn.garmevio.resource;

/**
 * The colour look-up stickers: the list "lut" (see ListResMgr).
 */
public class LutResMgr extends ListResMgr<VideoStickerRes>
{
	private static LutResMgr sInstance;

	public static synchronized LutResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new LutResMgr();
		}
		return sInstance;
	}

	private LutResMgr()
	{
		super("lut");
	}

	@Override
	protected VideoStickerRes newRes()
	{
		return new VideoStickerRes();
	}
}
