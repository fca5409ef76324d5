package cn.garmevio.gldraw2;

/**
 * Stand-in (see RenderThread): the render camera's opening and closing, told to the page.
 */
public interface CameraCallback
{
	void onCameraOpen();

	void onCameraClose();
}
