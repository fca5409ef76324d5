package com.elnenor.render;

import java.util.ArrayList;

/**
 * TRACK_DATA is the element type of the list passed to setTrackData.
 */
public interface RenderManager<TRACK_DATA> {
	void setDrawType(boolean softFilter);

	boolean isActive();
	boolean isPrepared();
	void pause();
	void start();
	void stop();
	boolean post(Runnable task);
	void processFrame(byte[] data, int srcWidth, int srcHeight);
	void applyFilter(float[] texMatrix, int textureId, float[] texKeepMatrix);
	void setSize(int backingWidth, int backingHeight);

	void updateScaleQuality(int width, int height, float scale);
	void setTrackData(ArrayList<TRACK_DATA> result);
	void release();
	void setRenderEnabled(boolean enable);
	void setRenderState(int state);
}
