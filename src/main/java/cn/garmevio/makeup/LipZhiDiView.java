/*
 * Builds a vertical tile for one lip finish: a square thumbnail with a selection mark laid over
 * it, and below it a centred black 10dp caption. The setters change the caption, the thumbnail
 * image and whether the mark is shown.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class LipZhiDiView extends LinearLayout
{
	private ImageView thumbView;
	private ImageView markView;
	private TextView titleView;


	public LipZhiDiView(Context context)
	{
		super(context);

		// Orientation is set before the children are built, so the image box and the caption stack
		// top to bottom.
		setOrientation(VERTICAL);
		initViews(context);
	}

	private void initViews(Context context)
	{
		FrameLayout imgLayout = new FrameLayout(context);
		// The 100, 12 and 14 sizes go through ScreenUtils.scaleSize rather than being used as raw
		// pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.scaleSize(100), ScreenUtils.scaleSize(100));
		lp.topMargin = ScreenUtils.scaleSize(12);
		addView(imgLayout, lp);

		thumbView = new ImageView(context);
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imgLayout.addView(thumbView, lp1);

		// The mark is added after the thumbnail, so the FrameLayout draws it on top. It starts out
		// GONE.
		markView = new ImageView(context);
		markView.setVisibility(GONE);
		markView.setImageResource(R.drawable.makeup_lip_zhidi_mark);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imgLayout.addView(markView, lp2);

		titleView = new TextView(context);
		titleView.setTextColor(0xff000000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.gravity = Gravity.CENTER_HORIZONTAL;
		lp3.topMargin = ScreenUtils.scaleSize(14);
		addView(titleView, lp3);
	}

	public void setText(String s)
	{
		if (titleView != null)
		{
			titleView.setText(s);
		}
	}

	/**
	 * Takes an Integer drawable resource id or a String file path. Any other type, or a file that
	 * fails to decode, leaves the current image unchanged.
	 */
	public void setThumb(Object o)
	{
		if (o instanceof Integer)
		{
			thumbView.setImageResource((int)o);
		}
		else if (o instanceof String)
		{
			Bitmap bmp = BitmapFactory.decodeFile((String) o);
			if (bmp != null) {thumbView.setImageBitmap(bmp);}
		}
	}

	public void setMarkVisible(boolean visible)
	{
		if(markView != null)
		{
			markView.setVisibility(visible ? VISIBLE : GONE);
		}
	}
}
