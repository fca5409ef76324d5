package cn.garmevio.view.material;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.mosaic.MosaicView;

/**
 * The mosaic page's canvas: the mosaic view with the controls that the page drives (the image
 * restored from the undo history, the paint-size circle) and one callback for its strokes.
 */
public class MosaicViewEx extends MosaicView
{
	public interface ControlCallback
	{
		/** The magnified preview around the finger (null: hidden), with its offset. */
		void onPreview(Bitmap bitmap, int type, int index);

		void onTouchEnd();

		/** A stroke changed the image: a copy of the painted image. */
		void onDrawFinish(Bitmap bitmap);

		void onTouchStart();
	}

	public MosaicViewEx(Context context)
	{
		super(context);
	}

	public void setControlCallback(final ControlCallback callback)
	{
		setMyTouchListener(new MosaicListener()
		{
			@Override
			public void onMosaicApply(Bitmap bitmap, int widgetOffsetX, int widgetOffsetY)
			{
				callback.onPreview(bitmap, widgetOffsetX, widgetOffsetY);
			}

			@Override
			public void onResultChanged(Bitmap resultBitmap)
			{
				callback.onDrawFinish(resultBitmap.copy(Bitmap.Config.ARGB_8888, false));
			}

			@Override
			public void onTouchDown()
			{
				callback.onTouchStart();
			}

			@Override
			public void onTouchUp()
			{
				callback.onTouchEnd();
			}
		});
	}

	/** Puts an image (an undo step) on the canvas in place of the painted one; the original stays for the rubber. */
	public void setImage(Bitmap bmp)
	{
		if(bmp == null) return;
		if(imageState == null || imageState.bitmap == null)
		{
			setImageViewBitmap(bmp);
		}
		else
		{
			imageState.bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
			invalidate();
		}
	}

	/** The mosaic effects work from the image as it is now. */
	public void refreshMosaic()
	{
		if(imageState != null && imageState.bitmap != null)
		{
			mosaicBackup = imageState.bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
	}

	public void showPaintSize(boolean show)
	{
		showCursor = show;
		invalidate();
	}
}
