package cn.garmevio.video.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Records what the render thread draws to H.264, on the device's encoder (MediaCodec) with a
 * surface input: prepare() opens the encoder and a window surface of the render thread's EGL
 * context on its input, then tells onPlayEnd (ready); after startEncoding(), each frame that is due
 * (25 a second, isFrameAvailable) is drawn between makeCurrent() and swapBuffers(), which hands the
 * encoder's output to the callback. The input texture is the frame that the render thread draws.
 */
public class TextureVideoRecorder extends VideoRecorder
{
	private static final int FPS = 25;

	private final int mWidth;
	private final int mHeight;
	private int mInputTexture;
	private MediaCodec mEncoder;
	private Surface mInputSurface;
	private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
	private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
	private EGLSurface mSurface = EGL14.EGL_NO_SURFACE;
	private EGLSurface mDrawSurface;
	private EGLSurface mReadSurface;
	private volatile boolean mEncoding;
	private long mStartNanos;
	private long mLastFrameNanos;
	private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();

	public TextureVideoRecorder(Listener listener, int width, int height)
	{
		super(listener);
		// the encoder takes even sizes
		mWidth = width & ~1;
		mHeight = height & ~1;
	}

	public void setInputTexture(int textureId)
	{
		mInputTexture = textureId;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public int getHeight()
	{
		return mHeight;
	}

	/**
	 * Run on the render thread, whose EGL context the encoder's surface shares. False (and onError)
	 * when the recorder is stopped or the encoder or its surface can't be had.
	 */
	public synchronized boolean prepare() throws Exception
	{
		if(mStopped)
		{
			return false;
		}
		if(mEncoder != null)
		{
			return true;
		}
		mDisplay = EGL14.eglGetCurrentDisplay();
		mContext = EGL14.eglGetCurrentContext();
		if(mDisplay == EGL14.EGL_NO_DISPLAY || mContext == EGL14.EGL_NO_CONTEXT)
		{
			mListener.onError(this, "no EGL context");
			return false;
		}
		MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 3);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, FPS);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		mEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
		try
		{
			mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mInputSurface = mEncoder.createInputSurface();
		}
		catch(RuntimeException e)
		{
			release();
			throw e;
		}
		int[] id = new int[1];
		EGL14.eglQueryContext(mDisplay, mContext, EGL14.EGL_CONFIG_ID, id, 0);
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		EGL14.eglChooseConfig(mDisplay, new int[]{EGL14.EGL_CONFIG_ID, id[0], EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
		mSurface = count[0] > 0 ? EGL14.eglCreateWindowSurface(mDisplay, configs[0], mInputSurface, new int[]{EGL14.EGL_NONE}, 0) : null;
		if(mSurface == null || mSurface == EGL14.EGL_NO_SURFACE)
		{
			release();
			mListener.onError(this, "no encoder surface");
			return false;
		}
		mEncoder.start();
		mListener.onStart(this);
		mListener.onPlayEnd(this);
		return true;
	}

	public void startEncoding()
	{
		mStartNanos = System.nanoTime();
		mLastFrameNanos = 0;
		mEncoding = true;
	}

	/**
	 * A frame is due when encoding and a 25th of a second has passed since the last one.
	 */
	public boolean isFrameAvailable()
	{
		return mEncoding && mEncoder != null && (mLastFrameNanos == 0 || System.nanoTime() - mLastFrameNanos >= 1000000000L / FPS);
	}

	/**
	 * Draws go to the encoder's surface until swapBuffers() gives the render thread its own back.
	 */
	public void makeCurrent()
	{
		mDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
		mReadSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
		if(!EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext))
		{
			throw new IllegalStateException("eglMakeCurrent " + EGL14.eglGetError());
		}
	}

	public void swapBuffers()
	{
		mLastFrameNanos = System.nanoTime();
		EGLExt.eglPresentationTimeANDROID(mDisplay, mSurface, mLastFrameNanos - mStartNanos);
		EGL14.eglSwapBuffers(mDisplay, mSurface);
		EGL14.eglMakeCurrent(mDisplay, mDrawSurface, mReadSurface, mContext);
		try
		{
			drain(false);
		}
		catch(IllegalStateException e)
		{
			mListener.onRelease(this);
		}
	}

	private void drain(boolean end)
	{
		while(true)
		{
			int index = mEncoder.dequeueOutputBuffer(mInfo, end ? 10000 : 0);
			if(index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
			{
				MediaFormat format = mEncoder.getOutputFormat();
				if(mCallback != null)
				{
					mCallback.setConfigBuffers(format.getByteBuffer("csd-0"), format.getByteBuffer("csd-1"));
				}
			}
			else if(index >= 0)
			{
				ByteBuffer buffer = mEncoder.getOutputBuffer(index);
				if(mCallback != null && mInfo.size > 0 && (mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0)
				{
					buffer.position(mInfo.offset);
					buffer.limit(mInfo.offset + mInfo.size);
					mCallback.onOutputBuffer(buffer, mInfo);
				}
				mEncoder.releaseOutputBuffer(index, false);
				if((mInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
				{
					return;
				}
			}
			else if(index == MediaCodec.INFO_TRY_AGAIN_LATER)
			{
				return;
			}
		}
	}

	/**
	 * Ends the stream, hands on what the encoder still holds and lets the encoder and its surface go.
	 */
	@Override
	public synchronized void stop()
	{
		mRestarting = true;
		boolean encoding = mEncoding;
		mEncoding = false;
		if(mEncoder != null)
		{
			try
			{
				if(encoding)
				{
					mEncoder.signalEndOfInputStream();
					drain(true);
				}
			}
			catch(IllegalStateException e)
			{
				e.printStackTrace();
			}
			release();
			mListener.onStop(this);
		}
		mRestarting = false;
	}

	private void release()
	{
		if(mSurface != null && mSurface != EGL14.EGL_NO_SURFACE)
		{
			EGL14.eglDestroySurface(mDisplay, mSurface);
		}
		mSurface = EGL14.EGL_NO_SURFACE;
		if(mInputSurface != null)
		{
			mInputSurface.release();
			mInputSurface = null;
		}
		if(mEncoder != null)
		{
			try
			{
				mEncoder.stop();
			}
			catch(IllegalStateException e)
			{
			}
			mEncoder.release();
			mEncoder = null;
		}
	}
}
