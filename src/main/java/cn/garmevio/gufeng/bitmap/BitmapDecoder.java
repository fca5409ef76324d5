/*
 * Turns several kinds of source object into Bitmaps: a CameraPhoto or PhotoInfo array (first entry
 * only), an Integer resource id, a String path (an asset URL or a plain file path), or a Bitmap
 * passed through as is. decodeWithOptions mirrors decodeBitmap but forwards BitmapFactory options,
 * and falls back to it when no options are given. getAspectRatio builds on decodeWithOptions with
 * bounds-only decoding. compositeOverlay draws one bitmap into a fractional rectangle of another.
 */
package cn.garmevio.gufeng.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.utils.AssetUtils;

import java.io.InputStream;

public class BitmapDecoder
{
	//从相片对象、相片信息数组或位图取得位图，其他类型返回null
	public static Bitmap decodeSource(Context context, Object obj)
	{
		Bitmap bmp;
		// Both photo branches pass this width and height as the last two arguments of
		// Utils.DecodeFinalImage.
		int mMaxW = 1440;
		int mMaxH = 1920;
		if(obj instanceof CameraPhoto)
		{
			CameraPhoto photo = (CameraPhoto)obj;
			PhotoInfo[] photoInfos = photo.getPhotoInfos();
			// Only the first PhotoInfo is decoded, with its own source, rotation and crop mode.
			bmp = Utils.DecodeFinalImage(context, photoInfos[0].source, photoInfos[0].rotation, -1, photoInfos[0].cropMode, mMaxW, mMaxH);
		}
		else if(obj instanceof PhotoInfo[])
		{
			PhotoInfo[] photoInfos = (PhotoInfo[])obj;
			bmp = Utils.DecodeFinalImage(context, photoInfos[0].source, photoInfos[0].rotation, -1, photoInfos[0].cropMode, mMaxW, mMaxH);
		}
		else if(obj instanceof Bitmap)
		{
			bmp = (Bitmap)obj;
		}
		else
		{
			return null;
		}
		return bmp;
	}

	public static float getAspectRatio(Context context, Object obj)
	{
		Bitmap bmp = null;
		float ratio = 0.000f;
		if(obj != null)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bmp = decodeWithOptions(context, obj, options);
			// A Bitmap input comes back unchanged, so its own size is used; for other inputs the
			// bounds-only decode fills outWidth and outHeight. For example, 1440x1920 gives 0.75.
			ratio = (bmp != null && bmp == obj) ? bmp.getWidth() * 1.000f / bmp.getHeight() : options.outWidth * 1.000f / options.outHeight;
			// Only a bitmap created here is recycled, never the caller's own Bitmap.
			if(bmp != null && bmp != obj)
			{
				bmp.recycle();
			}
		}

		return ratio;
	}

	public static Bitmap decodeBitmap(Context context, Object obj)
	{
		Bitmap bmp = null;
		if(obj != null)
		{
			if(obj instanceof Integer)
			{
				int id = (Integer)obj;
				bmp = BitmapFactory.decodeResource(context.getResources(), id);
			}
			else if(obj instanceof String)
			{
				String path = (String)obj;
				if (path.startsWith("file:///android_asset/")) {
                	String[] tempPath = path.split("file:///android_asset/");
                	bmp = AssetUtils.decodeAssetBitmap(context, tempPath[tempPath.length - 1]);
                } else if (AssetUtils.fileExists(path)) {
                	bmp = BitmapFactory.decodeFile(path);
                }
			}
			else if(obj instanceof Bitmap)
			{
				bmp = (Bitmap)obj;
			}
		}
		return bmp;
	}

	public static Bitmap decodeWithOptions(Context context, Object obj, BitmapFactory.Options options)
	{
		// With no options the result matches decodeBitmap exactly.
		if(options == null)
		{
			return decodeBitmap(context, obj);
		}

		Bitmap bmp = null;
		if(obj != null)
		{
			if(obj instanceof Integer)
			{
				int id = (Integer)obj;
				bmp = BitmapFactory.decodeResource(context.getResources(), id, options);
			}
			else if(obj instanceof String)
			{
				String path = (String)obj;
				if (path.startsWith("file:///android_asset/")) {
	            	String[] tempPath = path.split("file:///android_asset/");

	            	InputStream ins = AssetUtils.openAsset(context, tempPath[tempPath.length - 1]);
	            	bmp = BitmapFactory.decodeStream(ins, null, options);
	            	// The asset stream is closed right after decoding, whether or not decoding
	            	// succeeded.
	            	AssetUtils.closeStream(ins);
	            } else if (AssetUtils.fileExists(path)) {
	            	bmp = BitmapFactory.decodeFile(path, options);
	            }
			}
			else if(obj instanceof Bitmap)
			{
				bmp = (Bitmap)obj;
			}
		}
		return bmp;
	}

	public static Bitmap compositeOverlay(Context context, Bitmap src, Object obj, float[] rect)
	{
		// rect is left, top, width and height as fractions of the background's size. Any value
		// above 1 makes the method return src unchanged.
		if(src == null || obj == null || rect == null || rect.length < 4 || rect[0] > 1 || rect[1] > 1 || rect[2] > 1 || rect[3] > 1)
		{
			return src;
		}

		Bitmap back = decodeBitmap(context, obj);
		if(back == null) return src;

		// Background 1000x800 with rect {0.1, 0.2, 0.5, 0.5} gives offset (100, 160) and a 500x400
		// target area.
		float offsetX = rect[0] * back.getWidth();
		float offsetY = rect[1] * back.getHeight();
		float destWidth = rect[2] * back.getWidth();
		float destHeight = rect[3] * back.getHeight();

		// A Canvas needs a mutable bitmap, so an immutable background is replaced by a mutable
		// ARGB_8888 copy.
		if(!back.isMutable()) back = back.copy(Bitmap.Config.ARGB_8888, true);

		Canvas canvas = new Canvas(back);

		//计算缩放比例
		Matrix matrix = new Matrix();
		// Scaling comes before translating, so the offset is in background pixels and is not
		// scaled.
		matrix.postScale(destWidth / src.getWidth(), destHeight / src.getHeight());
		matrix.postTranslate(offsetX, offsetY);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);

		canvas.drawBitmap(src, matrix, paint);

		// If obj was already a mutable Bitmap, it has been drawn into and is returned itself.
		return back;
	}
}
