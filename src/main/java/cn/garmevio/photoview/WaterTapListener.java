/*
 * Sends a tap inside the image's display rect to waterClickListener with that rect; otherwise the
 * tap goes to viewTapListener, and false is returned when neither listener handles it.
 */
package cn.garmevio.photoview;

import android.graphics.RectF;
import android.view.View;

class WaterTapListener implements OnViewTapListener2
{
	final WaterPhotoView waterPhotoView;

	WaterTapListener(WaterPhotoView waterPhotoView)
	{
		this.waterPhotoView = waterPhotoView;
	}

	@Override
	public boolean onViewTap(View view, float x, float y)
	{
		RectF r = waterPhotoView.getDisplayRect();
		if(waterPhotoView.getDisplayRect().contains(x, y) && waterPhotoView.waterClickListener != null)
		{
			waterPhotoView.waterClickListener.onMatrixChanged(r);
			return true;
		}
		// Reached for taps outside the image, or when no waterClickListener is set.
		if(waterPhotoView.viewTapListener != null)
		{
			return waterPhotoView.viewTapListener.onViewTap(view, x, y);
		}
		return false;
	}
}
