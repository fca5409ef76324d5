/*
 * Crops single frames out of a larger sheet bitmap using each FrameInfo's offset and size. It
 * keeps the most recently cropped frame so that repeated requests for the same index reuse it.
 */
package cn.garmevio.character.videotext;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 帧序列定义
 */
public class FrameSequence
{

	public String name;

	public FrameInfo[] frames;

	private Bitmap cachedBitmap;

	private int currentIndex = -1;

	public int frameWidth;

	public int frameHeight;

	/**
	 * 获取指定帧的 Bitmap
	 */
	public synchronized Bitmap getFrame(Bitmap frameBitmap, int frameIndex)
	{
		Bitmap resultBitmap = null;
		if(frames != null && frameIndex < frames.length)
		{
			// The cache is keyed only on the index, so a different sheet bitmap with the same
			// index still returns the earlier crop.
			if(currentIndex == frameIndex && cachedBitmap != null)
			{
				resultBitmap = cachedBitmap;
			}else {
				cachedBitmap = renderFrame(frames[frameIndex], frameBitmap);
				resultBitmap = cachedBitmap;
			}
			currentIndex = frameIndex;
		}
		return resultBitmap;
	}

	/**
	 * 渲染指定帧
	 */
	protected Bitmap renderFrame(FrameInfo frame, Bitmap frameBitmap)
	{
		Bitmap resultBitmap = null;
		Canvas canvas;
		if(frameBitmap != null && !frameBitmap.isRecycled() && frame != null)
		{
			resultBitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(resultBitmap);
			// Shifting by the negative offset puts the sheet region at (offsetX, offsetY) at the
			// new bitmap's origin; anything outside width×height is clipped.
			canvas.translate(-frame.offsetX, -frame.offsetY);
			canvas.drawBitmap(frameBitmap, 0, 0, null);
		}
		return resultBitmap;
	}

	/**
	 * 清除缓存
	 */
	public void clearCache()
	{
		// currentIndex is kept, but a null cache forces the next getFrame call to crop again.
		cachedBitmap = null;
	}
}
