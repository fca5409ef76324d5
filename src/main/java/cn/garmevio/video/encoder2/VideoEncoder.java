/*
 * Encodes AVC video from a GL input surface. encodeFrame configures and starts the codec, wrapping
 * its input surface in a FrameRenderer on a RenderContext shared with the calling thread's current
 * EGL context. Frames are drawn after renderFrame makes the surface current, and submitFrame sends
 * them. releaseEncoder frees the renderer and context after the base release.
 */
package cn.garmevio.video.encoder2;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.util.Log;

import com.elnenor.render.egl.FrameRenderer;
import com.elnenor.render.egl.RenderContext;

@SuppressLint("NewApi")
public class VideoEncoder extends BaseEncoder {

	private final int width;
	private final int height;
	private int frameRate = 30;
	private int iFrameInterval = 1;
	private float bitrateFactor = 0.25f;
	private RenderContext renderContext;
	private FrameRenderer frameRenderer;
	/**
	 * Extra flags for the RenderContext, read only when encodeFrame builds one, so they must be
	 * set before preparing.
	 */
	private int contextFlags;

	public VideoEncoder(SegmentMuxer parentMuxer, EncoderConfig config, EncoderListener listener) {
		super(parentMuxer, listener);
		if(config == null || !config.isValid()) {
			throw new IllegalArgumentException("config is invalid");
		}
		audio = true;
		this.label = "video ";
		this.width = config.width;
		this.height = config.height;
		this.frameRate = config.frameRate;
		this.iFrameInterval = config.iFrameInterval;
		this.bitrateFactor = config.qualityScale;
	}

	public void setContextFlags(int flags) {
		contextFlags = flags;
	}

	@Override
	public boolean encodeFrame() throws Exception {
		// A codec that already exists makes this return false without changes, so repeated prepare
		// calls keep the running codec.
		if (codec != null) return false;
		trackIndex = -1;
		eosQueued = false;
		formatChanged = false;

		final MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		// Example: scale 0.25 at 30 fps and 1280x720 gives 0.25 * 30 * 921600 = 6912000 bits per
		// second.
		format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (bitrateFactor * frameRate * width * height));
		format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
		try {
			codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			// The context is built once, sharing the current EGL context, and is kept until
			// releaseEncoder clears it.
			if(renderContext == null) {
				renderContext = new RenderContext(EGL14.eglGetCurrentContext(), contextFlags | 1);
			}
			if(renderContext != null) {
				frameRenderer = new FrameRenderer(renderContext, codec.createInputSurface(), true);
			} else {
				throw new Exception("createInputSurface fail");
			}
			codec.start();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("H264Encoder", "Something failed during recorder init: " + e);
			releaseCodec(false);
			if (this.listener != null) this.listener.onSegmentReady(this, "init fail:" + e);
			throw new RuntimeException("prepare fail");
		}
		if (this.listener != null) {
			try {
				this.listener.onCreated(this);
			} catch (final Throwable e) {
				e.printStackTrace();
				Log.e("H264Encoder", "prepare:", e);
			}
		}
		return true;
	}

	@Override
	protected void releaseEncoder() {
		super.releaseEncoder();
		if(frameRenderer != null){
			frameRenderer.release();
			frameRenderer = null;
		}
		if(renderContext != null) {
			renderContext.release();
			renderContext = null;
		}
	}

	@Override
	protected void queueEndOfStream() {
		// Surface input has no input buffers to queue, so end of stream is signalled on the codec;
		// eosQueued is set even if that call throws.
		if (codec != null) {
			try {
				codec.signalEndOfInputStream();
			} catch(Throwable e) {
				e.printStackTrace();
			}
			eosQueued = true;
		}
	}

	/**
	 * Prepares the codec and its input surface on the calling thread (where the GL context is
	 * current), once.
	 */
	public boolean isPrepared() throws Exception {
		encodeFrame();
		return codec != null;
	}

	public boolean isReady() {
		return isActive();
	}

	public void startRecording() {
		start();
	}

	public void stopRecording() {
		stop();
	}

	/** the encoder's input surface, null until the codec is prepared and after release */
	public FrameRenderer getSurface() {
		return frameRenderer;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public void renderFrame() {
		if(frameRenderer != null) {
			frameRenderer.makeCurrent();
		}
	}

	public void submitFrame() {
		// Nothing is submitted before the codec exists. The renderer gets System.nanoTime as
		// presentation time before swapBuffers hands the frame to the codec surface.
		if (codec == null) return;
		requestEncode();
		if(frameRenderer != null) {
			frameRenderer.setPresentationTime(System.nanoTime());
			frameRenderer.swapBuffers();
		}
	}
}
