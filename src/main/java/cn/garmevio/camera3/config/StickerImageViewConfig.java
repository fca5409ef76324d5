/*
 * Keeps static drawing resources for a sticker thumbnail, and init must run before the rest is
 * used. init sizes the box, border and corner radius through screen scaling, loads the icon bitmap
 * and an empty-state drawable, builds a matrix that scales and places the icon, and prepares
 * circle and rounded-rectangle outlines. getSegment then copies a percentage of either outline
 * into a caller's Path for drawing a partial border.
 */
package cn.garmevio.camera3.config;

import my.zaldeZo.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import cn.garmevio.camera3.util.ScreenAdapter;

public class StickerImageViewConfig {

	private static int cornerRadius;

	private static PathMeasure circleMeasure;
	private static PathMeasure roundRectMeasure;
	private static Bitmap bitmap;

	private static int borderWidth;

	private static int size;

	private static Matrix matrix;

	private static Drawable drawable;

	public static void init(Context context) {

		matrix = new Matrix();

		roundRectMeasure = new PathMeasure();

		circleMeasure = new PathMeasure();

		borderWidth = ScreenAdapter.scaleFor720(4);

		cornerRadius = ScreenAdapter.scaleFor720(10);

		size = ScreenAdapter.scaleFor720(108);

		int iconSize = ScreenAdapter.scaleFor1080(102);

		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.svg_sticker_imageview_normal_v3);

		drawable = context.getResources().getDrawable(R.drawable.svg_sticker_empty_v3);

		// decodeResource returns null when the resource cannot be decoded as a bitmap; the matrix
		// then stays identity.
		if (bitmap != null && !bitmap.isRecycled()) {

			// Scale comes from the width alone and is applied to both axes, so the aspect ratio is
			// kept; the translate centers a square icon, e.g. size 108 and iconSize 102 give an
			// offset of 3 on each side.
			float scale = 1.0f * iconSize / bitmap.getWidth();

			matrix.postScale(scale, scale);

			matrix.postTranslate((size - iconSize) / 2.0f, (size - iconSize) / 2.0f);
		}

		createCirclePath();

		createRoundRectPath();
	}

	private static void createCirclePath() {

		// The radius and the rectangle below are inset by half the border, so a stroke of
		// borderWidth centered on the outline stays inside the size box.
		float radius = size / 2.0f - borderWidth / 2.0f;

		Path path = new Path();

		path.addCircle(size / 2.0f, size / 2.0f, radius, Path.Direction.CW);

		circleMeasure.setPath(path, true);
	}

	private static void createRoundRectPath() {

		final RectF rect = new RectF();

		rect.left = borderWidth / 2.0f;
		rect.top = borderWidth / 2.0f;
		rect.right = size - borderWidth / 2.0f;
		rect.bottom = size - borderWidth / 2.0f;

		Path path = new Path();

		path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

		roundRectMeasure.setPath(path, true);

		// re-measure the rounded rect so that it starts at the middle of the top edge
		Path halfPath = new Path();

		float start = size / 2.0f - cornerRadius;

		roundRectMeasure.getSegment(start, roundRectMeasure.getLength(), halfPath, true);

		halfPath.close();

		roundRectMeasure.setPath(halfPath, true);
	}

	public static void getSegment(float percent, Path path, boolean circle) {

		PathMeasure measure;

		if (circle) {
			measure = circleMeasure;
		} else {
			measure = roundRectMeasure;
		}

		if (measure != null) {

			// percent runs from 0 to 100 of the outline length, so 25 on the circle gives a
			// quarter arc from the path's start; the segment is appended to path, so callers reset
			// it for a fresh result. Before init both measures are null and path is left
			// unchanged.
			measure.getSegment(0, percent / 100.0f * measure.getLength(), path, true);
		}
	}

	public static void getFullSegment(Path path, boolean circle) {

		getSegment(100, path, circle);
	}

	public static int getBorderWidth() {
		return borderWidth;
	}

	public static Drawable getDrawable2() {

		return drawable;
	}

	public static Bitmap getBitmap() {

		return bitmap;
	}

	public static Matrix getMatrix() {

		return matrix;
	}

	public @interface ItemType {

		/**
		 * 贴纸型
		 */
		int NORMAL_STICKER = 20000;

		/**
		 * 微整型
		 */
		int MAKEUP_STICKER = 10000;
	}
}
