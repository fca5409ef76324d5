package cn.garmevio.camera3;

import android.hardware.Camera;

/**
 * The older camera page's flash modes by their number (0 off, 1 on, 2 auto, 3 the torch) as the
 * camera's parameters name them; the front camera's screen light (4, 5) is no camera flash mode.
 */
public class FlashModeType
{
	public static String getFlashMode(int mode)
	{
		switch(mode)
		{
			case 1:
				return Camera.Parameters.FLASH_MODE_ON;
			case 2:
				return Camera.Parameters.FLASH_MODE_AUTO;
			case 3:
				return Camera.Parameters.FLASH_MODE_TORCH;
			default:
				return Camera.Parameters.FLASH_MODE_OFF;
		}
	}
}
