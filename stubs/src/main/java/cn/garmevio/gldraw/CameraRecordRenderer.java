package cn.garmevio.gldraw;

import java.nio.IntBuffer;

import cn.garmevio.glfilter.sticker.OnDrawStickerResListener;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.video.encoder2.MediaMuxerWrapper;

/**
 * Stand-in for the older camera pages' GL renderer, which no file of the tree holds (a renderer
 * is not rebuilt here): it draws nothing, so the filter, beauty, shape and sticker settings that
 * the page hands it change nothing and a capture (state 10) hands the page a black frame of the
 * view's width at the page's ratio, less its top padding, so the page's photo path runs on it.
 */
public class CameraRecordRenderer
{
	public interface OnCaptureFrameListener
	{
		/** type 1: a photo; the rows come bottom-up as GL reads them. */
		void onCaptureFrame(int type, IntBuffer data, int width, int height);
	}

	private OnCaptureFrameListener mCaptureListener;
	private OnDrawStickerResListener mStickerListener;
	private int mTopPadding;
	private float mRatio = 4f / 3f;
	private int mWidth, mHeight;

	public void setSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}

	public void setOnCaptureFrameListener(OnCaptureFrameListener listener)
	{
		mCaptureListener = listener;
	}

	/** Nothing is drawn, so no sticker's animation or sound is told to it. */
	public void setOnDrawStickerResListener(OnDrawStickerResListener listener)
	{
		mStickerListener = listener;
	}

	/** Nothing is drawn, so no frame goes to the recording's muxer. */
	public void setMediaMuxerWrapper(MediaMuxerWrapper muxer)
	{
	}

	/** 0 idle, 1 prepared, 3 recording, 4 resumed, 6 paused, 7 stopped, 10 capture one frame. */
	public void setRecordState(int state)
	{
		if(state == 10)
		{
			captureFrame();
		}
	}

	private void captureFrame()
	{
		if(mCaptureListener == null || mWidth <= 0 || mHeight <= 0)
		{
			return;
		}
		int h = Math.min(mHeight, (int)(mWidth * mRatio)) - mTopPadding;
		if(h <= 0)
		{
			return;
		}
		int[] pixels = new int[mWidth * h];
		java.util.Arrays.fill(pixels, 0xff000000);
		mCaptureListener.onCaptureFrame(1, IntBuffer.wrap(pixels), mWidth, h);
	}

	/** Nothing is drawn, so a preview frame changes nothing. */
	public void updatePreviewFrame(byte[] data, int width, int height)
	{
	}

	public void changeCameraFilter(int type)
	{
	}

	public void changeColorFilter(FilterRes res)
	{
	}

	public void changeShapeFilter(int shapeType)
	{
	}

	public void setBeautifyParams(float beauty, float thinFace, float bigEye, float thinNose, float whiteTeeth)
	{
	}

	public void setBeautyEnable(boolean enable)
	{
	}

	public void setShapeEnable(boolean enable)
	{
	}

	public void setStickerEnable(boolean enable)
	{
	}

	public void setFaceAdjustEnable(boolean enable)
	{
	}

	public void setDrawEndingEnable(boolean enable)
	{
	}

	public void setFrameTopPadding(int padding)
	{
		mTopPadding = padding;
	}

	/** ratio: the frame's width over its height (the page hands 1 / its ratio). */
	public void setRatioAndOrientation(float ratio, int orientation, int upCut)
	{
		mRatio = ratio > 0 ? 1f / ratio : mRatio;
	}
}
