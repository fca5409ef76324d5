/*
 * Static image helpers. They reduce the app's photo wrappers to a path, resource id or byte array,
 * read image bounds or decode bitmaps to a requested size, and pick the frame asset whose ratio is
 * closest to a target. They also apply the theme colors held in AppConfig. Decoding methods
 * recycle the intermediate bitmaps they create. Color helpers fall back to a caller default
 * whenever the AppConfig color they check is 0.
 */
package cn.garmevio.advanced;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.flags.AppConfig;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片工具类
 */

public class ImageUtils2
{
	/**
	 * Returns true only for a path to an existing, non-empty regular file whose header decodes to
	 * positive dimensions; only bounds are read, not pixels. A PhotoInfo, the first PhotoInfo of
	 * an array, or a PhotoItem is reduced to its path first. Any other type, including null, gives
	 * false, and an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public static boolean isValidImage(Object val)
	{
		boolean validImage = false;
		if (val instanceof PhotoInfo) {
			val = ((PhotoInfo) val).source;
		} else if (val instanceof PhotoInfo[]) {
			val = ((PhotoInfo[]) val)[0].source;
		} else if (val instanceof PhotoItem) {
			val = ((PhotoItem) val).getPath();
		}
		if (val instanceof String) {
			String path = (String) val;
			File file = new File(path);
			if (file.exists() && file.isFile() && file.length() > 0) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, opts);
				if (opts.outWidth > 0 && opts.outHeight > 0) {
					validImage = true;
				}
			}
		}

		return validImage;
	}

	/**
	 * Returns a preset ratio for aspectRatioType 4 (4:3 or 3:4), 5 (16:9 or 9:16) or 7 (1:1), and
	 * -1 for any other type. Orientation comes from the image bounds read from a path, resource id
	 * or byte array, swapped when a PhotoInfo rotation calls for it.
	 */
	public static float getAspectRatio(Context context, Object src, int aspectRatioType)
	{
		float ret = -1.0f;
		Object infos = src;
		if (src instanceof CameraPhoto) {
			infos = ((CameraPhoto) src).getPhotoInfos();
		}
		int degree = 0;
		if (infos instanceof PhotoInfo[]) {
			PhotoInfo photoInfo = ((PhotoInfo[]) infos)[0];
			degree = photoInfo.rotation;
			src = photoInfo.source;
		}

		// Truncates toward zero to a multiple of 90: 135 becomes 90 and -100 becomes -90.
		degree = (degree / 90) * 90;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		if (src instanceof String) {
			String imagePath = (String) src;
			Utils.DecodeFile(false, imagePath, opts, false);
		} else if (src instanceof Integer) {
			Resources resources = context.getResources();
			int resId = (int) src;
			BitmapFactory.decodeResource(resources, resId, opts);
		} else if (src instanceof byte[]) {
			byte[] data = (byte[]) src;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		}
		int imageWidth = opts.outWidth;
		int imageHeight = opts.outHeight;

		// 宽高对调
		if (degree % 180 != 0) {
			// Swaps without a temporary: 4000x3000 gives t=7000, height 4000 and width 3000. If t
			// overflows it wraps, and the swap still comes out right.
			int t = imageWidth + imageHeight;
			imageHeight = t - imageHeight;
			imageWidth = t - imageHeight;
		}

		// Square images count as portrait, so type 4 gives 0.75 for them.
		boolean landscape = imageWidth > imageHeight;

		switch (aspectRatioType) {
			case 4:
				ret = landscape ? 1.3333334f : 0.75f;
				break;
			case 5:
				ret = landscape ? 1.7777778f : 0.5625f;
				break;
			case 7:
				ret = 1.0f;
				break;
		}

		return ret;
	}

	/**
	 * Collects the non-empty frame paths and their ratios in the order 16:9, 4:3, 1:1, 3:4, 9:16.
	 * It returns the path at the index MathUtils.findClosestIndex picks for ratio, or null when
	 * that index is negative. A res that is not a FrameRes passes empty lists.
	 */
	public static Object findClosestFrameImage(Object res, float ratio)
	{
		Object image = null;
		ArrayList<Object> strList = new ArrayList<>();
		ArrayList<Float> floatList = new ArrayList<>();
		if (res instanceof FrameRes) {
			FrameRes frameRes = (FrameRes) res;
			if (!StringUtils.isEmpty(frameRes.f16_9)) {
				strList.add(frameRes.f16_9);
				floatList.add(1.7777778f);
			}
			if (!StringUtils.isEmpty(frameRes.f4_3)) {
				strList.add(frameRes.f4_3);
				floatList.add(1.3333334f);
			}
			if (!StringUtils.isEmpty(frameRes.f1_1)) {
				strList.add(frameRes.f1_1);
				floatList.add(1.0f);
			}
			if (!StringUtils.isEmpty(frameRes.f3_4)) {
				strList.add(frameRes.f3_4);
				floatList.add(0.75f);
			}
			if (!StringUtils.isEmpty(frameRes.f9_16)) {
				strList.add(frameRes.f9_16);
				floatList.add(0.5625f);
			}
		}

		int index = MathUtils.findClosestIndex(ratio, floatList);
		if (index >= 0) {
			image = strList.get(index);
		}
		return image;
	}

