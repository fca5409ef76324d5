package cn.garmevio.gldraw2;

import java.util.ArrayList;

import cn.garmevio.image.PocoFace;

/**
 * Stand-in (see RenderThread): the faces the renderer found in a frame of that size.
 */
public interface DetectFaceCallback
{
	void onDetectResult(ArrayList<PocoFace> faces, int width, int height);
}
