package cn.garmevio.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.video.encoder2.MediaMuxerWrapper;
import cn.garmevio.video.encoder2.SegmentFiles;

import com.elnenor.media.AVUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * The older camera pages' recording. prepare makes the clip's muxer (encoder2's MediaMuxerWrapper
 * on the SegmentFiles of a folder of the temporary files) for the page's renderer to write the
 * picture into; startRecord starts it, with the microphone's sound (AAC) when the audio is on,
 * and counts the progress on the page's handler, 0 to 100 of the longest clip (MAX_DURATION),
 * which stops it. stopRecord stops it: a clip shorter than MIN_DURATION is not valid, else the
 * listener hears of the stop (the renderer ends the picture) and then of the clip, its tracks
 * written into one mp4 (AVUtils.avMerge, at FPS), when the renderer wrote a picture track; with a
 * video uri (a third party's) the clip is copied there too. The background music (an asset) plays
 * over the recording while asked, and the mix listener hears when it starts and ends against the
 * recording's times (MixRecord lays it under the clip).
 */
public class RecordManager
{
	public static final long MAX_DURATION = 10000;
	public static final long MIN_DURATION = 1000;
	private static final int FPS = 25;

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
	private SegmentFiles mFiles;
	private MediaMuxerWrapper mMuxer;
	private long mStartTime;
	private volatile boolean mRecording;
	private Thread mAudioThread;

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
		try
		{
			MediaPlayer player = new MediaPlayer();
			AssetFileDescriptor fd = mContext.getAssets().openFd(mBgMusicPath);
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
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
		mFiles = new SegmentFiles(mDir + "/" + System.currentTimeMillis());
		mFiles.setMaxDuration(MAX_DURATION);
		mMuxer = new MediaMuxerWrapper(mFiles);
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
		if(mMuxer == null || mRecording)
		{
			return;
		}
		mRecording = true;
		mStartTime = System.currentTimeMillis();
		if(mAudioEnable)
		{
			mAudioThread = new Thread(new AudioTask(mMuxer), "record_audio");
			mAudioThread.start();
		}
		if(mListener != null)
		{
			if(resume)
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
			if(resume)
			{
				mMixListener.onResume();
			}
			else
			{
				mMixListener.onStart(mMuxer, mStartTime);
			}
		}
		handler().post(mProgress);
	}

	private Handler handler()
	{
		if(mHandler == null)
		{
			mHandler = new Handler(Looper.getMainLooper());
		}
		return mHandler;
	}

	private final Runnable mProgress = new Runnable()
	{
		@Override
		public void run()
		{
			if(!mRecording)
			{
				return;
			}
			long time = System.currentTimeMillis() - mStartTime;
			if(mListener != null)
			{
				mListener.onProgressChange(Math.min(100f, time * 100f / MAX_DURATION));
			}
			if(time >= MAX_DURATION)
			{
				stopRecord();
			}
			else
			{
				handler().postDelayed(this, 100);
			}
		}
	};

	public void stopRecord()
	{
		if(!mRecording)
		{
			return;
		}
		mRecording = false;
		handler().removeCallbacks(mProgress);
		joinAudio();
		long end = System.currentTimeMillis();
		long time = end - mStartTime;
		OnRecordListener listener = mListener;
		if(time < MIN_DURATION)
		{
			if(listener != null)
			{
				listener.onStop(false, time, null);
			}
			if(mMixListener != null)
			{
				mMixListener.onStop(false, time, null, end);
			}
			return;
		}
		if(listener != null)
		{
			listener.onStop(true, time, null);
		}
		SegmentFiles files = mMuxer.buildFiles();
		if(files != null && files.isValid())
		{
			files.save();
			String path = files.getDirectory() + "/" + System.currentTimeMillis() + ".mp4";
			String audio = files.getAudioFile() != null ? files.getAudioFile().getPath() : null;
			if(AVUtils.avMerge(audio, files.getVideoFile().getPath(), FPS, files.getRotation(), false, true, path))
			{
				copyToUri(path);
				if(mMixListener != null)
				{
					mMixListener.onStop(true, time, path, end);
				}
				if(listener != null)
				{
					listener.onStop(true, time, path);
				}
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

	private void joinAudio()
	{
		if(mAudioThread != null)
		{
			try
			{
				mAudioThread.join();
			}
			catch(InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			mAudioThread = null;
		}
	}

	public void destroy()
	{
		mRecording = false;
		if(mHandler != null)
		{
			mHandler.removeCallbacks(mProgress);
		}
		joinAudio();
		releaseMusic();
		mListener = null;
		mMixListener = null;
		mMuxer = null;
	}

	/**
	 * The microphone (44.1 kHz, mono) encoded to AAC into the muxer's audio track while recording.
	 */
	private class AudioTask implements Runnable
	{
		private final MediaMuxerWrapper mOut;

		AudioTask(MediaMuxerWrapper out)
		{
			mOut = out;
		}

		@Override
		public void run()
		{
			AudioRecord rec = null;
			MediaCodec codec = null;
			try
			{
				int size = Math.max(4096, AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
				rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
				MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
				format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
				format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
				codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
				codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				codec.start();
				rec.startRecording();
				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
				int track = -1;
				boolean end = false;
				int waits = 0;
				while(!end && (mRecording || ++waits < 100))
				{
					int in = codec.dequeueInputBuffer(10000);
					if(in >= 0)
					{
						ByteBuffer buf = codec.getInputBuffer(in);
						int n = Math.max(0, rec.read(buf, buf.remaining()));
						long pts = (System.currentTimeMillis() - mStartTime) * 1000;
						codec.queueInputBuffer(in, 0, n, pts, mRecording ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
					}
					int out = codec.dequeueOutputBuffer(info, 10000);
					if(out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
					{
						track = mOut.addTrack(codec.getOutputFormat());
					}
					else if(out >= 0)
					{
						end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
						if(track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0)
						{
							mOut.writeSample(track, codec.getOutputBuffer(out), info, false);
						}
						codec.releaseOutputBuffer(out, false);
					}
				}
				mOut.endTrack(track);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(rec != null)
				{
					rec.release();
				}
				if(codec != null)
				{
					codec.release();
				}
			}
		}
	}
}
