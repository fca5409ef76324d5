package cn.garmevio.camera2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The cameras' calibrated sizes, kept in the "camera_patch" preferences ("preview_size",
 * "picture_size" and their "front_" twins, each "1280x960").
 */
public class PatchTools
{
	static final String[] KEYS = {"preview_size", "picture_size", "front_preview_size", "front_picture_size"};

	/** The kept sizes, null when none is kept. */
	public static Bundle readParamsFromSharedPreferences(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("camera_patch", Context.MODE_PRIVATE);
		Bundle params = null;
		for(String key : KEYS)
		{
			String size = sp.getString(key, null);
			if(size != null)
			{
				if(params == null)
				{
					params = new Bundle();
				}
				params.putString(key, size);
			}
		}
		return params;
	}
}
