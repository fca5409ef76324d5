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
	/**
	 * The scene presets of the push links (PushActionRouter): the camera opens on the tabs of the
	 * given type ("showTabType", the one shown first "selectTabType"), with its album and sticker
	 * buttons; the link's sticker and filter are put in after.
	 */
	public static HashMap<String, Object> getParamsByType(int type)
	{
		HashMap<String, Object> params = createParams(false, false, type);
		params.put("selectTabType", type);
		return params;
	}

	/** The ancient-style face scene: the photo tab at 4:3, as the face swap's camera (JoinSite). */
	public static HashMap<String, Object> getGufengParams()
	{
		HashMap<String, Object> params = getParamsByType(2);
		params.put("selectRatio", 4 / 3.0f);
		return params;
	}

	/** The makeup scene: the photo tab. */
	public static HashMap<String, Object> getHuazhuangParams()
	{
		return getParamsByType(2);
	}

	/** The single-shot scene: the photo tab. */
	public static HashMap<String, Object> getDanyingParams()
	{
		return getParamsByType(2);
	}

	/** The watermark scene: the photo tab, with the watermark shown or hidden ("hideWaterMark"). */
	public static HashMap<String, Object> getShuiyinParams(boolean showWaterMark)
	{
		HashMap<String, Object> params = getParamsByType(2);
		params.put("hideWaterMark", !showWaterMark);
		return params;
	}

	/** The landscape scene: the photo tab at 16:9. */
	public static HashMap<String, Object> getFengjingParams()
	{
		HashMap<String, Object> params = getParamsByType(2);
		params.put("selectRatio", 16.0f / 9.0f);
		return params;
	}

	/** The food scene: the photo tab, square. */
	public static HashMap<String, Object> getMeishuParams()
	{
		HashMap<String, Object> params = getParamsByType(2);
		params.put("selectRatio", 1.0f);
		return params;
	}
}
