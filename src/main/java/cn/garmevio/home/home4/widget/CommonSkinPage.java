package cn.garmevio.home.home4.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import my.zaldeZo.R;

/**
 * The skin ad's page, shown over the home: the ad's frames (image files, each shown for its own
 * time) one after the other over the whole screen, with a skip and a detail button. After the last
 * frame it reports the finish with the skin's resource and music paths that it was given
 * (SkinSlideRunnable); skip and detail go to the callback at once (CommonSkinClickListener).
 */
public class CommonSkinPage extends FrameLayout
{
	public interface Callback
	{
		void onSkip();

		void onDetail();

		void onFinish(String resPath, String musicPath);
	}

	public static class Frame
	{
		public String path;
		public int delay;
	}

	Callback callback;
	List<Frame> frames;
	String data;
	String extra;
	ImageView frameView;
	TextView skipButton;
	TextView detailButton;
	Runnable frameRunnable = new SkinSlideRunnable(this);
	int frameIndex;
	boolean playing;

	public CommonSkinPage(Context context, List<Frame> frames, String resPath, String musicPath, Callback callback)
	{
		super(context);
		this.frames = frames;
		this.data = resPath;
		this.extra = musicPath;
		this.callback = callback;
		frameView = new ImageView(context);
		frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		CommonSkinClickListener listener = new CommonSkinClickListener(this);
		skipButton = button(context, R.string.common_skin_skip, Gravity.TOP | Gravity.RIGHT, listener);
		detailButton = button(context, R.string.common_skin_detail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, listener);
	}

	private TextView button(Context context, int text, int gravity, CommonSkinClickListener listener)
	{
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(0xffffffff);
		tv.setBackgroundColor(0x66000000);
		int pad = (int)(12 * getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad / 2, pad, pad / 2);
		tv.setOnClickListener(listener);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
		lp.setMargins(pad, pad * 2, pad, pad * 2);
		addView(tv, lp);
		return tv;
	}

	/**
	 * Shows the first frame and goes on from there; nothing plays without frames.
	 */
	public void play()
	{
		if(frames != null && frames.size() > 0)
		{
			playing = true;
			frameIndex = 0;
			frameView.setImageBitmap(decodeBitmap(frames.get(0).path));
			frameView.postDelayed(frameRunnable, frames.get(0).delay);
		}
	}

	Bitmap decodeBitmap(String path)
	{
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * After the detail button: the frames stop where they are.
	 */
	void handleDetailClick()
	{
		playing = false;
		frameView.removeCallbacks(frameRunnable);
	}
}
