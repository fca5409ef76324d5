package cn.garmevio.gldraw2;

/**
 * Stand-in (see RenderThread): the render view's thread and camera handler as the page reaches
 * them, the preview's scale for touch focus and whether the camera was changed.
 */
public class RenderHelper
{
	public static RenderThread sRenderThread;
	public static float sCameraFocusRatio = 1f;
	public static boolean sCameraIsChange;
	static CameraHandler sCameraHandler;

	public static CameraHandler getCameraHandler()
	{
		return sCameraHandler;
	}
}
