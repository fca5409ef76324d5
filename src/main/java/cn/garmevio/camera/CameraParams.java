package cn.garmevio.camera;

import java.util.HashMap;

/**
 * The start settings that a site hands to the camera page it opens (put into the site's params),
 * under the keys the camera page reads: "hidePhotoPickerBtn" hides the album button,
 * "hideStickerBtn" the sticker button, and "showTabType" holds the page's tabs to show (bits).
 * The scene presets (the push routes' camera scenes) give the tab to show and open and the
 * camera to start with: the face scenes the front one ("startMode" 1), scenery and food the back.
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

	public static HashMap<String, Object> getParamsByType(int tabType)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("showTabType", tabType);
		params.put("selectTabType", tabType);
		return params;
	}

	private static HashMap<String, Object> getSceneParams(int startMode)
	{
		HashMap<String, Object> params = getParamsByType(2);
		params.put("startMode", startMode);
		return params;
	}

	public static HashMap<String, Object> getGufengParams()
	{
		HashMap<String, Object> params = getSceneParams(1);
		params.put("hideStickerBtn", true);
		return params;
	}

	public static HashMap<String, Object> getHuazhuangParams()
	{
		return getSceneParams(1);
	}

	public static HashMap<String, Object> getDanyingParams()
	{
		return getSceneParams(1);
	}

	public static HashMap<String, Object> getShuiyinParams(boolean showWaterMark)
	{
		HashMap<String, Object> params = getSceneParams(0);
		params.put("hideWaterMark", !showWaterMark);
		return params;
	}

	public static HashMap<String, Object> getFengjingParams()
	{
		return getSceneParams(0);
	}

	public static HashMap<String, Object> getMeishuParams()
	{
		return getSceneParams(0);
	}
}
