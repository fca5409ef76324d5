/*
 * Forwards each matrix change to WaterPhotoView's own listener, then copies the attacher's
 * supplementary matrix into the view and redraws so its drawing follows the current transform.
 */
package cn.garmevio.photoview;

import android.graphics.RectF;

class WaterMatrixListener implements OnMatrixChangeListener
{
	final WaterPhotoView waterPhotoView;

	WaterMatrixListener(WaterPhotoView waterPhotoView)
	{
		this.waterPhotoView = waterPhotoView;
	}

	@Override
	public void onMatrixChanged(RectF rect)
	{
		if(waterPhotoView.matrixChangeListener != null)
		{
			waterPhotoView.matrixChangeListener.onMatrixChanged(rect);
		}
		waterPhotoView.attacher.getSuppMatrix(waterPhotoView.suppMatrix);
		waterPhotoView.invalidate();
	}
}
