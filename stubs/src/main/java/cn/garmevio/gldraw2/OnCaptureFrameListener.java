package cn.garmevio.gldraw2;

import cn.garmevio.gldraw.CameraRecordRenderer;

/**
 * Stand-in (see RenderThread): a frame the renderer captured (type 1 a photo, 2 a gif's frame),
 * as the renderer stand-in of the other camera pages hands it (CameraRecordRenderer).
 */
public interface OnCaptureFrameListener extends CameraRecordRenderer.OnCaptureFrameListener
{
}
