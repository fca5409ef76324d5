package cn.garmevio.video;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;

/**
 * The recordings' file helpers (MixRecord), on the app's media helpers (AVUtils).
 */
public class NativeUtils
{
	/**
	 * The length of the media file in seconds, 0 when it can't be read.
	 */
	public static float getDurationFromFile(String path)
	{
		AVInfo info = new AVInfo();
		return AVUtils.avInfo(path, info, false) ? info.duration / 1000f : 0;
	}

	/**
	 * Writes the video track of videoPath, with its rotation, and the audio of audioPath cut to
	 * the video into outPath. 0 when written, -1 when not. The last argument is 0 in every call
	 * and changes nothing here.
	 */
	public static int muxerMp4(String videoPath, String audioPath, String outPath, int flag)
	{
		return AVUtils.avAudioReplace(videoPath, audioPath, false, false, 0, false, 0, outPath) ? 0 : -1;
	}
}
