package cn.garmevio.gldraw2;

import cn.garmevio.gldraw.CameraRecordRenderer;

/**
 * Stand-in (see RenderThread) for the render thread's filters: CameraRecordRenderer's (nothing is
 * drawn, so the settings change nothing, and a capture is a black frame of the page's ratio).
 */
public class FilterManager extends CameraRecordRenderer
{
	public void resetFilterData()
	{
		changeColorFilter(null);
	}

	public void setFaceRectEnable(boolean enable)
	{
	}

	public void setSkinBeautyEnable(boolean enable)
	{
	}

	public void setPreviewDegree(int degree, boolean front)
	{
	}
}
