package cn.garmevio.resource;

/**
 * The filters: the list "filter" (see ListResMgr).
 */
public class FilterResManager extends ListResMgr<FilterRes>
{
	private static FilterResManager sInstance;

	public static synchronized FilterResManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new FilterResManager();
		}
		return sInstance;
	}

	private FilterResManager()
	{
		super("filter");
	}

	@Override
	protected FilterRes newRes()
	{
		return new FilterRes();
	}
}
