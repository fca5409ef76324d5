package cn.garmevio.video;

import cn.garmevio.audio.AudioUtils;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;

/**
 * The audio steps of VideoMixProcessor (a clip's music cut, repeated, lengthened, faded, mixed and
 * written with the clip), on the app's media helpers (AVUtils). Durations are in ms, the times of a
 * cut in seconds.
 */
public class VideoUtils
{
	public static double getDurationFromVideo(String path)
	{
		AVInfo info = new AVInfo();
		if(!AVUtils.avInfo(path, info, false))
		{
			return 0;
		}
		return info.videoDuration > 0 ? info.videoDuration : info.duration;
	}

	public static double getDurationFromAudio(String path)
	{
		return AudioUtils.getAudioDuration(path) * 1000;
	}

	public static boolean getAacFromVideo(String videoPath, String aacPath)
	{
		return AVUtils.avAudioExtract(videoPath, aacPath);
	}

	/**
	 * The video track of videoPath with the audio of audioPath, cut to the video, into outPath.
	 */
	public static boolean muxerAudioVideo(String videoPath, String audioPath, String outPath)
	{
		return AVUtils.avAudioReplace(videoPath, audioPath, false, false, 0, false, 0, outPath);
	}

	/**
	 * The music from start to end (s); with repeat, the music from start repeated until it lasts
	 * that long.
	 */
	public static boolean clipAudioExpand(String srcPath, String dstPath, boolean repeat, double start, double end)
	{
		if(repeat)
		{
			return AVUtils.avAudioRepeat(srcPath, (int)Math.round(start * 1000), -1, (int)Math.round((end - start) * 1000), dstPath);
		}
		return MixRecord.cutAudio(srcPath, dstPath, start, end);
	}

	public static boolean expandAudioDuration(String srcPath, String dstPath, double duration, double start, double end)
	{
		return AudioUtils.expandAudioDuration(srcPath, dstPath, duration, start, end);
	}

	public static boolean volumeAdjust(String srcPath, String dstPath, double volume)
	{
		return AVUtils.avAudioVolume(srcPath, (float)volume, false, 0, false, 0, dstPath);
	}

	/**
	 * The audio faded out over its last seconds.
	 */
	public static boolean audioFadeOut(String srcPath, String dstPath, int seconds)
	{
		return AVUtils.avAudioVolume(srcPath, 1f, false, 0, true, seconds * 1000, dstPath);
	}

	/**
	 * The clip's sound and the music mixed at their volumes (the music repeated while shorter if
	 * loop) into outPath, faded in and out over the given seconds (none when 0).
	 */
	public static boolean mixBgAudioNew(String videoPath, double videoVolume, String musicPath, double musicVolume, boolean loop, String outPath, double fadeIn, double fadeOut)
	{
		return AVUtils.avAudioMix(videoPath, musicPath, (float)videoVolume, (float)musicVolume, loop, true, fadeIn > 0, (int)(fadeIn * 1000), fadeOut > 0, (int)(fadeOut * 1000), outPath);
	}
}
