/*
 * Builds a cell that stacks a center-cropped image filling the whole frame under a white text
 * label pinned to its bottom-end corner; callers fill the two public views after the constructor
 * has created them.
 */
package cn.garmevio.media.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.DimensionUtils;

public class MediaItem extends FrameLayout
{
	private Context context;

	public MediaItem(@NonNull Context context) {
		super(context);

		// Stored before initViews runs, because that method builds both child views with this
		// context.
		this.context = context;
		initViews();
	}

	public ImageView image;
	public TextView duration;

	private void initViews ()
	{
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added first, so the duration label added later is drawn on top of the image.
		addView(image, imageParams);

		duration = new TextView(context);
		duration.setTextColor(0xffffffff);
		LayoutParams durationParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		durationParams.gravity = Gravity.END | Gravity.BOTTOM;
		durationParams.bottomMargin = DimensionUtils.toPx(8);
		durationParams.rightMargin = DimensionUtils.toPx(16);
		addView(duration, durationParams);
	}

	// Square item: the height follows the width.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
