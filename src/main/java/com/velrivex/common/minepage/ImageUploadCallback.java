/*
 * After an image is picked, closes the avatar picker and opens the next screen for a result,
 * passing the first chosen path under IMAGE_KEY with the stored request code.
 */
package com.velrivex.common.minepage;

import com.velrivex.common.entrypage.ResultListener;
import com.velrivex.common.loader.ActivityLoader;

import java.util.HashMap;

class ImageUploadCallback implements ResultListener
{
	final MineEditActivity activity;
	final int requestCode;

	ImageUploadCallback(MineEditActivity activity, int requestCode)
	{
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onResult(String[] path, int styleType, String configKey, boolean isShare)
	{
		activity.avatarPicker.dismiss();
		HashMap<String, String> map = new HashMap<>();
		// Only the first path is used, and an empty array would throw here.
		map.put("IMAGE_KEY", path[0]);

		ActivityLoader.startActivityForResult(activity.context, "1280186", map, requestCode);
	}
}
