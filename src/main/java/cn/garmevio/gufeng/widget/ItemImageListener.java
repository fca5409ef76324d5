/*
 * A Glide callback for FaceItem's thumbnail: a failed load turns the image background light gray,
 * and a successful load clears it.
 */
package cn.garmevio.gufeng.widget;

import android.graphics.Color;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ItemImageListener implements RequestListener<Object, GlideDrawable>
{
	final FaceItem item;

	ItemImageListener(FaceItem item)
	{
		this.item = item;
	}

	@Override
	public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean b)
	{
		item.imageView.setBackgroundColor(Color.LTGRAY);
		// Returning false lets Glide go on with its normal failure handling on the target.
		return false;
	}

	@Override
	public boolean onResourceReady(GlideDrawable glideDrawable, Object model, Target<GlideDrawable> target, boolean b, boolean b1)
	{
		// Clears any gray left by an earlier failed load into the same view.
		item.imageView.setBackgroundColor(Color.TRANSPARENT);
		return false;
	}
}
