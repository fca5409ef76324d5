package cn.garmevio.video.process;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import cn.garmevio.video.encoder2.MediaMuxerWrapper;
import cn.garmevio.video.encoder2.SegmentFiles;

import com.elnenor.media.AVUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * The processor of one video that MyRecordManager records in segments, handed to its listeners as
 * each segment starts and ends: the segments' track files (encoder2's SegmentFiles in a folder),
 * with the muxer that the page's renderer writes the picture into, the microphone's sound (AAC)
 * while a segment runs, and each segment's time. The start time is when the kept segments would
 * have begun had they run as one (0 while none runs); rollback drops the last segment; save writes
 * the kept segments into one mp4 (AVUtils.avMerge).
 */
public class ImageProcessor
{
	private final MediaMuxerWrapper mMuxer;
	private final boolean mAudioEnable;
	private final ArrayList<Long> mTimes = new ArrayList<>();
	private volatile long mStartTime;
	private long mSegmentStart;
	private volatile boolean mRecording;
	private Thread mAudioThread;

	public ImageProcessor(String dir, long maxDuration, boolean audioEnable)
	{
		new File(dir).mkdirs();
		SegmentFiles files = new SegmentFiles(dir);
		files.setMaxDuration(maxDuration);
		mMuxer = new MediaMuxerWrapper(files);
		mAudioEnable = audioEnable;
	}

	public MediaMuxerWrapper getMuxer()
	{
		return mMuxer;
	}

	public long getStartTime()
	{
		return mStartTime;
	}

	public void start()
	{
		mSegmentStart = System.currentTimeMillis();
		mStartTime = mSegmentStart - getDuration();
		mRecording = true;
		if(mAudioEnable)
		{
			mAudioThread = new Thread(new AudioTask(), "record_audio");
			mAudioThread.start();
		}
	}

	/** Ends the segment and gives its time; the next segment's tracks go on in the same files. */
	public long stop()
	{
		mRecording = false;
		joinAudio();
		long time = System.currentTimeMillis() - mSegmentStart;
		mTimes.add(time);
		mStartTime = 0;
		mMuxer.buildFiles();
		return time;
	}

	/** The kept segments' time. */
	public long getDuration()
	{
		long sum = 0;
		for(long time : mTimes)
		{
			sum += time;
		}
		return sum;
	}

	/** Drops the last segment from each track and gives its time (0: none). */
	public long rollback()
	{
		if(mTimes.isEmpty())
		{
			return 0;
		}
		mMuxer.buildFiles().rollback(-1);
		return mTimes.remove(mTimes.size() - 1);
	}

	/** The clip of the kept segments at fps, in the segments' folder; null when none was written. */
	public String save(int fps)
	{
		SegmentFiles files = mMuxer.buildFiles();
		if(!files.isValid())
		{
			return null;
		}
		files.save();
		String path = files.getDirectory() + "/" + System.currentTimeMillis() + ".mp4";
		String audio = files.getAudioFile() != null ? files.getAudioFile().getPath() : null;
		return AVUtils.avMerge(audio, files.getVideoFile().getPath(), fps, files.getRotation(), false, true, path) ? path : null;
	}

	public void release()
	{
		mRecording = false;
		joinAudio();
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

	/**
	 * The microphone (44.1 kHz, mono) encoded to AAC into the muxer's audio track while a segment runs.
	 */
	private class AudioTask implements Runnable
	{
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
						long pts = (System.currentTimeMillis() - mSegmentStart + getDuration()) * 1000;
						codec.queueInputBuffer(in, 0, n, pts, mRecording ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
					}
					int out = codec.dequeueOutputBuffer(info, 10000);
					if(out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
					{
						track = mMuxer.addTrack(codec.getOutputFormat());
					}
					else if(out >= 0)
					{
						end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
						if(track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0)
						{
							mMuxer.writeSample(track, codec.getOutputBuffer(out), info, false);
						}
						codec.releaseOutputBuffer(out, false);
					}
				}
				mMuxer.endTrack(track);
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
