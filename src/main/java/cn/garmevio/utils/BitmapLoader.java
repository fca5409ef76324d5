/*
 * Decodes a bitmap from a file path, a resource id or a byte array so that it fits a requested
 * pixel area and a share of the heap. A bounds-only pass reads the size, plus the EXIF rotation
 * for JPEG paths. calculateInSampleSize picks a power-of-two subsample, a memory cap may raise it,
 * and decoding retries with a larger sample after each OutOfMemoryError. A final Matrix pass
 * rotates the result and scales it down to about width*height pixels.
 */
package cn.garmevio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.velrivex.utils.CommonUtils;

public class BitmapLoader {
	/**
	 * Fraction of Runtime.maxMemory() that one decoded ARGB_8888 image may take; it is static, so
	 * changing it affects every later call.
	 */
	public static float memoryRatio = 0.2f;

	public static Bitmap decodeBitmap(Context context,Object img, int width, int height) {
		Bitmap bmp = null;
		// 旋转角度
		int degrees = 0;

		// A null img returns null; any type other than String, Integer or byte[] also returns
		// null, because no decode branch assigns bmp.
		if (img != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;

			// 获取原始大小
			if (img instanceof String) {
				CommonUtils.decodeBitmapWithRotation((String) img, opts, false);
				if (opts.outMimeType == null || opts.outMimeType.equals("image/jpeg") == true) {
					degrees = CommonUtils.getExifRotation((String) img);
				}
			}
			else if (img instanceof Integer) {
				BitmapFactory.decodeResource(context.getResources(), (Integer) img, opts);
			}
			else if (img instanceof byte[]){
				byte[] buf = (byte[]) img;
				BitmapFactory.decodeByteArray(buf, 0, buf.length, opts);
			}

			int img_w;
			int img_h;

			// 旋转方向处理
			{
				// Rounds down to a multiple of 90, then swaps width and height for 90 or 270
				// degrees, so the limits apply to the image as it will be displayed.
				degrees = degrees / 90 * 90;
				if(degrees % 180 == 0){
					img_w = opts.outWidth;
					img_h = opts.outHeight;
				}else{
					img_w = opts.outHeight;
					img_h = opts.outWidth;
				}
			}

			// 计算缩放和图片大小
			opts.inSampleSize = calculateInSampleSize(opts, width, height);
			long memory_limit = (long) (Runtime.getRuntime().maxMemory() * BitmapLoader.memoryRatio);
			// Estimates 4 bytes per pixel after subsampling. Example: 4000x3000 with 1000x1000
			// requested gives sample 2, so 2000*1500*4 = 12,000,000 bytes; against a
			// 10,000,000-byte limit the sample becomes ceil(sqrt(48,000,000/10,000,000)) = 3.
			if (img_w / opts.inSampleSize * img_h / opts.inSampleSize * 4 > memory_limit) {
				opts.inSampleSize = (int) Math.ceil(Math.sqrt((double) img_w * img_h * 4 / memory_limit));
			}

			// 加载
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			boolean good = false;
			// Each OutOfMemoryError raises the sample size by one and decodes again.
			do {
				try {
					if (img instanceof String) {
						bmp = CommonUtils.decodeBitmapWithRotation((String) img, opts, false);
					}
					else if (img instanceof Integer) {
						bmp = BitmapFactory.decodeResource(context.getResources(), (Integer) img, opts);
					}
					else if (img instanceof byte[]){
						bmp = BitmapFactory.decodeByteArray((byte[]) img, 0, ((byte[]) img).length, opts);
					}
					good = true;
				} catch (OutOfMemoryError ex) {
					good = false;
					opts.inSampleSize += 1;
				}
			} while (!good);

			// Example: a 2000x1500 result for a 1000x1000 request gives scale
			// sqrt(1,000,000/3,000,000) ≈ 0.577. On OutOfMemoryError the target is halved, with at
			// most three attempts; if all fail, the decoded, unrotated bitmap is returned.
			if (bmp != null && (degrees != 0 || bmp.getWidth() * bmp.getHeight() > width * height)) {
				int fail = 0;
				do {
					try {
						float scale = calculateScale(bmp.getWidth(), bmp.getHeight(), width, height);
						Matrix matrix = new Matrix();
						matrix.postRotate(degrees);
						matrix.postScale(scale, scale);
						bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
						good = true;
					} catch (OutOfMemoryError ex) {
						width /= 2;
						height /= 2;
						good = false;
						fail += 1;
					}
				} while (!good && fail <= 2);
			}
		}
		return bmp;
	}

	/**
	 * Doubles the sample while both halved dimensions stay at or above the request. For 4000x3000
	 * against 1000x1000 it stops at 2, because 1500/4 = 375 is below 1000. It returns 1 when the
	 * image already fits.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
		final int height = opts.outHeight;
		final int width = opts.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Side scale whose square is the area ratio, capped at 1 so images are never enlarged.
	 */
	public static float calculateScale(int width, int height, int reqWidth, int reqHeight) {
		return (float) Math.min(Math.sqrt((reqWidth * 1.0f * reqHeight) / width / height), 1);
	}
}
