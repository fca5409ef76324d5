package cn.garmevio.camera3;

/**
 * The camera page as its controls' host sees it: control.CameraPageInterface stands on it. The
 * video length picker (CameraVideoDurationLayout) asks it whether a video was recorded, drops it
 * and sets the video's length (in seconds).
 */
public interface CameraCallback
{
	boolean hasRecordedVideo();

	void clearRecordedVideo();

	void setRecordDuration(int duration);
}
