/*
 * A list cell in a fixed-size frame, scaled by ScreenUtils, with a square image area above a
 * two-line author caption. setData turns a FaceData into a progress value on the FrameImageView
 * and a caption, then loads the thumbnail with Glide. ItemImageListener changes the image
 * background depending on whether the load fails or succeeds. imageFrame is protected so
 * subclasses can add corner icons over the image.
 */
package cn.garmevio.gufeng.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.business.view.FrameImageView;
import cn.garmevio.gufeng.bean.FaceData;
import cn.garmevio.gufeng.bean.GuFengFaceConfig$DownloadState;
import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.Glide;

public class FaceItem extends FrameLayout
{
	protected FrameImageView imageView;
	protected FrameLayout imageFrame;
	protected TextView authorView;

	public FaceItem(@NonNull Context context)
	{
		super(context);
		initViews();
	}

	private void initViews()
	{
		FrameLayout mainLayout = new FrameLayout(getContext());
		// The bottom padding of 10 keeps the caption strip, which is pinned to the bottom, clear
		// of the cell's edge.
		mainLayout.setPadding(0,0,0, ScreenUtils.scale(10));
		addView(mainLayout, new LayoutParams(ScreenUtils.scale(162), ScreenUtils.scale(234)));

		imageFrame = new FrameLayout(getContext());
		LayoutParams params = new LayoutParams(ScreenUtils.scale(142),ScreenUtils.scale(142));
		params.gravity = Gravity.CENTER;
		params.bottomMargin = ScreenUtils.scale(6);
		mainLayout.addView(imageFrame, params);

		imageView = new FrameImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		imageFrame.addView(imageView, params1);

		FrameLayout textFrame = new FrameLayout(getContext());
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scale(46));
		params2.gravity = Gravity.BOTTOM;
		mainLayout.addView(textFrame, params2);

		authorView = new TextView(getContext());
		authorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8f);
		authorView.setTextColor(0xff999999);
		authorView.setLines(2);
		authorView.setGravity(Gravity.CENTER);
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER;
		textFrame.addView(authorView, params3);
	}

	/**
	 * A null or empty name is passed through as it is, which clears the caption. A name such as X
	 * becomes "Photo by" and X on a second line, which fills the caption's two lines.
	 */
	public void setAuthorView(String text)
	{
		String content = text;
		if (!TextUtils.isEmpty(text))
		{
			content = "Photo by\n" + text;
		}
		authorView.setText(content);
	}

	/**
	 * The progress is 100 when the item is completed, whatever its download state. Otherwise it is
	 * getLoadProgress while loading, for example 40 gives 40, and 0 in any other state. The
	 * caption is set only for completed items and cleared for the rest. Null data changes nothing.
	 */
	public void setData(FaceData data)
	{
		if (data != null)
		{
			float progress = 0f;
			if (data.isCompleted())
			{
				progress =100f;
			}
			else if(data.getDownloadState() == GuFengFaceConfig$DownloadState.loading)
			{
				progress = data.getLoadProgress();
			}
			imageView.setProgress(progress);
			setAuthorView(data.isCompleted() ? data.getAuthorName() : null);
			Glide.with(getContext())
					.load(data.getThumb())
					.listener(new ItemImageListener(this))
					.into(imageView);
		}
	}
}
