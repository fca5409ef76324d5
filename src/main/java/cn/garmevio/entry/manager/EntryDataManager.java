package cn.garmevio.entry.manager;

import android.net.Uri;

import cn.garmevio.feed.loader.ImageProcessor;

/**
 * Asks the entry service for the home's beauty entry banners. The service has no address in the
 * code: the system property garmevio.entry.server (http://host:port) gives it; without it a
 * request fails and the page keeps the entries it cached.
 */
public class EntryDataManager
{
	public static final String ENTRY_SERVER_SETTING = "garmevio.entry.server";

	private static EntryDataManager sInstance;

	public static synchronized EntryDataManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new EntryDataManager();
		}
		return sInstance;
	}

	/**
	 * Loads the entries of one position (type), page and page size for the app's channel; the
	 * callback gets a FeedData or the error, on the main thread.
	 */
	public void requestEntries(String type, String page, String size, String channel, ImageProcessor.Callback callback)
	{
		String server = System.getProperty(ENTRY_SERVER_SETTING);
		String url = null;
		if(server != null && server.length() > 0)
		{
			url = Uri.parse(server).buildUpon().appendPath("entry").appendPath("list")
					.appendQueryParameter("type", type)
					.appendQueryParameter("page", page)
					.appendQueryParameter("size", size)
					.appendQueryParameter("channel", channel)
					.build().toString();
		}
		ImageProcessor.load(url, callback);
	}
}
