package cn.garmevio.filterBeautify;

import android.content.Context;

import cn.garmevio.camera.ImageFile2;

/**
 * What FilterBeautifyProcessor does to a camera's shot: the shot, which of filter, shape and
 * beauty it gets, the filter (its id, its strength 0 to 100, its vignette) and the tailor-made
 * values (TailorMadeConfig's: beauty, thin face, big eyes, thin nose, teeth).
 */
public class FilterBeautifyInfo
{
	public ImageFile2 imgs;
	public boolean m_filter;
	public boolean m_shape;
	public boolean m_beauty;
	public boolean m_blur;
	public boolean m_dark;
	public boolean m_face_detected;
	public int m_filter_uri;
	public int m_filter_alpha = 100;
	public int[] params;
	public int m_shape_size = 1;

	/** context: the page's, which the shot is read with (FilterBeautifyProcessor's). */
	public FilterBeautifyInfo(Context context)
	{
	}
}
