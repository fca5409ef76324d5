/*
 * Mixes a background audio track into a recorded video and writes a new MP4 beside the source
 * file. Callers set the source video path, the audio path and a MixInfo, then call init, run or
 * run2. All three end in run2, which works synchronously on the calling thread. It cuts the audio
 * to line up with the video's start time, stretches it to the video length, and muxes it with the
 * video.
 */
package cn.garmevio.video;

import android.content.Context;

import cn.garmevio.audio.AudioConfig;
import cn.garmevio.audio.AudioUtils;
import cn.garmevio.system.SysConfig;
import cn.garmevio.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class MixRecord
{
	public static final int ERROR_CODE_NO_AUDIO = 1;
	public static final int ERROR_CODE_NO_SRC_VIDEO = 2;
	public static final int ERROR_CODE_FAILED = 4;

	private static final String TAG = "bbb";

	protected MixInfo mMixinfo;
	protected Context mContext;
	protected OnMixRecordListener mCB;


	protected String mSrcVideoPath;
	protected String mSrcAudioPath;
	protected String mOutVideoPath;
	protected String mAudioTempFolder;

	public MixRecord(Context context, final OnMixRecordListener cb)
	{
		mContext = context;
		mCB = cb;

		// Temp folder for the audio tools; onStart registers it with AudioConfig, and onFailed and
		// onCompleted delete it.
		mAudioTempFolder = SysConfig.GetAppPath() + "/video/audiocache/";
	}

	public void setSrcVideoPath(String path)
	{
		mSrcVideoPath = path;
	}

	public void setSrcAudioPath(String path)
	{
		mSrcAudioPath = path;
	}

	public void setMixInfos(MixInfo infos)
	{
		mMixinfo = infos;
	}

	public void init()
	{
		run();
	}

	public void run()
	{
		run2();
	}

	/**
	 * Returns the mixed file on success, null when an input is unset or the source video is
	 * missing, and the source video path for other failures, so callers can fall back to the
	 * unmixed video.
	 */
	public String run2()
	{
		onStart();

		if(mSrcVideoPath == null || mSrcAudioPath == null || mMixinfo == null)
		{
			onFailed(ERROR_CODE_FAILED);
			return null;
		}

		if(mMixinfo.audio_start_time_millis_list == null)
		{
			onFailed(ERROR_CODE_NO_AUDIO);
			return mSrcVideoPath;
		}

		File srcFile = new File(mSrcVideoPath);
		if(!srcFile.exists())
		{
			onFailed(ERROR_CODE_NO_SRC_VIDEO);
			return null;
		}

		if(mMixinfo.video_start_time_millis == -1)
		{
			onFailed(ERROR_CODE_FAILED);
			return mSrcVideoPath;
		}

		String parent = srcFile.getParent();
		File parentFile = new File(parent);
		if(!parentFile.exists())
		{
			parentFile.mkdirs();
		}

		// A path without a leading "/" is treated as an asset name: it is copied once into the
		// video's folder and reused if that copy exists. Only such copies are deleted later.
		boolean isTempAudio = !mSrcAudioPath.startsWith("/");
		if(!mSrcAudioPath.startsWith("/"))
		{
			String temp = parent + File.separator + "brand_20170626_bg.aac";
			File f = new File(temp);
			if(!f.exists())
			{
				FileUtil.assets2SD(mContext, mSrcAudioPath, temp, true);
			}
			mSrcAudioPath = temp;
		}
		mOutVideoPath = parent + File.separator + (new Date()).getTime() + "_mix.mp4";
		String tempAudioPathPostive = parent + File.separator + "brand_20170626_bg_mix.aac";
		String tempAudioPathNegativa = parent + File.separator + "brand_20170626_bg_cut.aac";

		double srcVideoDuration = NativeUtils.getDurationFromFile(mSrcVideoPath) * 1.0;
		double srcAudioDuration = mMixinfo.audio_duration / 1000.0;

		long videoStartTimeMillis = mMixinfo.video_start_time_millis;
		double dif = 0;
		boolean isAudioCut = false;
		int size = mMixinfo.audio_start_time_millis_list.size();
		// Tries each audio start in order and stops at the first successful cut. Example for dif <
		// 0: audio start 1000 and video start 3000 give dif -2000 and absDif 2.0 s. With 10 s of
		// audio, the span from 2.0 s to 2.0 s plus the video length (capped at 10) is cut, and dif
		// becomes 0 so the audio begins with the video.
		for(int i = 0; i < size && !isAudioCut; i++)
		{
			//dif单位为毫秒，absDif单位为秒
			dif = mMixinfo.audio_start_time_millis_list.get(i) - videoStartTimeMillis;
			double absDif = Math.abs(dif) / 1000.0;
			if(dif < 0)
			{
				if(srcAudioDuration >= absDif && srcAudioDuration - absDif >= 0.5)
				{
					double start = absDif;
					double end = start + srcVideoDuration;
					if(end >= srcAudioDuration)
					{
						end = srcAudioDuration;
					}
					isAudioCut = cutAudio(mSrcAudioPath, tempAudioPathNegativa, start, end);
					dif = 0;
				}
			}
			else
			{
				// Audio starting at or after the video start is cut from its beginning: to the
				// video length if the audio is longer, otherwise to the video length minus the
				// offset.
				if(srcAudioDuration >= srcVideoDuration - absDif)
				{
					double cutDuration = srcVideoDuration < srcAudioDuration ? srcVideoDuration : srcVideoDuration - absDif;
					isAudioCut = cutAudio(mSrcAudioPath, tempAudioPathNegativa, 0, cutDuration);
				}
			}
		}

		// The cut file becomes the working audio. The previous working file, if a temporary copy, is
		// deleted with errors ignored, and the duration is re-read from the cut file.
		if(isAudioCut)
		{
			File srcAudioFile = new File(tempAudioPathNegativa);
			if(srcAudioFile.exists())
			{
				try
				{
					if(isTempAudio) FileUtil.deleteSDFile(mSrcAudioPath, false);
				}
				catch(Throwable t)
				{
				}
				mSrcAudioPath = tempAudioPathNegativa;
				isTempAudio = true;
				srcAudioDuration = AudioUtils.getAudioDuration(tempAudioPathNegativa);
			}
		}

		// dif is still in milliseconds, so start is the audio's offset in seconds. When the audio
		// reaches the video's end, end is pushed 0.01 past it.
		double start = dif / 1000;
		double end = start + srcAudioDuration;
		if(end >= srcVideoDuration) end += 0.01;

		int code = -1;
		try
		{
			// An exception here reports ERROR_CODE_FAILED and leaves code at -1, so the source
			// video path is returned.
			expandAudioDuration(mSrcAudioPath, tempAudioPathPostive, srcVideoDuration, start, end);
			code = NativeUtils.muxerMp4(mSrcVideoPath, tempAudioPathPostive, mOutVideoPath, 0);
		}
		catch(Exception e)
		{
			onFailed(ERROR_CODE_FAILED);
		}

		if(code >= 0)
		{
			try
			{
				if(isTempAudio) FileUtil.deleteSDFile(mSrcAudioPath, false);
				FileUtil.deleteSDFile(tempAudioPathPostive, false);
			}
			catch(Throwable t)
			{
			}
			onCompleted(mOutVideoPath);
			return mOutVideoPath;
		}
		else
		{
			return mSrcVideoPath;
		}
	}

	/**
	 * Wraps one start/end pair in seconds into the list form clipAudio takes, for a single output
	 * file.
	 */
	public static boolean cutAudio(String srcAudioPath, String tempAudioPath, double startcut, double endCut)
	{
		ArrayList<double[]> timePoint = new ArrayList<>();
		timePoint.add(new double[]{startcut, endCut});
		ArrayList<String> tempDstAudioList = new ArrayList<>();
		tempDstAudioList.add(tempAudioPath);
		return AudioUtils.clipAudio(srcAudioPath, tempDstAudioList, timePoint);
	}

	public static boolean expandAudioDuration(String srcAudioPath, String tempAudioPath, double srcVideoDuration, double start, double end)
	{
		return AudioUtils.expandAudioDuration(srcAudioPath, tempAudioPath, srcVideoDuration, start, end);
	}

	private void onStart()
	{
		AudioConfig.setTempFolderPath(mAudioTempFolder);
		if(mCB != null)
		{
			mCB.onStart();
		}
	}

	private void onFailed(int errorCode)
	{
		FileUtil.deleteSDFile(mAudioTempFolder);
		if(mCB != null)
		{
			mCB.onFailed(errorCode);
		}
	}

	private void onCompleted(String outPutFilePath)
	{
		FileUtil.deleteSDFile(mAudioTempFolder);
		if(mCB != null)
		{
			mCB.onCompleted(outPutFilePath);
		}
	}

	/**
	 * run2 reads only video_start_time_millis, audio_duration and audio_start_time_millis_list. A
	 * null list or a video start of -1 stops the mix.
	 */
	public static class MixInfo
	{
		public long video_start_time_millis = -1;//视频合成区间的开始时间(相对于视频开头的时长，单位：毫秒)
		public long video_end_time_millis = -1;//视频合成区间的结束时间(相对于视频开头的时长，单位：毫秒)
		public long video_duration = -1;//视频合成区间的时长
		public long audio_duration = -1;//mix音频的时长

		public ArrayList<Long> audio_start_time_millis_list = null;//mix音频的开始时间(相对于视频开头的时长，单位：毫秒)
		public ArrayList<Long> audio_end_time_millis_list = null;//mix音频的结束时间(相对于视频开头的时长，单位：毫秒)
	}

	public interface OnMixRecordListener
	{
		public void onStart();

		public void onFailed(int errorCode);

		public void onCompleted(String outPutFilePath);
	}
}
