package cn.garmevio.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.video.encoder2.MediaMuxerWrapper;
import cn.garmevio.video.process.ImageProcessor;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The older camera pages' recording, through the segmented recording of MyRecordManager (one
 * segment a clip). prepare makes the clip's processor (ImageProcessor: encoder2's MediaMuxerWrapper
 * on the SegmentFiles of a folder of the temporary files) for the page's renderer to write the
 * picture into; startRecord starts it, with the microphone's sound (AAC) when the audio is on, and
 * the listener hears the progress on the page's handler, 0 to 100 of the longest clip
 * (MAX_DURATION), which stops it. stopRecord stops it: a clip shorter than MIN_DURATION is not
 * valid, else the listener hears of the stop (the renderer ends the picture) and then of the clip,
 * its tracks written into one mp4 (AVUtils.avMerge, at 25 fps), when the renderer wrote a picture
 * track; with a video uri (a third party's) the clip is copied there too. The background music (an
 * asset) plays over the recording while asked, and the mix listener hears when it starts and ends
 * against the recording's times (MixRecord lays it under the clip).
 */
public class RecordManager implements RecordListener
{
	public static final long MAX_DURATION = 10000;
	public static final long MIN_DURATION = 1000;

	private Context mContext;
	private OnRecordMixListener mMixListener;
	private int mVideoWidth, mVideoHeight, mVideoType;
	private Uri mVideoUri;
	private String mBgMusicPath;
	private MediaPlayer mMusicPlayer;
	private volatile boolean mMusicPlaying;
	private Handler mHandler;
	private OnRecordListener mListener;
	private boolean mAudioEnable;
	private String mDir;
	private MediaMuxerWrapper mMuxer;
	private MyRecordManager mRecord;
	private boolean mResume;
	private long mEndTime;
	public RecordManager(Context context)
	{
		mContext = context.getApplicationContext();
	}

	public boolean isRecordVoiceEnable()
	{
		return mContext.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}

	public void initDefaultPath()
	{
		mDir = FileUtils.getTempDir();
	}

	public void setVideoPath(String dir)
	{
		mDir = dir;
	}

	public void setVideoUri(Uri uri)
	{
		mVideoUri = uri;
	}

	/** The clip's size and type (0 a video, 1 a gif's frames), for the page's renderer. */
	public void setVideoSize(int width, int height)
	{
		mVideoWidth = width;
		mVideoHeight = height;
	}

	public void setVideoType(int type)
	{
		mVideoType = type;
	}

	public void setContext(Context context)
	{
		mContext = context.getApplicationContext();
	}

	public void setOnRecordMixListener(OnRecordMixListener listener)
	{
		mMixListener = listener;
	}

	/** An asset's path; null: no music. */
	public void setBgMusicPath(String path)
	{
		mBgMusicPath = path;
	}

	public boolean hasBgMusic()
	{
		return mBgMusicPath != null;
	}

	public boolean isPlayingMusic()
	{
		return mMusicPlaying;
	}

