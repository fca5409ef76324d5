/*
 * Produces the final video on a worker thread by building an audio track from background music,
 * the video's own sound, or both, and muxing it with the source video. start spawns a thread that
 * runs run. Results go back through a main-looper Handler, so the listener hears START and then
 * FINISH with the output path, or null on failure, on the UI thread. When silent playback is off
 * and the music file is missing, the source video is copied to the output unchanged. Each audio
 * step writes a new temp file and falls back to its input when a tool call fails.
 */
package cn.garmevio.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.garmevio.audio.AudioConfig;
import cn.garmevio.utils.FileUtil;

import java.io.File;

public class VideoMixProcessor implements Runnable
{
	public static final int START = 1;
	public static final int FINISH = 2;
	public static final int ERROR = 4;

	private static final String TAG = "bbb";

	private Context mContext;
	private String mOutputFilePath;
	private ProcessInfo mProcessInfo;
	private OnProcessListener mListener;
	private Handler mMainHandler;

	private String mAudioPath;

	public VideoMixProcessor(@NonNull final Context context, @NonNull final ProcessInfo info, @NonNull final String outputPath)
	{
		mContext = context;
		mOutputFilePath = outputPath;
		mProcessInfo = info;

		// The listener is read when each message is handled, so setting it after start still gets
		// later messages.
		mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				switch(msg.what)
				{
					case START:
						if(mListener != null) mListener.onStart();
						break;
					case FINISH:
						if(mListener != null) mListener.onFinish((String)msg.obj);
						break;
					case ERROR:
						if(mListener != null) mListener.onError();
						break;
				}
				return true;
			}
		});
	}

	public void setOnProgressListener(final OnProcessListener listener)
	{
		mListener = listener;
	}

	public void start()
	{
		new Thread(this).start();
	}

	@Override
	public void run()
	{
		mMainHandler.sendEmptyMessage(START);
		// The audio tools are pointed at the temp directory before any temp path is requested.
		AudioConfig.setTempFolderPath(FileUtils.getTempDir() + File.separator);

		mOutputFilePath = checkVideoOutputPath();//判断用户外部输入路径是否合法

		if(mProcessInfo.is_silence_play || FileUtils.isFileExists(mProcessInfo.m_bg_music_path))//先处理音乐
		{
			mAudioPath = handleMixMusic();
			// If the music pipeline gives no file and silence was not requested, the video's own
			// AAC track is extracted and used.
			if(!FileUtils.isFileExists(mAudioPath) && !mProcessInfo.is_silence_play)
			{
				mAudioPath = FileUtils.getTempPath(".aac");
				VideoUtils.getAacFromVideo(mProcessInfo.m_video_path, mAudioPath);
			}

			boolean result = false;
			try
			{
				result = VideoUtils.muxerAudioVideo(mProcessInfo.m_video_path, mAudioPath, mOutputFilePath);
				if(!result)    //合成失败就把结果路径值为空
				{
					mOutputFilePath = null;
				}
			}
			catch(Throwable e)
			{
				mOutputFilePath = null;
			}

			clearCache();//清理缓存
			sendUIMessage(FINISH, mOutputFilePath);
		}
		else
		{
			File f = new File(mProcessInfo.m_video_path);
			if(f.exists())
			{
				try
				{
					// A failed copy is logged and reported as FINISH with a null path.
					org.apache.commons.io.FileUtils.copyFile(f, new File(mOutputFilePath));
				}
				catch(Throwable t)
				{
					t.printStackTrace();
					mOutputFilePath = null;
				}
			}
			clearCache();//清理缓存
			sendUIMessage(FINISH, mOutputFilePath);
		}
	}

	private void sendUIMessage(int message, String path)
	{
		Message mes = mMainHandler.obtainMessage();
		mes.what = message;
		mes.obj = path;
		mMainHandler.sendMessage(mes);
	}

	private void clearCache()
	{
		if(mProcessInfo.is_clear_temp_cache)
		{
			FileUtils.clearTempFiles();//清理缓存
		}
	}

	/**
	 * With is_silence_play, the music alone is clipped and faded, or null is returned when there
	 * is no music file. Otherwise the clipped music is mixed with the video's soundtrack at full
	 * volume for both, falling back to the clip alone, and then faded out. Without music, the
	 * video's AAC track is extracted.
	 */
	private String handleMixMusic()
	{
		String result = null;
		if(mProcessInfo.is_silence_play)
		{
			//判断用户是否要给聚合的视频添加音效，如果没有的话
			if( FileUtils.isFileExists(mProcessInfo.m_bg_music_path))//裁减背景音，生成aac
			{
				result = clipMusic(false);
			}
		}
		else
		{
			//音乐混合的输出目录
			String bg_audio_path = FileUtils.getTempPath(".aac");
			if(FileUtil.isFileExists(mProcessInfo.m_bg_music_path))//裁减背景音，生成aac
			{
				String clip_audio_path = clipMusic(true);
				if(!VideoUtils.mixBgAudioNew(mProcessInfo.m_video_path, 1.0, clip_audio_path, 1.0, false, bg_audio_path, 0.0, 1.0))//视频与音乐混合(视频的音轨音量为100%，背景音乐为100%)
				{
					FileUtils.delete(bg_audio_path);
					bg_audio_path = clip_audio_path;//如果混合合成失败了，就用裁减的aac文件
				}

				// The fade length comes from the mixed or fallback file, so it matches the audio
				// actually used.
				double m = calculateFadeoutMesc(bg_audio_path);
				String tempAudio2 = newTempAudioFile(bg_audio_path);
				if(VideoUtils.audioFadeOut(bg_audio_path, tempAudio2, (int)m))//音乐淡出
				{
					result = tempAudio2;
				}
				else
				{
					result = bg_audio_path;
				}
			}
			else //如果用户没有设置背景音，那么就从视频提取音频
			{
				VideoUtils.getAacFromVideo(mProcessInfo.m_video_path, bg_audio_path);
				result = bg_audio_path;
			}
		}
		return result;
	}

	/**
	 * Cuts the music from m_bg_music_start for the video's length, both divided by 1000 into
	 * seconds, repeating the music if so set. The fade-out is applied only when isMix is false,
	 * and the volume adjustment always. A result shorter than the video is also extended to the
	 * video length plus 0.1 s.
	 */
	private String clipMusic(boolean isMix)
	{
		String result = null;
		double video_duration = VideoUtils.getDurationFromVideo(mProcessInfo.m_video_path);//获取视频的时长
		String tempAudio1 = newTempAudioFile(mProcessInfo.m_bg_music_path);
		boolean isCut = VideoUtils.clipAudioExpand(mProcessInfo.m_bg_music_path, tempAudio1, mProcessInfo.is_repeat_music, (mProcessInfo.m_bg_music_start) / 1000.0, (mProcessInfo.m_bg_music_start + video_duration) / 1000.0);
		if(!isCut)//裁减或拼接
			tempAudio1 = mProcessInfo.m_bg_music_path;//如果裁减失败了，就用原aac文件

		String tempAudio2 = null;
		if(isMix)
		{
			tempAudio2 = tempAudio1;
		}
		else
		{
			double m = calculateFadeoutMesc(tempAudio1);
			tempAudio2 = newTempAudioFile(tempAudio1);
			if(!VideoUtils.audioFadeOut(tempAudio1, tempAudio2, (int)m))//音乐淡出
			{
				tempAudio2 = tempAudio1;
			}
		}

		double audio_duration = VideoUtils.getDurationFromAudio(tempAudio2);//获取音乐的时长
		if(audio_duration < video_duration)//如果视频时长大于音乐时长，就延长音乐
		{
			String tempAudio3 = newTempAudioFile(tempAudio2);
			boolean isVolume = VideoUtils.volumeAdjust(tempAudio2, tempAudio3, mProcessInfo.m_bg_volume_adjust);//音量调整
			if(!isVolume)
			{
				tempAudio3 = tempAudio2;
			}

			String tempAudio4 = newTempAudioFile(tempAudio3);
			boolean isExpand = VideoUtils.expandAudioDuration(tempAudio3, tempAudio4, (video_duration / 1000.0) + 0.1, 0, audio_duration / 1000.0);//音乐延长
			if(isExpand)
			{
				result = tempAudio4;//如果延长成功了，就用延长后的文件
			}
			else
			{
				result = tempAudio3;
			}
		}
		else
		{
			String tempAudio3 = newTempAudioFile(tempAudio2);
			boolean isVolume = VideoUtils.volumeAdjust(tempAudio2, tempAudio3, mProcessInfo.m_bg_volume_adjust);//音量调整
			if(isVolume)
			{
				result = tempAudio3;//如果调整成功了，就用调整后的文件
			}
			else
			{
				result = tempAudio2;
			}
		}
		return result;
	}

	/**
	 * Defaults to 1. For durations over 1 s whose fractional part exceeds 0.2, the fade covers the
	 * last whole second plus the fraction, rounded. Example: 5500 gives 5.5 s, and 5.5 - (5 - 1) =
	 * 1.5, rounded to 2. A value of 5100 keeps 1.
	 */
	public double calculateFadeoutMesc(final String path)
	{
		double m = 1;//默认淡出1s
		double bgmDuration = VideoUtils.getDurationFromAudio(path) / 1000.0;
		if(bgmDuration > 1 && bgmDuration % 1 > 0.2)
		{
			m = bgmDuration - (Math.floor(bgmDuration) - 1);
			m = Math.round(m);
		}
		return m;
	}

	/**
	 * Fills the path only when none was given, choosing the system or app output location by
	 * is_output_video_to_sys.
	 */
	public String checkVideoOutputPath()
	{
		if(TextUtils.isEmpty(mOutputFilePath))
		{
			if(mProcessInfo.is_output_video_to_sys)
			{
				mOutputFilePath = FileUtils.getVideoOutputSysPath();
			}
			else
			{
				mOutputFilePath = FileUtils.getVideoOutputPath();
			}
		}
		return mOutputFilePath;
	}

	/**
	 * Keeps the source's extension for .aac, .wav and .mp3. Any other extension, or null, gives
	 * null.
	 */
	private String newTempAudioFile(final String file)
	{
		if(file == null)
			return null;
		if(file.endsWith(".aac"))
		{
			return FileUtils.getTempPath(".aac");
		}
		if(file.endsWith(".wav"))
		{
			return FileUtils.getTempPath(".wav");
		}
		if(file.endsWith(".mp3"))
		{
			return FileUtils.getTempPath(".mp3");
		}
		return null;
	}

	public interface OnProcessListener
	{
		void onStart();

		void onProgress();

		void onFinish(String result);

		void onError();
	}
}
