/*
 * Contract for a camera page, extending CameraCallback with state queries (recording, front
 * camera, grid, mute, lock). It adds UI enable, disable and reset, camera actions such as focus,
 * switch, shoot, retake and zoom, panel show and hide, and pause, resume and release hooks.
 */
package cn.garmevio.camera3.control;

import cn.garmevio.camera3.CameraCallback;

public interface CameraPageInterface extends CameraCallback
{
	boolean isRecording();

	boolean isFrontCamera();

	boolean isGridShown();

	boolean isMute();

	boolean isLocked();

	void resetUi();

	void enableUi();

	void disableUi();

	void onBack();

	void release();

	void setFilterIndex(int number);

	void setRatio(int ratio);

	void setFaceMode(int number);

	void setTimerMode(int value);

	void onFocus();

	void onSwitchCamera();

	void onTakePhoto();

	void onRetake();

	void onZoom();

	void refresh();

	void hidePanel();

	void showPanel();

	void onPause2();

	void onResume2();
}
