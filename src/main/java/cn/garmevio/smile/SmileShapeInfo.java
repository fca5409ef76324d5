package cn.garmevio.smile;

import android.graphics.Bitmap;

import cn.garmevio.image.BeautyFilters;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.nose.AbsShapePage;

/** The smile tool's filter: BeautyFilters.applySmile on the face's mouth. */
class SmileShapeInfo implements AbsShapePage.ShapeInfo
{
	@Override
	public Bitmap apply(Bitmap bmp, FaceLandmarks face, int strength)
	{
		return BeautyFilters.applySmile(bmp, face, strength);
	}
}
