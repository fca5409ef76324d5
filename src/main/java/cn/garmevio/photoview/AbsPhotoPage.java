/*
 * FrameLayout whose only child at construction is a PhotoView filling it. setupPhotoView is called
 * from the constructor, so a subclass override runs before the subclass's own field initializers
 * and must not rely on them.
 */
package cn.garmevio.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class AbsPhotoPage extends FrameLayout implements PageCallback
{
	public PhotoView photoView;

	public AbsPhotoPage(@NonNull Context context)
	{
		super(context);
		setupPhotoView();
	}

	protected void setupPhotoView()
	{
		photoView = new PhotoView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(photoView, params);
	}

	public void resetScale()
	{
		if(photoView != null)
		{
			photoView.setScale(photoView.getMinimumScale(), true);
		}
	}

	public RectF getDisplayRect()
	{
		// Unlike resetScale, this does not check photoView for null.
		return photoView.getDisplayRect();
	}

	public void onPageShown()
	{
	}

	public PhotoView getPhotoView()
	{
		return photoView;
	}
}
