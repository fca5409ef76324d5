package cn.garmevio.feed.loader;

import android.os.Handler;
import android.os.Looper;

import cn.garmevio.feed.model.FeedData;
import cn.garmevio.tianutils.NetCore2;

/**
 * Loads a feed of the home: gets its JSON on a worker thread and hands the parsed FeedData (or
 * the error) to the callback on the main thread.
 */
public class ImageProcessor
{
	public interface Callback
	{
		/**
		 * data is the FeedData when e is null.
		 */
		void onDataLoaded(Object data, LoadError e);
	}

	public static class LoadError
	{
		public final String message;

		public LoadError(String message)
		{
			this.message = message;
		}

		@Override
		public String toString()
		{
			return message;
		}
	}

	public static void load(final String url, final Callback callback)
	{
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				FeedData data = null;
				LoadError error = null;
				if(url == null)
				{
					error = new LoadError("no feed address");
				}
				else
				{
					NetCore2.NetMsg msg = new NetCore2().HttpGet(url);
					String text = msg != null && msg.m_stateCode == 200 && msg.m_data != null ? new String(msg.m_data, java.nio.charset.StandardCharsets.UTF_8) : null;
					data = new FeedData();
					if(text == null || !data.parse(text))
					{
						data = null;
						error = new LoadError("no feed from " + url);
					}
				}
				final FeedData result = data;
				final LoadError err = error;
				main.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(callback != null)
						{
							callback.onDataLoaded(result, err);
						}
					}
				});
			}
		}, "FeedLoader").start();
	}
}
