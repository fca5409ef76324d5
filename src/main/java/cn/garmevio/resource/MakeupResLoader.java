package cn.garmevio.resource;

/**
 * The makeup materials: the list "makeup_res" (see ListResMgr).
 */
public class MakeupResLoader extends ListResMgr<MakeupRes>
{
	/**
	 * The ends (epoch milliseconds) of the makeup promotions that the pages show; 0, none.
	 */
	public static long promoEndTime1;
	public static long promoEndTime2;

	private static MakeupResLoader sInstance;

	public static synchronized MakeupResLoader getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new MakeupResLoader();
		}
		return sInstance;
	}

	private MakeupResLoader()
	{
		super("makeup_res");
	}

	@Override
	protected MakeupRes newRes()
	{
		return new MakeupRes();
	}
}