	/**
	 * Returns null when the source type is unsupported or PhotoInfo decoding fails. A PhotoInfo
	 * array is reduced to its first entry, and a PhotoItem to the PhotoInfo that MediaUtils builds
	 * from its path.
	 */
	public static Bitmap decodeImage(Context context, Object src, int reqWidth, int reqHeight)
	{
		Bitmap bmp = null;

		// 获取裁切所需依赖
		if (src instanceof PhotoInfo[]) {
			src = ((PhotoInfo[]) src)[0];
		} else if (src instanceof PhotoItem) {
			src = MediaUtils.getPhotoInfo(((PhotoItem) src).getPath());
		}
		if (src instanceof PhotoInfo) {
			PhotoInfo photoInfo = (PhotoInfo) src;
			int degree = photoInfo.rotation;
			int cutMode = photoInfo.cropMode;
			bmp = Utils.DecodeImage(context, photoInfo.source, degree, -1, reqWidth, reqHeight);
			if (bmp == null) {
				return null;
			}
			//裁切图片
			if (degree != 0 || cutMode != 0 || bmp.getWidth() > reqWidth || bmp.getHeight() > reqHeight) {
				Bitmap bmp2 = BitmapLoader.transform(bmp, degree, cutMode, -1f, reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
				bmp.recycle();
				bmp = bmp2;
			} else if (!bmp.isMutable()) {
				Bitmap tmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
				bmp.recycle();
				bmp = tmp;
			}
		} else if (src instanceof CameraPhoto) {
			Bitmap tmp = ((CameraPhoto) src).decodeScaled(context, reqWidth, reqHeight);
			if (!tmp.isMutable()) {
				bmp = tmp.copy(Bitmap.Config.ARGB_8888, true);
				tmp.recycle();
			} else {
				bmp = tmp;
			}
		} else if (src instanceof String) {
			// A plain path is decoded without rotation and returned as decoded, with no mutability
			// step.
			bmp = Utils.DecodeImage(context, src, 0, -1f, reqWidth, reqHeight);
		}

		return bmp;
	}

	/**
	 * Only FrameRes is handled; any other img returns null. ratioW 3 and ratioH 4 pass 0.75 to the
	 * frame lookup, and the chosen frame is decoded and scaled to the requested size. A failed
	 * decode throws RuntimeException naming the chosen path.
	 */
	public static Bitmap decodeFrameImage(Context context, Object img, int ratioW, int ratioH, int reqWidth, int reqHeight, final String... processors)
	{
		Bitmap fg = null;
		if (img instanceof FrameRes) {
			img = findClosestFrameImage(img, (float) ratioW / (float) ratioH);
			Bitmap tmp = Utils.DecodeImage(context, img, 0, -1f, reqWidth, reqHeight);
			if (tmp != null) {
				fg = BitmapScaler.scale(tmp, reqWidth, reqHeight, -1f, 0, Bitmap.Config.ARGB_8888);
				tmp.recycle();
			} else {
				throw new RuntimeException("MyLog--frame Image does not exist! path:" + img);
			}
		}

		return fg;
	}

	public static void clearTint(Context context, ImageView img)
	{
		if (img != null) {
			img.clearColorFilter();
		}
	}

	public static void setTint(Context context, ImageView img, int primaryColor)
	{
		if (img != null) {
			// SRC_IN keeps the image's alpha and replaces its color, so transparent areas stay
			// transparent.
			img.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
		}
	}

	public static void setTintOrDefault(Context context, ImageView img, int defaultColor)
	{
		if (img != null) {
			if (AppConfig.themeColor != 0) {
				img.setColorFilter(AppConfig.themeColor, PorterDuff.Mode.SRC_IN);
			} else {
				img.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
			}
		}
	}

	public static int getThemeColor()
	{
		return AppConfig.themeColor;
	}

	/**
	 * A color of 0 is replaced by the theme color first. An alpha of 1 returns the color with its
	 * own alpha; any other alpha replaces it with (int)(255*alpha), so 0.5 gives 127.
	 */
	public static int withAlpha(@ColorInt int color, float alpha)
	{
		color = color != 0 ? color : AppConfig.themeColor;
		if (alpha == 1f) {
			return color;
		}
		int a = (int) (255 * alpha);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		return Color.argb(a, r, g, b);
	}

	public static int themeColorOr(int defaultColor)
	{
		if (AppConfig.themeColor == 0) {
			return defaultColor;
		}
		return AppConfig.themeColor;
	}

	public static int themeColorWithAlpha(int defaultColor, float alpha)
	{
		int color = AppConfig.themeColor != 0 ? AppConfig.themeColor : defaultColor;
		if (alpha == 1f) {
			return color;
		}
		int a = (int) (255 * alpha);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		return Color.argb(a, r, g, b);
	}

	public static void applyThemeTint(Context context, ImageView image)
	{
		if (AppConfig.themeColor != 0) {
			setTint(context, image, AppConfig.themeColor);
		}
	}

	/**
	 * The secondary color is used only when both primary and secondary are non-zero; otherwise
	 * defaultColor is returned.
	 */
	public static int resolveColorOr(int defaultColor)
	{
		if (AppConfig.primaryColor != 0 && AppConfig.secondaryColor != 0) {
			return AppConfig.secondaryColor;
		} else {
			return defaultColor;
		}
	}

	public static int themeColorPairOr(int defaultColor)
	{
		if (AppConfig.primaryColor != 0 && AppConfig.secondaryColor != 0) {
			return AppConfig.primaryColor;
		} else {
			return defaultColor;
		}
	}

	/**
	 * An immutable img is copied first, so the caller's bitmap is left untouched and the result
	 * may be a different object; always use the returned bitmap. The theme color, when set, takes
	 * precedence over primaryColor.
	 */
	public static Bitmap tintBitmap(Context context, Bitmap img, int primaryColor)
	{
		if (img != null) {
			if (!img.isMutable()) {
				img = img.copy(Bitmap.Config.ARGB_8888, true);
			}
			Canvas canvas = new Canvas(img);
			if (AppConfig.themeColor == 0) {
				canvas.drawColor(primaryColor, PorterDuff.Mode.SRC_IN);
			} else {
				canvas.drawColor(AppConfig.themeColor, PorterDuff.Mode.SRC_IN);
			}
		}
		return img;
	}

	public static void tintDrawable(Drawable drawable)
	{
		if (AppConfig.themeColor != 0) {
			drawable.setColorFilter(AppConfig.themeColor, PorterDuff.Mode.SRC_IN);
		}
	}

	/**
	 * Returns img unchanged when it is null or no theme color is set.
	 */
	public static Bitmap themeTintBitmap(Context context, Bitmap img)
	{
		if (img != null && AppConfig.themeColor != 0) {
			if (!img.isMutable()) {
				img = img.copy(Bitmap.Config.ARGB_8888, true);
			}
			Canvas canvas = new Canvas(img);
			canvas.drawColor(AppConfig.themeColor, PorterDuff.Mode.SRC_IN);
		}
		return img;
	}

	public static Bitmap circleCrop(Bitmap src, int radius, int circleWidth)
	{
		return circleCrop(src, radius, circleWidth, 0xEEFFFFFF);
	}

	/**
	 * radius is used as the side length of the result, so the circle's real radius is half of it.
	 * Returns null for a null src or a radius of 0 or less.
	 */
	public static Bitmap circleCrop(Bitmap src, int radius, int circleWidth, int circleColor)
	{
		if (src == null || radius <= 0) {
			return null;
		}
		int size;
		// A negative circleWidth enlarges the canvas by twice its size so the ring sits outside
		// the photo: radius 100 and width -10 give size 120 and a photo disk of radius 50.
		if (circleWidth < 0) {
			size = radius - circleWidth - circleWidth;
		} else {
			size = radius;
		}
		float cx = size / 2f;
		float cy = cx;
		Bitmap bgBmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas bgCvs = new Canvas(bgBmp);
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);
		if (circleWidth < 0) {
			bgCvs.drawCircle(cx, cy, cx + circleWidth, p);
		} else {
			bgCvs.drawCircle(cx, cy, cx, p);
		}

		float scaleW = radius / (float) src.getWidth();
		float scaleH = radius / (float) src.getHeight();
		// Using the larger scale makes the shorter side span radius, which center-crops the image;
		// the image is centered and then scaled about the center.
		float scale = scaleW > scaleH ? scaleW : scaleH;
		Matrix m = new Matrix();
		float tx = (size - src.getWidth()) / 2f;
		float ty = (size - src.getHeight()) / 2f;
		m.postTranslate(tx, ty);
		m.postScale(scale, scale, cx, cy);
		p.reset();
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		p.setFilterBitmap(true);
		bgCvs.drawBitmap(src, m, p);

		// True when circleWidth is 0 or at least radius, and in that case no ring is drawn.
		if (circleWidth >= 0 && (circleWidth <= 0 || circleWidth >= radius)) {
			return bgBmp;
		}

		p.reset();
		p.setStyle(Paint.Style.FILL);
		p.setColor(circleColor);
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		Path path = new Path();
		// EVEN_ODD turns the two circles into a ring. With radius 100 and width 8, it runs from
		// radius 50 down to 42, over the photo's edge.
		path.setFillType(Path.FillType.EVEN_ODD);
		path.addCircle(cx, cy, cx, Path.Direction.CW);
		path.addCircle(cx, cy, cx - Math.abs(circleWidth), Path.Direction.CW);
		bgCvs.drawPath(path, p);

		return bgBmp;
	}
}
