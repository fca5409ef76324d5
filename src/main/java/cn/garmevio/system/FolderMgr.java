/*
 * Builds fixed path strings under the external storage root once, when the class loads. These are
 * the app's folder, its resource folders and its video folders. Nothing here creates the folders.
 */
package cn.garmevio.system;

import android.os.Environment;

/**
 * The app's folders on the external storage (under zaldeZo/appdata).
 */
public class FolderMgr
{
	/**
	 * The storage root is read only at class load, so every path below shares that one root.
	 */
	public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zaldeZo/appdata";

	public static final String RESOURCE_PATH = APP_PATH + "/resource";
	public static final String RESOURCE_TEMP_PATH = RESOURCE_PATH + "/temp";
	public static final String RESOURCE_FRAME_PATH = RESOURCE_PATH + "/frame";
	public static final String RESOURCE_CARD_PATH = RESOURCE_PATH + "/card";
	public static final String RESOURCE_DECORATE_PATH = RESOURCE_PATH + "/decorate";
	public static final String RESOURCE_MAKEUP_PATH = RESOURCE_PATH + "/makeup";
	public static final String RESOURCE_PUZZLE_BK_PATH = RESOURCE_PATH + "/puzzle_bk";
	public static final String RESOURCE_PUZZLE_TEMPLATE_PATH = RESOURCE_PATH + "/puzzle_template";
	public static final String RESOURCE_MOSAIC_PATH = RESOURCE_PATH + "/mosaic";
	public static final String RESOURCE_GLASS_PATH = RESOURCE_PATH + "/glass";
	public static final String RESOURCE_THEME_PATH = RESOURCE_PATH + "/theme";
	/**
	 * The lock folder sits inside the resource folder, beside the other resource kinds.
	 */
	public static final String LOCK_PATH = RESOURCE_PATH + "/lock";

	/**
	 * The video folders hang off APP_PATH directly, not off the resource folder.
	 */
	public static final String VIDEO_RES_PATH = APP_PATH + "/video/res";
	public static final String VIDEO_TEMP_PATH = APP_PATH + "/video/temp";
}
