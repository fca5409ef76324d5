package cn.garmevio.camera3;

import android.hardware.Camera;

import cn.garmevio.cameraconfig.ComoPreferences;

/**
 * The older camera's preview and picture sizes as text ("1280x960"), as its settings keep them.
 */
public class CameraSizeUtils
{
	public static String sizeToStr(Camera.Size size)
	{
		return size == null ? null : size.width + "x" + size.height;
	}

	/**
	 * Keeps the camera's present sizes (local_preview_size, local_picture_size) for the settings.
	 */
	public static void setSizeToPreferences(Camera.Parameters parameters, ComoPreferences preferences)
	{
		if(parameters != null)
		{
			preferences.putString("local_preview_size", sizeToStr(parameters.getPreviewSize()));
			preferences.putString("local_picture_size", sizeToStr(parameters.getPictureSize()));
		}
	}
}
