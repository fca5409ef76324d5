package cn.garmevio.filterBeautify;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.camera.RotationImg2;
import cn.garmevio.image.BeautyImageHelper;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResMgr;

import com.elnenor.gl.filter.data.beauty.BeautyData;
import com.elnenor.gl.filter.data.shape.ShapeData;

/**
 * The camera2 pages' processing of a shot: the page's mask says which of beauty (bit 1), shape
 * (bit 2) and filter (bit 4) it gets (BitFlags); the shot, upright, gets its filter at its
 * strength, the tailor-made beauty (smooth skin, white teeth) and shape (thin face, big eyes,
 * thin nose) on the faces (BeautyImageHelper).
 */
public class FilterBeautifyProcessor
{
	public static boolean HasBeauty(int mask)
	{
		return BitFlags.isFlagOne(mask);
	}

	public static boolean HasShape(int mask)
	{
		return BitFlags.isFlagTwo(mask);
	}

	public static boolean HasFilter(int mask)
	{
		return BitFlags.isFlagFour(mask);
	}

	/** The shot processed; null when it cannot be read. */
	public static Bitmap ProcessFilterBeautify(Context context, FilterBeautifyInfo info)
	{
		RotationImg2[] shot = info.imgs != null ? info.imgs.SaveImg2(context) : null;
		if(shot == null || shot.length == 0)
		{
			return null;
		}
		Bitmap bmp = Utils.DecodeFinalImage(context, shot[0].m_img, shot[0].m_degree, -1f, shot[0].m_flip, -1, -1);
		if(bmp == null)
		{
			return null;
		}
		if(!bmp.isMutable())
		{
			bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		}
		FilterRes filter = info.m_filter && info.m_filter_uri != 0 ? FilterResMgr.GetFilter(info.m_filter_uri, true) : null;
		int[] p = info.params != null && info.params.length >= 5 ? info.params : new int[5];
		BeautyData beauty = null;
		if(info.m_beauty)
		{
			beauty = new BeautyData();
			beauty.skinBeauty = p[0];
			beauty.whitenTeeth = p[4];
		}
		ShapeData shape = null;
		if(info.m_shape && info.m_face_detected)
		{
			shape = new ShapeData();
			shape.thinFace = p[1] * info.m_shape_size;
			shape.bigEye = p[2] * info.m_shape_size;
			shape.shrinkNose = p[3] * info.m_shape_size;
		}
		return BeautyImageHelper.processFaceBeauty(context, null, bmp, filter, info.m_filter_alpha, false, false,
				shape, beauty, 1f, false, false, info.m_filter, 1f);
	}
}
