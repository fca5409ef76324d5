/*
 * Background Runnable that produces one face-swap result and posts it to its FaceSwapHandler. It
 * first tries the result file cached for its index. Otherwise it checks the three bitmaps, with
 * error codes 1, 2 and 3 for a missing source, model and mask. It then swaps on a mutable copy of
 * the source and reports error 0 if the swapper returns its input unchanged. On success it saves
 * the result as a JPEG, records the path for that index, and posts message 1.
 */
package cn.garmevio.gufeng.bitmap;

import android.graphics.Bitmap;

import cn.garmevio.framework.TempFileCache;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.utils.AssetUtils;

import com.elnenor.faceswapsdk.FaceSwapper;

class FaceSwapTask implements Runnable
	{

		final FaceSwapHandler handler;
		final int index;
		final Bitmap sourceBitmap;
		final Bitmap modelBitmap;
		final Bitmap maskBitmap;
		final FaceLandmarks face;
		final float[] modelPoints;
		final float[] maskPoints;
		final float featureAlpha;

		FaceSwapTask(FaceSwapHandler handler, int index, Bitmap sourceBitmap, Bitmap modelBitmap, Bitmap maskBitmap, FaceLandmarks face, float[] modelPoints, float[] maskPoints, float featureAlpha)
		{
			this.handler = handler;
			this.index = index;
			this.sourceBitmap = sourceBitmap;
			this.modelBitmap = modelBitmap;
			this.maskBitmap = maskBitmap;
			this.face = face;
			this.modelPoints = modelPoints;
			this.maskPoints = maskPoints;
			this.featureAlpha = featureAlpha;
		}

		@Override
		public void run()
		{
			// Cache hit: the previously saved result is reloaded and no swap runs.
			if (handler.imagePaths[index] != null)
			{
				Bitmap bmp = AssetUtils.loadBitmap(handler.imagePaths[index]);
				if (bmp != null)
				{
					handler.resultBitmap = bmp;
					handler.sendEmptyMessage(1);
					return;
				}
			}

			if (sourceBitmap == null)
			{
				handler.resultBitmap = null;
				handler.sendEffectError(1); //数据错误
				return;
			}
			if (modelBitmap == null)
			{
				handler.resultBitmap = null;
				handler.sendEffectError(2); //效果数据错误
				return;
			}
			if (maskBitmap == null)
			{
				handler.resultBitmap = null;
				handler.sendEffectError(3); //效果数据错误
				return;
			}

			// The swapper gets a mutable ARGB_8888 copy rather than the caller's bitmap, and the
			// copy is recycled on every path below.
			Bitmap src = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
			Bitmap dst = null;

			try
			{
				// An exception is printed and leaves dst null, which is then reported as error 1.
				dst = FaceSwapper.swapFace(src, face, modelBitmap, modelPoints, maskBitmap, maskPoints, featureAlpha);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// When the swapper returns the same object it was given, it counts as no effect.
			if (dst == src)
			{
				src.recycle();
				handler.sendEffectError(0); //相同结果错误
				return;
			}
			src.recycle();

			if (dst == null)
			{
				handler.sendEffectError(1); //数据错误
				return;
			}

			handler.resultBitmap = dst;
			// The path is stored before the save, so a later request with the same index takes the
			// cache branch.
			handler.imagePaths[index] = TempFileCache.allocatePathFor(handler.pageRef.get());
			AssetUtils.saveBitmap(handler.resultBitmap, Bitmap.CompressFormat.JPEG, handler.imagePaths[index], true, false);

			// Posted only after the file write, so the page sees the result once it is cached.
			handler.sendEmptyMessage(1);
		}
	}
