package cn.garmevio.camera;

import java.util.HashMap;

/**
 * The start settings that a site hands to the camera page it opens (put into the site's params),
 * under the keys the camera page reads: "hidePhotoPickerBtn" hides the album button,
 * "hideStickerBtn" the sticker button, and "showTabType" holds the page's tabs to show (bits).
 */
public class CameraParams
{
	public static HashMap<String, Object> createParams(boolean hidePhotoPickerBtn)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("hidePhotoPickerBtn", hidePhotoPickerBtn);
		return params;
	}

	public static HashMap<String, Object> createParams(boolean hidePhotoPickerBtn, boolean hideStickerBtn, int showTabType)
	{
		HashMap<String, Object> params = createParams(hidePhotoPickerBtn);
		params.put("hideStickerBtn", hideStickerBtn);
		params.put("showTabType", showTabType);
		return params;
	}
}
