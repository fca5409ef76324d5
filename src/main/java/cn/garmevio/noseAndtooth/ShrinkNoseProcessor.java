/*
 * Shrinks the nose of every tracked face on the worker thread. Each face uses its own strength
 * from the lowerBounds array of the shared MakeupConfig. The slider reads and writes only the slot
 * of the face picked in FaceTrackCache.faceIndex.
 */
package cn.garmevio.noseAndtooth;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.image.FaceRetouchUtils;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.noseAndtooth.abs.BaseImageProcessor;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class ShrinkNoseProcessor extends BaseImageProcessor
{
	final ShrinkNoseController controller;

	ShrinkNoseProcessor(ShrinkNoseController shrinkNoseController2, Context context)
	{
		super(context);
		controller = shrinkNoseController2;
	}

	/**
	 * Edits the given bitmap in place and returns it, and ProcessHandler passes in a fresh copy.
	 * With no detected faces the bitmap comes back unchanged.
	 */
	@Override public Bitmap process(Bitmap image)
	{
		if(FaceTrackCache.faces != null && FaceTrackCache.faces.length > 0)
		{
			for(int i = 0; i < FaceTrackCache.faces.length; i++)
			{
				int lowerBound = getParams().lowerBounds[i];
				FaceRetouchUtils.shrinkNose(image, FaceTrackCache.faces[i], lowerBound);
			}
		}


		return image;
	}

	/**
	 * An out-of-range face index yields 0. For example, faceIndex 2 with two stored bounds returns
	 * 0 rather than throwing.
	 */
	@Override public int getProgress()
	{
		if(getParams() != null && getParams().lowerBounds != null && FaceTrackCache.faceIndex >= 0 && FaceTrackCache.faceIndex < getParams().lowerBounds.length)
		{
			return getParams().lowerBounds[FaceTrackCache.faceIndex];
		}
		return 0;
	}

	@Override public String getTitle()
	{
		return controller.nosePage.getContext().getResources().getString(R.string.shrink_nose_title);
	}

	/**
	 * Writes with an out-of-range index are dropped silently. The statistic is logged only after a
	 * write succeeds.
	 */
	@Override public void setProgress(int value)
	{
		if(getParams() != null && getParams().lowerBounds != null && FaceTrackCache.faceIndex >= 0 && FaceTrackCache.faceIndex < getParams().lowerBounds.length)
		{
			getParams().lowerBounds[FaceTrackCache.faceIndex] = value;
			StatTracker.trackResId(controller.nosePage.getContext(), R.integer.修图_美颜美形_瘦鼻_美牙滑动杆);
		}
	}

	@Override public int getMaxProgress()
	{
		return R.drawable.beautify_suobi_icon;
	}

	/**
	 * The presenter reports this value through getTotal.
	 */
	@Override public int getStatus()
	{
		return 30;
	}

}
