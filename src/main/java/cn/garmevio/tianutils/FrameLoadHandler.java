/*
 * Receives a decoded frame for an AnimationView. While the view is started, it recycles the
 * previous bitmap, shows the new frame and, unless the frame is instant, schedules the next frame
 * after its duration. A null frame ends playback. When the view is not started, the new bitmap is
 * recycled unused.
 */
package cn.garmevio.tianutils;

import android.graphics.Bitmap;

class FrameLoadHandler implements AnimationView.FrameDecodedListener
{
	final AnimationView view;

	FrameLoadHandler(AnimationView view)
	{
		this.view = view;
	}

	@Override
	public void onFrameDecoded(AnimationView.AnimationFrame frame, Bitmap bitmap)
	{
		if(view.started)
		{
			// The old bitmap is recycled before it is replaced, so only one frame bitmap is held
			// at a time.
			if(view.currentBitmap != null)
			{
				view.currentBitmap.recycle();
				view.currentBitmap = null;
			}

			if(frame != null)
			{
				view.currentFrame = frame;
				view.currentBitmap = bitmap;
				view.invalidate();

				if(view.currentFrame.instant == false)
				{
					view.nextFrame(view.currentFrame.duration);
				}
			}
			else
			{
				if(view.listener != null)
				{
					view.listener.onAnimationEnd();
				}
			}
		}
		else
		{
			if(bitmap != null)
			{
				bitmap.recycle();
			}
		}
	}
}
