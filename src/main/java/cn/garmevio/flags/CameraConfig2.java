/*
 * Keeps the folder paths of the camera's materials and caches in one shared instance, made on
 * first request. Every path is built from FolderMgr.APP_PATH when the instance is made: the
 * material folders sit under rootDir + "/material", while share, cache and temp sit directly under
 * rootDir. The Context given to getInstance or get is not used.
 */
package cn.garmevio.flags;

import android.content.Context;

import cn.garmevio.system.FolderMgr;

/**
 * The folders of the camera's materials and caches, under the app's folder on the external
 * storage (FolderMgr.APP_PATH).
 */
public class CameraConfig2
{
	private static CameraConfig2 s_instance;

	/**
	 * Read once, when the instance is made, so every path keeps the value APP_PATH had at that
	 * moment.
	 */
	public final String rootDir = FolderMgr.APP_PATH;
	/**
	 * For example, with a rootDir of "/sdcard/app", stickerDir is "/sdcard/app/material/sticker".
	 */
	public final String materialDir = rootDir + "/material";
	public final String workDir = materialDir + "/work";
	public final String stickerDir = materialDir + "/sticker";
	public final String videoStickerDir = materialDir + "/video_sticker";
	public final String beautyDir = materialDir + "/beauty";
	public final String filterDir = materialDir + "/filter";
	public final String makeupDir = materialDir + "/makeup";
	public final String lipstickDir = materialDir + "/lipstick";
	public final String eyeDir = materialDir + "/eye";
	public final String blushDir = materialDir + "/blush";
	public final String hairDir = materialDir + "/hair";
	public final String gufengDir = materialDir + "/gufeng";
	public final String tagDir = materialDir + "/tag";
	public final String frameDir = materialDir + "/frame";
	public final String sceneDir = materialDir + "/scene";
	public final String bubbleDir = materialDir + "/bubble";
	public final String textureDir = materialDir + "/texture";
	public final String musicDir = materialDir + "/music";
	public final String bgmDir = materialDir + "/bgm";
	public final String styleDir = materialDir + "/style";
	public final String logoDir = materialDir + "/logo";
	public final String faceDir = materialDir + "/face";
	public final String bgDir = materialDir + "/bg";
	public final String borderDir = materialDir + "/border";
	public final String posterDir = materialDir + "/poster";
	public final String maskDir = materialDir + "/mask";
	public final String iconDir = materialDir + "/icon";
	public final String lockDir = materialDir + "/lock";
	public final String shareDir = rootDir + "/share";
	public final String cacheDir = rootDir + "/cache";
	public final String tmpDir = rootDir + "/temp";

	/**
	 * Synchronized, so that two threads calling at once cannot each make an instance.
	 */
	public static synchronized CameraConfig2 getInstance(Context context)
	{
		if(s_instance == null)
		{
			s_instance = new CameraConfig2();
		}
		return s_instance;
	}

	/**
	 * Gives the same instance as getInstance.
	 */
	public static CameraConfig2 get(Context context)
	{
		return getInstance(context);
	}
}
