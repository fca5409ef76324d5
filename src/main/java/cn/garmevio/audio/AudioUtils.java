package cn.garmevio.audio;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;

import java.io.File;
import java.util.List;

/**
 * Audio cutting and placing for the recordings' background music (MixRecord), on the app's media
 * helpers (AVUtils). Times are in seconds.
 */
public class AudioUtils
{
	/**
	 * The length of the audio file in seconds, 0 when it can't be read.
	 */
	public static double getAudioDuration(String path)
	{
		AVInfo info = new AVInfo();
		if(!AVUtils.avInfo(path, info, true))
		{
			return 0;
		}
		return (info.audioDuration > 0 ? info.audioDuration : info.duration) / 1000.0;
	}

	/**
	 * Writes each range of timePoints ({start, end}) of the source into the output of the same
	 * index; false when one of them fails.
	 */
	public static boolean clipAudio(String srcPath, List<String> dstPaths, List<double[]> timePoints)
	{
		if(srcPath == null || dstPaths == null || timePoints == null || dstPaths.size() != timePoints.size())
		{
			return false;
		}
		for(int i = 0; i < dstPaths.size(); i++)
		{
			double[] range = timePoints.get(i);
			if(!AVUtils.avClip(srcPath, (long)(range[0] * 1000), (long)(range[1] * 1000), dstPaths.get(i)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Writes an audio track of duration seconds into dstPath that holds the source from start to
	 * end (a negative start skips the source's head) and is silent elsewhere. The intermediate
	 * file goes to AudioConfig's folder when one is set.
	 */
	public static boolean expandAudioDuration(String srcPath, String dstPath, double duration, double start, double end)
	{
		String folder = AudioConfig.getTempFolderPath();
		String out = folder != null ? folder + File.separator + "expand_" + new File(dstPath).getName() : dstPath;
		if(!AVUtils.avAudioPad(srcPath, (int)Math.round(start * 1000), (int)Math.round(end * 1000), (int)Math.round(duration * 1000), out))
		{
			return false;
		}
		return out.equals(dstPath) || new File(out).renameTo(new File(dstPath));
	}
}
