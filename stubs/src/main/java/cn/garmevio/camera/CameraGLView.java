package cn.garmevio.camera;

import android.content.Context;

/**
 * Stand-in for the oldest camera page's GL camera view (camera.CameraPage, its camera type 1),
 * whose GL pipeline and native beauty pass no file of the tree holds: the device camera shows on
 * this surface as it does on CameraView, and the beauty pass that the page names (a class of
 * cn.garmevio.pgles, itself a stand-in) is kept for it.
 */
public class CameraGLView extends CameraView
{
	private final Class<?> mBeautyWrap;

	public CameraGLView(Context context, Class<?> beautyWrap)
	{
		super(context);
		mBeautyWrap = beautyWrap;
	}
}
