package my.lcamera;

import cn.garmevio.cameraconfig.ComoPreferences;
import cn.garmevio.exception.MyApplication;

/**
 * The cameras' direction fix: the preview and picture degrees of the back (0) and the front (1)
 * camera, kept where the camera pages read them (ComoPreferences' local_patch_*_degree values).
 */
public class PIFS
{
	/** r: the back camera's preview and picture degrees, then the front camera's. */
	public static void setcamerarotate(int[] r)
	{
		ComoPreferences prefs = ComoPreferences.getInstanse(MyApplication.getContext());
		for(int i = 0; i < 4; i++)
		{
			prefs.putInt((i % 2 == 0 ? "local_patch_preview_degree" : "local_patch_picture_degree") + i / 2, r[i]);
		}
	}
}
