package com.elnenor.admasterlibs;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The boot ad's video surface: it keeps the video's aspect ratio (width / height) within the size
 * that its parent gives it.
 */
public class AutoFitSurfaceView extends SurfaceView
{
	private float aspectRatio;

	public AutoFitSurfaceView(Context context)
	{
		super(context);
	}

	public void setAspectRatio(float ratio)
	{
		aspectRatio = ratio > 0 && !Float.isInfinite(ratio) ? ratio : 0;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if(aspectRatio > 0 && width > 0 && height > 0)
		{
			if(width < height * aspectRatio)
			{
				height = Math.round(width / aspectRatio);
			}
			else
			{
				width = Math.round(height * aspectRatio);
			}
			setMeasuredDimension(width, height);
		}
	}
}