	/** The music's player, ready to start; a music that cannot be read leaves none. */
	public void initMediaPlayer()
	{
		releaseMusic();
		if(mBgMusicPath == null)
		{
			return;
		}
		MediaPlayer player = null;
		AssetFileDescriptor fd = null;
		try
		{
			player = new MediaPlayer();
			fd = mContext.getAssets().openFd(mBgMusicPath);
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			fd = null;
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					musicEnded();
				}
			});
			player.prepare();
			mMusicPlayer = player;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(player != null)
			{
				player.release();
			}
			if(fd != null)
			{
				try
				{
					fd.close();
				}
				catch(Exception ignored)
				{
				}
			}
		}
	}

	public void startBgMusic()
	{
		if(mMusicPlayer == null)
		{
			initMediaPlayer();
		}
		if(mMusicPlayer == null || mMusicPlaying)
		{
			return;
		}
		mMusicPlayer.seekTo(0);
		mMusicPlayer.start();
		mMusicPlaying = true;
		if(mMixListener != null)
		{
			mMixListener.onAudioStart(mMuxer, System.currentTimeMillis(), mMusicPlayer.getDuration());
		}
	}

	public void stopBgMusic()
	{
		if(mMusicPlayer != null && mMusicPlaying)
		{
			mMusicPlayer.pause();
			musicEnded();
		}
	}

	private void musicEnded()
	{
		mMusicPlaying = false;
		if(mMixListener != null && mMusicPlayer != null)
		{
			mMixListener.onAudioEnd(mMuxer, System.currentTimeMillis(), mMusicPlayer.getDuration());
		}
	}

	private void releaseMusic()
	{
		mMusicPlaying = false;
		if(mMusicPlayer != null)
		{
			mMusicPlayer.release();
			mMusicPlayer = null;
		}
	}

	public void setMessageHandler(Handler handler)
	{
		mHandler = handler;
		if(mRecord != null)
		{
			mRecord.handler = handler();
		}
	}

	public void setAudioRecordEnable(boolean enable)
	{
		mAudioEnable = enable;
	}

	public void setOnRecordListener(OnRecordListener listener)
	{
		mListener = listener;
	}

	public void prepare()
	{
		if(mRecord == null)
		{
			mRecord = new MyRecordManager(mContext, handler());
			mRecord.setRecordListener(this);
		}
		mMuxer = mRecord.prepare(mDir, mAudioEnable).getMuxer();
		if(mListener != null)
		{
			mListener.onPrepare(mMuxer);
		}
		if(mMixListener != null)
		{
			mMixListener.onPrepare(mMuxer, System.currentTimeMillis());
		}
	}

	public void startRecord(boolean resume)
	{
		if(mRecord == null || mMuxer == null)
		{
			return;
		}
		mResume = resume;
		mRecord.start();
	}

	private Handler handler()
	{
		if(mHandler == null)
		{
			mHandler = new Handler(Looper.getMainLooper());
		}
		return mHandler;
	}

	@Override
	public void onSegmentStarted(ImageProcessor processor)
	{
		if(mListener != null)
		{
			if(mResume)
			{
				mListener.onResume();
			}
			else
			{
				mListener.onStart(mMuxer);
			}
		}
		if(mMixListener != null)
		{
			if(mResume)
			{
				mMixListener.onResume();
			}
			else
			{
				mMixListener.onStart(mMuxer, System.currentTimeMillis());
			}
		}
	}

	@Override
	public void onProgress(float progress)
	{
		if(mListener != null)
		{
			mListener.onProgressChange(Math.min(100f, progress));
		}
	}

	public void stopRecord()
	{
		if(mRecord != null)
		{
			mRecord.stop();
		}
	}

	@Override
	public void onSegmentEnded(ImageProcessor processor)
	{
		mEndTime = System.currentTimeMillis();
		long time = processor.getDuration();
		if(time < MIN_DURATION)
		{
			if(mListener != null)
			{
				mListener.onStop(false, time, null);
			}
			if(mMixListener != null)
			{
				mMixListener.onStop(false, time, null, mEndTime);
			}
			return;
		}
		if(mListener != null)
		{
			mListener.onStop(true, time, null);
		}
		mRecord.finishRecord();
	}

	@Override
	public void onFinished(boolean success, long duration, String path)
	{
		if(path != null)
		{
			copyToUri(path);
			if(mMixListener != null)
			{
				mMixListener.onStop(true, duration, path, mEndTime);
			}
			if(mListener != null)
			{
				mListener.onStop(true, duration, path);
			}
		}
		else
		{
			if(mMixListener != null)
			{
				mMixListener.onStop(false, duration, null, mEndTime);
			}
			if(mListener != null)
			{
				mListener.onStop(false, duration, null);
			}
		}
	}

	private void copyToUri(String path)
	{
		if(mVideoUri == null)
		{
			return;
		}
		try(InputStream in = new FileInputStream(path); OutputStream out = mContext.getContentResolver().openOutputStream(mVideoUri))
		{
			byte[] buf = new byte[8192];
			int n;
			while((n = in.read(buf)) > 0)
			{
				out.write(buf, 0, n);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void destroy()
	{
		if(mRecord != null)
		{
			mRecord.destroy();
		}
		releaseMusic();
		mListener = null;
		mMixListener = null;
		mMuxer = null;
	}
}
