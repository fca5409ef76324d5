package cn.garmevio.camera3;

import android.hardware.Camera;

/**
 * The page of the older camera as its preview (CameraView, CameraViewGL) sees it: the camera's
 * news (opened, preview started, focused, picture taken, frames) and the sizes and turns that the
 * page's settings and calibration give.
 */
public interface ICamera
{
	void onStartPreviewInThread(boolean success, int cameraId);

	void onStartPreviewOnUI(boolean success, int cameraId);

	void onSwitchCameraType(int cameraId);

	int getPatchPreDegree();

	int getPatchPicDegree();

	boolean patchPreAndPicSize(Camera.Parameters parameters);

	boolean setOtherPreAndPicSize(Camera.Parameters parameters);

	boolean isSlientTake();

	boolean isScene();

	boolean isStopPreviewAfterTake();

	boolean isForce43(boolean front);

	void onCameraOpenError(String errMsg);

	void onCameraUsingError(String errMsg);

	void onAutoFocusFinish(boolean succed);

	void onPictureTakenStart();

	void onPictureTaken(CameraJpegData jpegData);

	void onPictureTakenFailed();

	void onPreviewFrame(byte[] previewData);
}
