/*
 * Whitens the teeth of every tracked face on the worker thread. Each face uses its own strength
 * from the upperBounds array of the shared MakeupConfig. The slider reads and writes only the slot
 * of the face given by FaceTrackCache.faceIndex.
 */
package cn.garmevio.noseAndtooth;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.image.FaceRetouchUtils;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.noseAndtooth.abs.BaseImageProcessor;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class WhiteTeethProcessor extends BaseImageProcessor
{
	final WhiteTeethController controller;

	WhiteTeethProcessor(WhiteTeethController whiteTeethController, Context context)
	{
		super(context);
		controller = whiteTeethController;
	}

	/**
	 * Edits the copy that ProcessHandler passes in, in place, and returns the same bitmap. It is
	 * returned unchanged when no faces are detected.
	 */
	@Override public Bitmap process(Bitmap image)
	{
		if(FaceTrackCache.faces != null && FaceTrackCache.faces.length > 0)
		{
			for(int i = 0; i < FaceTrackCache.faces.length; i++)
			{
				int upperBound = getParams().upperBounds[i];
				// Unlike nose shrinking, the page's Context is passed along with the face and
				// strength.
				FaceRetouchUtils.whitenTeeth(image, controller.teethPage.getContext(), FaceTrackCache.faces[i], upperBound);
			}
		}


		return image;
	}

	/**
	 * Returns 0 when there is no config or the selected face has no slot. For example, faceIndex 3
	 * with three bounds gives 0.
	 */
	@Override public int getProgress()
	{
		if(getParams() != null && getParams().upperBounds != null
				&& FaceTrackCache.faceIndex >=0  && FaceTrackCache.faceIndex < getParams().upperBounds.length)
		{
			return getParams().upperBounds[FaceTrackCache.faceIndex];
		}
		return 0;
	}

	@Override public String getTitle()
	{
		return controller.teethPage.getContext().getResources().getString(R.string.white_teeth_title);
	}

	/**
	 * Stores the value only for a valid face index, and only then logs the slider statistic.
	 */
	@Override public void setProgress(int value)
	{
		if(getParams() != null && getParams().upperBounds != null
				&& FaceTrackCache.faceIndex >= 0 && FaceTrackCache.faceIndex < getParams().upperBounds.length)
		{
			getParams().upperBounds[FaceTrackCache.faceIndex] = value;
			StatTracker.trackResId(controller.teethPage.getContext(), R.integer.修图_美颜美形_美牙_美牙滑动杆);
		}
	}

	@Override public int getMaxProgress()
	{
		return R.drawable.beautify_meiya_icon;
	}

	/**
	 * Surfaces as the presenter's getTotal.
	 */
	@Override public int getStatus()
	{
		return 30;
	}

}
