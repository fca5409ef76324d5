/*
 * Each folder path is built by appending to PATH_ROOT or PATH_CACHE, so changing PATH_ROOT moves
 * every folder together. Every path begins with "/" and has no trailing slash, ready to be
 * appended to the root.
 */
package com.garnefen.circle;

/**
 * The community's folders, under the storage root (Utils.getSdcardPath()), and the address that
 * Weibo sign-in returns to.
 */
public class Constant
{
	public static final String PATH_ROOT = "/garnefen/circle";
	/**
	 * For example, PATH_IMAGE_CACHE becomes "/garnefen/circle/cache/image".
	 */
	public static final String PATH_CACHE = PATH_ROOT + "/cache";
	public static final String PATH_TEMP = PATH_ROOT + "/temp";
	public static final String PATH_IMAGE_CACHE = PATH_CACHE + "/image";
	public static final String PATH_CAMERA_IMAGE_CACHE = PATH_CACHE + "/camera";
	public static final String PATH_PAGEIMGCACHE = PATH_CACHE + "/pageimg";
	public static final String PATH_PAGEDATACACHE = PATH_CACHE + "/pagedata";
	public static final String PATH_PAGE_VIDEO_CACHE = PATH_CACHE + "/pagevideo";
	/**
	 * It lies under a ".nomedia" folder, which Android's media scanner skips, so videos kept here
	 * stay out of the gallery.
	 */
	public static final String PATH_NOMEDIA_VIDEO = PATH_ROOT + "/.nomedia/video";
	public static final String PATH_MAP_CACHE = PATH_CACHE + "/map";
	public static final String PATH_SHARE_CACHE = PATH_CACHE + "/share";
	public static final String PATH_WEBCACHE = PATH_CACHE + "/web";
	public static final String PATH_WEBIMGSAVE = PATH_ROOT + "/webimage";
	public static final String PATH_USERICON = PATH_ROOT + "/usericon";
	public static final String PATH_IM = PATH_ROOT + "/im";
	public static final String PATH_CHATREC = PATH_IM + "/chatrec";
	public static final String PATH_CHAT_VOICE = PATH_IM + "/voice";

	public static final String REDIRECTURL_SINA = "https://api.weibo.com/oauth2/default.html";
}
