package cn.garmevio.login;

/**
 * The places that the user info page's city picker offers: provinces, their cities and some
 * districts, each under its administrative code (the user's info keeps the code as locationId).
 */
public class CitiesData
{
	public static class CityInfo
	{
		public final long code;
		public final String name;
		/** The next level's places, or null for a place that is picked as it is. */
		public final CityInfo[] children;

		CityInfo(long code, String name, CityInfo... children)
		{
			this.code = code;
			this.name = name;
			this.children = children.length > 0 ? children : null;
		}
	}

	public static final CityInfo[] CITIES = {
		new CityInfo(110000, "Beijing",
			new CityInfo(110101, "Dongcheng"),
			new CityInfo(110102, "Xicheng"),
			new CityInfo(110105, "Chaoyang")),
		new CityInfo(310000, "Shanghai",
			new CityInfo(310101, "Huangpu"),
			new CityInfo(310104, "Xuhui")),
		new CityInfo(440000, "Guangdong",
			new CityInfo(440100, "Guangzhou",
				new CityInfo(440104, "Yuexiu"),
				new CityInfo(440106, "Tianhe")),
			new CityInfo(440300, "Shenzhen"),
			new CityInfo(440400, "Zhuhai")),
		new CityInfo(330000, "Zhejiang",
			new CityInfo(330100, "Hangzhou"),
			new CityInfo(330200, "Ningbo")),
		new CityInfo(810000, "Hong Kong"),
	};

	/** The place of a code (the user's locationId), or null. */
	public static CityInfo find(String code)
	{
		return find(CITIES, code);
	}

	private static CityInfo find(CityInfo[] list, String code)
	{
		for(CityInfo info : list)
		{
			if(String.valueOf(info.code).equals(code))
			{
				return info;
			}
			CityInfo found = info.children != null ? find(info.children, code) : null;
			if(found != null)
			{
				return found;
			}
		}
		return null;
	}
}
