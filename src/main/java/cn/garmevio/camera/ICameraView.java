package cn.garmevio.camera;

import cn.garmevio.image.PocoFace;

/**
 * The view that shows a camera page's preview (CameraView, gldraw.CameraGLSurfaceView) and owns
 * its camera.
 */
public interface ICameraView
{
	CameraWrapper getCamera();

	void onResume();

	void onPause();

	void onDestroy();

	/** The first preview frame came: the view shows the preview. */
	void onPreviewSuccess();

	void switchCamera();

	/** The calibration mode, in which the preview is turned by hand. */
	void setPatchMode(boolean patchMode);

	void setPreviewDegree(int degree);

	/** Turns the preview a quarter further and answers its new degree. */
	int patchPreviewDegree();

	void setBeautyEnable(boolean enable);

	void setFilterEnable(boolean enable);

	void setFilterId(int filterId);

	/** The face found in the last preview frame (null: none), for the GL view's face beauty. */
	void setFaceData(PocoFace face);
}
