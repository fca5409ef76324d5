package cn.garmevio.gifEmoji;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import my.zaldeZo.R;

import java.util.ArrayList;

/**
 * Loads the captions offered on the caption page (the app's caption list, R.array.gif_emoji_captions)
 * and hands them to the listener on the main thread. release() drops a result that has not arrived.
 */
public class EmojiLoader
{
	public interface EmojiLoadListener
	{
		void onLoaded(ArrayList<EmojiItem> items);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private EmojiLoadListener listener;

	public void load(Context context, EmojiLoadListener listener)
	{
		this.listener = listener;
		String[] texts = context.getResources().getStringArray(R.array.gif_emoji_captions);
		final ArrayList<EmojiItem> items = new ArrayList<>();
		for(String text : texts)
		{
			items.add(new EmojiItem(text));
		}
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(EmojiLoader.this.listener != null)
				{
					EmojiLoader.this.listener.onLoaded(items);
				}
			}
		});
	}

	public void release()
	{
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
