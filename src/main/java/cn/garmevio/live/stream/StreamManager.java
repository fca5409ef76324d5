package cn.garmevio.live.stream;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Encodes the camera's preview frames (NV21) to H.264 with the device's encoder and hands the
 * encoded frames and the encoder's config to H264StreamSender, which pushes them to the live
 * server. start() opens the encoder (once the pusher is connected), stop() closes it; frames that
 * come while it is stopped are dropped.
 */
public class StreamManager
{
	private static StreamManager sInstance;

	private int mWidth = 640;
	private int mHeight = 480;
	private MediaCodec mEncoder;
	private H264StreamSender mSender;
	private long mFrameIndex;

	public static synchronized StreamManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new StreamManager();
		}
		return sInstance;
	}

	/**
	 * The size of the frames that encode is handed (the camera's preview size).
	 */
	public synchronized void setVideoSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}

	public synchronized boolean isStreaming()
	{
		return mEncoder != null;
	}

	public synchronized void start()
	{
		if(mEncoder != null)
		{
			return;
		}
		try
		{
			MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			format.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 3);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			mEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mEncoder.start();
			mSender = new H264StreamSender();
			mFrameIndex = 0;
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			release();
		}
	}

	/**
	 * Encodes one preview frame and sends what the encoder gives out.
	 */
	public synchronized void encode(byte[] nv21)
	{
		if(mEncoder == null || nv21 == null)
		{
			return;
		}
		int frameSize = mWidth * mHeight;
		try
		{
			int index = mEncoder.dequeueInputBuffer(10000);
			if(index >= 0)
			{
				ByteBuffer in = mEncoder.getInputBuffer(index);
				in.clear();
				int size = Math.min(nv21.length, Math.min(in.remaining(), frameSize * 3 / 2));
				// NV21 holds V before U; the encoder's semi-planar input takes U first
				byte[] nv12 = new byte[size];
				int luma = Math.min(frameSize, size);
				System.arraycopy(nv21, 0, nv12, 0, luma);
				for(int i = luma; i + 1 < size; i += 2)
				{
					nv12[i] = nv21[i + 1];
					nv12[i + 1] = nv21[i];
				}
				in.put(nv12);
				mEncoder.queueInputBuffer(index, 0, size, mFrameIndex++ * 1000000L / 25, 0);
			}
			drain();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}

	private void drain()
	{
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		while(true)
		{
			int index = mEncoder.dequeueOutputBuffer(info, 0);
			if(index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
			{
				MediaFormat format = mEncoder.getOutputFormat();
				mSender.setConfigBuffers(format.getByteBuffer("csd-0"), format.getByteBuffer("csd-1"));
			}
			else if(index >= 0)
			{
				ByteBuffer out = mEncoder.getOutputBuffer(index);
				out.position(info.offset);
				out.limit(info.offset + info.size);
				if((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
				{
					byte[] config = new byte[info.size];
					out.get(config);
					mSender.setConfig(config);
				}
				else if(info.size > 0)
				{
					mSender.onOutputBuffer(out, info);
				}
				mEncoder.releaseOutputBuffer(index, false);
			}
			else if(index != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
			{
				return;
			}
		}
	}

	public synchronized void stop()
	{
		release();
	}

	private void release()
	{
		if(mEncoder != null)
		{
			try
			{
				mEncoder.stop();
			}
			catch(Throwable ignored)
			{
			}
			mEncoder.release();
		}
		mEncoder = null;
		mSender = null;
	}
}
