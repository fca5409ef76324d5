package com.elnenor.render;

import java.util.ArrayList;

/**
 * The render thread's drawing: the filter chain (gldraw2.RenderFilterManager) that it sets up
 * on its surface, hands the camera's frames and faces, and draws each frame with.
 * TRACK_DATA is the element type of the face list passed to setFaceData3.
 */
public interface RenderManager<TRACK_DATA> {
	void initFilters();
	void resetFilters();
	void setRenderSize(int width, int height, float scale);
	void rebuildFramebuffers();
	void loadTextures();
	void setCameraSize(int width, int height);
	void setDrawType(boolean drawType);
	void setFaceMode(int renderState);
	boolean isFaceMode();
	boolean isCameraFront();
	void setFaceData3(ArrayList<TRACK_DATA> result);
	void updatePreviewFrame(byte[] data, int width, int height);
	void draw(float[] texMatrix, int textureId, float[] texKeepMatrix);
	boolean onDrawFrame(Runnable callback);
	void release(boolean isNeedEgl);
}
