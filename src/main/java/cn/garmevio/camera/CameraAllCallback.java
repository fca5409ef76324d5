package cn.garmevio.camera;

import android.hardware.Camera;

/**
 * What a camera page hears from its CameraWrapper: the device camera's shutter, picture, preview
 * frames, focus and errors, and the screen's turns.
 */
public interface CameraAllCallback extends Camera.ShutterCallback, Camera.PictureCallback,
		Camera.PreviewCallback, Camera.AutoFocusCallback, Camera.ErrorCallback
{
	/**
	 * @param orientation the screen's quarter turn (0 ... 3)
	 * @param pictureDegree the degree a picture taken now is turned by
	 * @param fromDegree the controls' last turn
	 * @param toDegree the controls' new turn
	 */
	void onScreenOrientationChanged(int orientation, int pictureDegree, float fromDegree, float toDegree);
}
