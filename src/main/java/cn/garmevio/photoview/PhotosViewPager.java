package cn.garmevio.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager that the photo adapters (AbsPhotoAdapter) page through. A zoomed PhotoView keeps its
 * drags until the photo's edge is reached (see PhotoViewAttacher).
 */
public class PhotosViewPager extends ViewPager
{
	public PhotosViewPager(Context context)
	{
		super(context);
	}

	public PhotosViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
