package cn.garmevio.blogcore;

import cn.garmevio.tianutils.HttpRequester;

import java.util.Map;

/**
 * The platforms' web API requests: an address with its query, and a GET of it.
 */
public class GraphUrlBuilder
{
	/** The address with the parameters (already encoded) as its query. */
	public static String buildUrl(String url, Map<String, String> params)
	{
		StringBuilder out = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for(Map.Entry<String, String> e : params.entrySet())
		{
			out.append(sep).append(e.getKey()).append('=').append(e.getValue());
			sep = '&';
		}
		return out.toString();
	}

	/** The answer of a GET of the address, or null when it could not be fetched. */
	public static HttpRequester.HttpResult doGet(String url)
	{
		try
		{
			return new HttpRequester().get(url);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
