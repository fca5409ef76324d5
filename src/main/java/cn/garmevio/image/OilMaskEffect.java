/*
 * Renders painterly stroke effects onto an ARGB_8888 bitmap in place, using stroke textures
 * decoded from drawable resources and held in static fields. loadMask must run first with one of
 * the type constants. The single-texture types fill currentMask, which the apply methods scale by
 * the image's longer side, rotate, and pass with level-derived values to
 * PocoNativeFilter.PaintingMask01 or PaintingMask02. The posa and sk3 types fill maskBitmaps,
 * which the two scatter methods tint and stamp one stroke at a time at jittered points from
 * PocoNativeFilter.getPoints1. Every effect method returns the same inputBitmap object, and
 * release frees both texture stores and clears the point data.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import java.util.Random;

import my.zaldeZo.R;

/**
 * 油画遮罩效果
 */
public class OilMaskEffect
{
	// 遮罩位图资源
	private static Bitmap currentMask;
	/**
	 * Holds the stroke set loaded for typePosa (11 entries) or typeSk3 (3 entries); it is
	 * independent of currentMask, so loading one kind leaves the other in place.
	 */
	private static Bitmap[] maskBitmaps;

	// 各类型遮罩数量
	private static int posaCount = 11;  // posa 遮罩数量
	/**
	 * Each count sizes the array built in loadMask and bounds the random stroke index in the
	 * matching scatter method.
	 */
	private static int sk3Count = 3;    // sk3 遮罩数量

	// 遮罩类型
	public static int typeFangao;
	/**
	 * typeFangao keeps the default 0, so the types run 0 through 7; loadMask compares against
	 * these fields, and a value matching none of them loads nothing.
	 */
	public static int typeLabi = 1;
	public static int typeTantiao = 2;
	public static int typePosa = 3;
	public static int typeSk01 = 4;
	public static int typeSk02 = 5;
	public static int typeSk3 = 6;
	public static int typeSk04 = 7;

	/**
	 * 加载位图
	 * @param context 上下文
	 * @param resId 资源id
	 * @return 位图
	 */
	public static Bitmap loadBitmap(Context context, int resId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turning off density scaling decodes the resource at its stored pixel size, so the scale
		// formulas below work on the texture's actual dimensions.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		options.inScaled = true;
		// Copying gives a mutable ARGB_8888 bitmap whatever the resource's stored format; the
		// decoded original is recycled once the copy exists, so only one bitmap per resource stays
		// allocated.
		Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		bitmap.recycle();
		return newBitmap;
	}

	/**
	 * 加载遮罩
	 * @param context 上下文
	 * @param type 遮罩类型
	 */
	public static void loadMask(Context context, int type)
	{
		// Single-texture types recycle the previous currentMask before replacing it, so a
		// reference to the earlier bitmap must not be used after another load.
		if(type == typeFangao)
		{
			if(currentMask != null) currentMask.recycle();
			currentMask = loadBitmap(context, R.drawable.oilmask_fangao);
		}
		else if(type == typeLabi)
		{
			if(currentMask != null) currentMask.recycle();
			currentMask = loadBitmap(context, R.drawable.oilmask_labi);
		}
		else if(type == typeTantiao)
		{
			if(currentMask != null) currentMask.recycle();
			currentMask = loadBitmap(context, R.drawable.oilmask_tantiao);
		}
		else if(type == typePosa)
		{
			// The old set is recycled entry by entry before a new array of posaCount slots is
			// filled; scatterPosaSprites picks from slots 0 to 10.
			if(maskBitmaps != null) for(Bitmap b : maskBitmaps) if(b != null) b.recycle();
			maskBitmaps = new Bitmap[posaCount];
			maskBitmaps[0] = loadBitmap(context, R.drawable.oilmask_posa0);
			maskBitmaps[1] = loadBitmap(context, R.drawable.oilmask_posa1);
			maskBitmaps[2] = loadBitmap(context, R.drawable.oilmask_posa2);
			maskBitmaps[3] = loadBitmap(context, R.drawable.oilmask_posa3);
			maskBitmaps[4] = loadBitmap(context, R.drawable.oilmask_posa4);
			maskBitmaps[5] = loadBitmap(context, R.drawable.oilmask_posa5);
			maskBitmaps[6] = loadBitmap(context, R.drawable.oilmask_posa6);
			maskBitmaps[7] = loadBitmap(context, R.drawable.oilmask_posa7);
			maskBitmaps[8] = loadBitmap(context, R.drawable.oilmask_posa8);
			maskBitmaps[9] = loadBitmap(context, R.drawable.oilmask_posa9);
			maskBitmaps[10] = loadBitmap(context, R.drawable.oilmask_posa10);
		}
		else if(type == typeSk01)
		{
			if(currentMask != null) currentMask.recycle();
			currentMask = loadBitmap(context, R.drawable.oilmask_sk01);
		}
		else if(type == typeSk02)
		{
			if(currentMask != null) currentMask.recycle();
			currentMask = loadBitmap(context, R.drawable.oilmask_sk02);
		}
		else if(type == typeSk04)
		{
			if(currentMask != null) currentMask.recycle();
			currentMask = loadBitmap(context, R.drawable.oilmask_sk04);
		}
		else if(type == typeSk3)
		{
			// Loading sk3 shrinks maskBitmaps to three entries.
			if(maskBitmaps != null) for(Bitmap b : maskBitmaps) if(b != null) b.recycle();
			maskBitmaps = new Bitmap[sk3Count];
			maskBitmaps[0] = loadBitmap(context, R.drawable.oilmask_sk3_1);
			maskBitmaps[1] = loadBitmap(context, R.drawable.oilmask_sk3_2);
			maskBitmaps[2] = loadBitmap(context, R.drawable.oilmask_sk3_3);
		}
	}

	/**
	 * 用 posa 笔触在随机散点上着色渲染
	 * @param inputBitmap 输入位图
	 * @param originBitmap 取色用的原始位图
	 * @param px 传给本地散点生成的第一个参数
	 * @param py 传给本地散点生成的第二个参数
	 * @param level 强度
	 * @return 处理后的位图
	 */
	public static Bitmap scatterPosaSprites(Bitmap inputBitmap, Bitmap originBitmap, int px, int py, int level)
	{
		// Null or non-ARGB_8888 input is returned as is; originBitmap is sampled at coordinates
		// inside inputBitmap's bounds, so it must be at least as wide and tall.
		if(inputBitmap != null && inputBitmap.getConfig() == Bitmap.Config.ARGB_8888)
		{
			int w = inputBitmap.getWidth();
			int h = inputBitmap.getHeight();

			int maskWidth = Math.max(w, h); // 长边长度

			// 离散点的偏移范围
			int excursion = (maskWidth * 7 / 100);

			// 渲染区略收缩，避免产生边缘裁切现象
			int ww = w - 1;
			int hh = h - 1;

			// Worked example for a 2048x1536 image at level 50: maskWidth 2048, excursion
			// 2048*7/100 = 143, density 50*0.4+25 = 45, and xyCount (int)(2048/1024*45+0.5) = 90
			// points requested.
			double ratioPotrace = level * 0.4 + 25.0; // 散点的密度

			// 生成X,Y随机散点序列, 以长边1024为基准换算
			int xyCount = (int)((float)maskWidth / 1024.0f * ratioPotrace + 0.5);
			// The result is a flat array of x,y pairs read two at a time below; a null result
			// leaves the image untouched.
			int[] origins = PocoNativeFilter.getPoints1(px, py, xyCount);
			if(origins == null) return inputBitmap; // fail

			// 遍历所有随机散点,分别取1个笔触,并进行散点渲染
			int n = origins.length / 2;
			for(int i = 0; i < n; ++i)
			{
				// With excursion 143, offset is -71 and each coordinate moves by an integer from
				// about -71 to 72, since the cast truncates values between -1 and 1 to 0.
				int offset = -excursion / 2;
				double randomX = Math.random();
				int offsetY = (int)(offset + Math.random() * (excursion + 1));
				int x = origins[2 * i] + (int)(randomX * (excursion + 1) + offset);
				int y = origins[2 * i + 1] + offsetY;
				if(x < 0 || x > ww || y < 0 || y > hh) continue; // 确定有效的起始点

				// 当前渲染区RGB色彩取样
				int color = originBitmap.getPixel(x, y);
				int classColorR = Color.red(color);
				int classColorG = Color.green(color);
				int classColorB = Color.blue(color);

				// 随机挑选笔触,避免机械感
				int maskIndex = new Random().nextInt(posaCount);
				Bitmap maskBitmap = null;
				// Each stroke is copied before going to PaintingMask and recycled after drawing,
				// so the loaded textures are never handed to that call; with no set loaded, points
				// are still generated and sampled but nothing is drawn.
				if(maskBitmaps != null) maskBitmap = maskBitmaps[maskIndex].copy(Bitmap.Config.ARGB_8888, true);
				if(maskBitmap != null)
				{
					int m_w = maskBitmap.getWidth();
					int m_h = maskBitmap.getHeight(); // 当前笔触宽高

					// At level 50 ratio is 10, so a 256-pixel stroke on a 2048 image gets ssss =
					// 2048/(10*256) = 0.8; ratio stays positive only while level is below 150.
					float ratio = 15.0f - level * 0.1f; // 笔触缩小因子
					float ssss = maskWidth / (ratio * Math.max(m_w, m_h));

					// 给笔触着色
					PocoNativeFilter.PaintingMask(maskBitmap, classColorR, classColorG, classColorB);

					Matrix matrix = new Matrix();
					Paint paint = new Paint();
					// A new Canvas per sprite draws directly into inputBitmap, so the input must
					// be mutable.
					Canvas canvas = new Canvas(inputBitmap);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					// Rotation and scale both pivot on the stroke centre, which therefore stays
					// put, and the translation then moves that centre onto (x, y); m_w/2 and m_h/2
					// use integer division.
					matrix.postRotate(new Random().nextInt(360), m_w / 2, m_h / 2);
					matrix.postScale(ssss, ssss, m_w / 2, m_h / 2);
					matrix.postTranslate(x - m_w / 2, y - m_h / 2);
					paint.setAlpha(255);
					paint.setAntiAlias(true);
					paint.setFilterBitmap(true);
					canvas.drawBitmap(maskBitmap, matrix, paint);
					maskBitmap.recycle();
				}
			}
		}

		return inputBitmap;
	}

	/**
	 * 应用当前遮罩(PaintingMask01, 不透明度150)
	 * @param inputBitmap 输入位图
	 * @param originBitmap 原始位图
	 * @param px 传给本地方法的第一个参数
	 * @param py 传给本地方法的第二个参数
	 * @param level 强度
	 * @return 处理后的位图
	 */
	public static Bitmap applySoftMask(Bitmap inputBitmap, Bitmap originBitmap, int px, int py, int level)
	{
		if(inputBitmap != null && inputBitmap.getConfig() == Bitmap.Config.ARGB_8888)
		{
			// Nothing is drawn unless a single-texture type was loaded and not since released.
			if(currentMask == null || currentMask.isRecycled()) return inputBitmap;

			int w = inputBitmap.getWidth();
			int h = inputBitmap.getHeight();

			int w2 = currentMask.getWidth();
			int h2 = currentMask.getHeight();

			int maskWidth = Math.max(w, h);
			int maskWidth2 = Math.max(w2, h2);

			float ratioFD = 25.0f - level * 0.15f;
			float ratio8 = (float)maskWidth2 * ratioFD;
			// The scaled texture's longer side equals the image's longer side divided by ratioFD:
			// for a 2048 image at level 50, ratioFD is 17.5 and a 512 texture is scaled by
			// 2048/(512*17.5), about 0.229, giving about 117 pixels.
			float scale_x = (float)maskWidth / ratio8;

			// The angle is derived from px and py, and the same call is used in applyDenseMask,
			// applyPaintingMask02, applyFangaoMask and, with jitter added, applyJitteredMask.
			int angle = PocoNativeFilter.OilmaskgetAngle(px, py);

			Matrix matrix = new Matrix();

			matrix.postScale(scale_x, scale_x);
			matrix.postRotate(angle);
			// createBitmap with a filtering matrix produces a new transformed bitmap, leaving
			// currentMask intact for later calls; the temporary is recycled after PaintingMask01
			// returns.
			Bitmap maskBitmap = Bitmap.createBitmap(currentMask, 0, 0, w2, h2, matrix, true);

			int rad = 0;
			// Adding 0.5 before the cast rounds nonnegative values: at 2048 pixels and level 50,
			// dens = (int)(2*11.5+0.5) = 23, while rad stays 0 in this variant.
			int dens = (int)((float)maskWidth / 1024.0f * (level * 0.11 + 6.0) + 0.5);
			PocoNativeFilter.PaintingMask01(inputBitmap, originBitmap, maskBitmap, px, py, rad, dens, 150);

			maskBitmap.recycle();
		}

		return inputBitmap;
	}

	/**
	 * 应用当前遮罩(PaintingMask01, 不透明度255)
	 * @param inputBitmap 输入位图
	 * @param originBitmap 原始位图
	 * @param px 传给本地方法的第一个参数
	 * @param py 传给本地方法的第二个参数
	 * @param level 强度
	 * @return 处理后的位图
	 */
	public static Bitmap applyDenseMask(Bitmap inputBitmap, Bitmap originBitmap, int px, int py, int level)
	{
		if(inputBitmap != null && inputBitmap.getConfig() == Bitmap.Config.ARGB_8888)
		{
			if(currentMask == null || currentMask.isRecycled()) return inputBitmap;

			int w = inputBitmap.getWidth();
			int h = inputBitmap.getHeight();

			int w2 = currentMask.getWidth();
			int h2 = currentMask.getHeight();

			int maskWidth = Math.max(w, h);
			int maskWidth2 = Math.max(w2, h2);

			// Level 50 on a 2048 image gives ratioFD 16, rad (int)(2.5+0.5)+3 = 6 and dens
			// (int)(2*5.5+0.5) = 11, with the last argument fixed at 255.
			float ratioFD = 21.0f - level * 0.1f;
			float ratio8 = (float)maskWidth2 * ratioFD;
			float scale_x = (float)maskWidth / ratio8;

			int angle = PocoNativeFilter.OilmaskgetAngle(px, py);

			Matrix matrix = new Matrix();

			matrix.postScale(scale_x, scale_x);
			matrix.postRotate(angle);
			Bitmap maskBitmap = Bitmap.createBitmap(currentMask, 0, 0, w2, h2, matrix, true);

			int rad = (int)(0.05 * level + 0.5) + 3;
			int dens = (int)((float)maskWidth / 1024.0f * (level * 0.03 + 4.0) + 0.5);
			PocoNativeFilter.PaintingMask01(inputBitmap, originBitmap, maskBitmap, px, py, rad, dens, 255);

			maskBitmap.recycle();
		}

		return inputBitmap;
	}

	/**
	 * 应用当前遮罩(PaintingMask02)
	 * @param inputBitmap 输入位图
	 * @param originBitmap 原始位图
	 * @param px 传给本地方法的第一个参数
	 * @param py 传给本地方法的第二个参数
	 * @param level 强度
	 * @return 处理后的位图
	 */
	public static Bitmap applyPaintingMask02(Bitmap inputBitmap, Bitmap originBitmap, int px, int py, int level)
	{
		if(inputBitmap != null && inputBitmap.getConfig() == Bitmap.Config.ARGB_8888)
		{
			if(currentMask == null || currentMask.isRecycled()) return inputBitmap;

			int w = inputBitmap.getWidth();
			int h = inputBitmap.getHeight();
			int w2 = currentMask.getWidth();
			int h2 = currentMask.getHeight();
			int size = Math.max(w, h); // 长边长度
			int maskWidth = Math.max(w2, h2);

			// 位图缩放
			float ratioFD = 50.0f - level * 0.35f;
			// Level 50 on a 2048 image gives ratioFD 32.5, so the texture ends up about a 32nd of
			// the longer side; rad is (int)(3.5)+5 = 8 and dens (int)(2*11+0.5) = 22.
			float ratio8 = (float)maskWidth * ratioFD;
			float scale_x = (float)size / ratio8;
			int angle = PocoNativeFilter.OilmaskgetAngle(px, py);
			Matrix matrix = new Matrix();
			matrix.postScale(scale_x, scale_x);
			matrix.postRotate(angle);
			Bitmap maskBitmap = Bitmap.createBitmap(currentMask, 0, 0, w2, h2, matrix, true);
			int rad = (int)(0.06 * level + 0.5) + 5;
			int dens = (int)((float)size / 1024.0f * (0.12 * level + 5.0) + 0.5);
			// Unlike the fixed values passed by the PaintingMask01 callers, the last argument
			// grows with level: level 50 gives (int)(50.5)+120 = 170.
			PocoNativeFilter.PaintingMask02(inputBitmap, originBitmap, maskBitmap, px, py, rad, dens, (int)(level * 1.0 + 0.5) + 120);

			maskBitmap.recycle();
		}

		return inputBitmap;
	}

	/**
	 * 用 sk3 笔触在随机散点上着色渲染
	 * @param inputBitmap 输入位图
	 * @param originBitmap 取色用的原始位图
	 * @param px 传给本地散点生成的第一个参数
	 * @param py 传给本地散点生成的第二个参数
	 * @param level 强度
	 * @return 处理后的位图
	 */
	public static Bitmap scatterRandomSprites(Bitmap inputBitmap, Bitmap originBitmap, int px, int py, int level)
	{
		if(inputBitmap != null && inputBitmap.getConfig() == Bitmap.Config.ARGB_8888)
		{
			int w = inputBitmap.getWidth();
			int h = inputBitmap.getHeight();

			int maskWidth = Math.max(w, h);
			// Level 50 gives ratioPotrace (int)(50/30.0+5.5) = 7, so a 2048 image has excursion
			// 143 and requests xyCount (int)(2*16+0.5) = 32 points.
			int ratioPotrace = (int)(level / 30.0 + 5.0 + 0.5);
			int excursion = maskWidth * ratioPotrace / 100; // 离散点的偏移范围
			int ww = w - 1;
			int hh = h - 1;
			// 生成X,Y随机散点序列, 以长边1024为基准换算
			int xyCount = (int)((float)maskWidth / 1024.0f * (level * 0.16 + 8.0) + 0.5);
			int[] origins = PocoNativeFilter.getPoints1(px, py, xyCount);

			if(origins == null) return inputBitmap; // fail

			int n = origins.length / 2;
			for(int i = 0; i < n; ++i)
			{
				int offset = -excursion / 2;
				double randomX = Math.random();
				int offsetY = (int)(offset + Math.random() * (excursion + 1));
				int x = origins[2 * i] + (int)(randomX * (excursion + 1) + offset);
				int y = origins[2 * i + 1] + offsetY;

				if(x < 0 || x > ww || y < 0 || y > hh) continue; // 确定有效的起始点

				int degree = new Random().nextInt(360);
				int color = originBitmap.getPixel(x, y);
				int classColorR = Color.red(color);
				int classColorG = Color.green(color);
				int classColorB = Color.blue(color);

				// 随机挑选笔触,在当前纹理上渲染一个散点 (包括旋转, 缩放, 着色, 融合)
				int index = new Random().nextInt(sk3Count);
				// The bounds check keeps the index inside whichever set is loaded; with the posa
				// set loaded, only its first three strokes can be chosen.
				if(maskBitmaps != null && index >= 0 && index < maskBitmaps.length)
				{
					// The copy goes to PaintingMask and is recycled after drawing, so the entries
					// of maskBitmaps are never handed to that call.
					Bitmap maskBitmap = maskBitmaps[index].copy(Bitmap.Config.ARGB_8888, true);
					int m_w = maskBitmap.getWidth();
					int m_h = maskBitmap.getHeight(); // 当前笔触宽高
					// 准备缩放参数
					float ratio = 16.0f - level * 0.1f; // 笔触缩小因子
					float ssss = maskWidth / (ratio * Math.max(m_w, m_h));  // 根据纹理大小计算缩放因子

					PocoNativeFilter.PaintingMask(maskBitmap, classColorR, classColorG, classColorB);

					Matrix matrix = new Matrix();
					Paint paint = new Paint();

					// 把当前笔触渲染到基准层上
					Canvas canvas = new Canvas(inputBitmap);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					// Same centre-pivot transform as in scatterPosaSprites; the angle here was
					// drawn before sampling, from its own Random.
					matrix.postRotate(degree, m_w / 2, m_h / 2);
					matrix.postScale(ssss, ssss, m_w / 2, m_h / 2); // 缩放参数
					matrix.postTranslate(x - m_w / 2, y - m_h / 2);  // 平移参数(笔触中心对准散点)
					paint.setAlpha(255); // 当前图层透明度
					paint.setAntiAlias(true);   // 设置抗锯齿
					paint.setFilterBitmap(true);// 设置过滤
					canvas.drawBitmap(maskBitmap, matrix, paint);
					maskBitmap.recycle();
				}
			}
		}

		return inputBitmap;
	}

	/**
	 * 应用当前遮罩（旋转角度带随机抖动）
	 * @param inputBitmap 输入位图
	 * @param originBitmap 原始位图
	 * @param px 传给本地方法的第一个参数
	 * @param py 传给本地方法的第二个参数
	 * @param level 强度
	 * @return 处理后的位图
	 */
	public static Bitmap applyJitteredMask(Bitmap inputBitmap, Bitmap originBitmap, int px, int py, int level)
	{
		if(inputBitmap != null && inputBitmap.getConfig() == Bitmap.Config.ARGB_8888)
		{
			if(currentMask == null || currentMask.isRecycled()) return inputBitmap;

			int w = inputBitmap.getWidth();
			int h = inputBitmap.getHeight();

			int w2 = currentMask.getWidth();
			int h2 = currentMask.getHeight();

			int maskWidth = Math.max(w, h);
			int maskWidth2 = Math.max(w2, h2);

			float ratioFD = 17.0f - level * 0.06f;
			float ratio8 = (float)maskWidth2 * ratioFD;
			float scale_x = (float)maskWidth / ratio8;

			// The cast below truncates toward zero, so the jitter is an integer from -9 to 9, with
			// 0 covering twice the range of any other value.
			int angle = PocoNativeFilter.OilmaskgetAngle(px, py);
			// + 随机角度
			angle += (int)(-9 + Math.random() * 19);

			Matrix matrix = new Matrix();

			matrix.postScale(scale_x, scale_x);
			matrix.postRotate(angle);
			Bitmap maskBitmap = Bitmap.createBitmap(currentMask, 0, 0, w2, h2, matrix, true);

			// Level 50 on a 2048 image gives ratioFD 14, rad (int)(2.5)+3 = 5 and dens
			// (int)(2*6.5+0.5) = 13, with the last argument 200.
			int rad = (int)(0.04 * level + 0.5) + 3;
			int dens = (int)((float)maskWidth / 1024.0f * (level * 0.05 + 4.0) + 0.5);
			PocoNativeFilter.PaintingMask01(inputBitmap, originBitmap, maskBitmap, px, py, rad, dens, 200);

			maskBitmap.recycle();
		}

		return inputBitmap;
	}

	/**
	 * 应用当前遮罩(PaintingMask01, 不透明度100)
	 * @param inputBitmap 输入位图
	 * @param originBitmap 原始位图
	 * @param px 传给本地方法的第一个参数
	 * @param py 传给本地方法的第二个参数
	 * @param level 强度
	 * @return 处理后的位图
	 */
	public static Bitmap applyFangaoMask(Bitmap inputBitmap, Bitmap originBitmap, int px, int py, int level)
	{
		if(inputBitmap != null && inputBitmap.getConfig() == Bitmap.Config.ARGB_8888)
		{
			if(currentMask == null || currentMask.isRecycled()) return inputBitmap;

			int w = inputBitmap.getWidth();
			int h = inputBitmap.getHeight();

			int w2 = currentMask.getWidth();
			int h2 = currentMask.getHeight();

			int maskWidth = Math.max(w, h);
			int maskWidth2 = Math.max(w2, h2);

			// Level 50 on a 2048 image gives ratioFD 13.5, rad (int)(1.5)+2 = 3 and dens
			// (int)(2*20+0.5) = 40, the highest density among the single-texture methods at level
			// 50, with the last argument 100.
			float ratioFD = 20.0f - level * 0.13f;
			float ratio8 = (float)maskWidth2 * ratioFD;
			float scale_x = (float)maskWidth / ratio8;

			int angle = PocoNativeFilter.OilmaskgetAngle(px, py);

			Matrix matrix = new Matrix();

			matrix.postScale(scale_x, scale_x);
			matrix.postRotate(angle);
			Bitmap maskBitmap = Bitmap.createBitmap(currentMask, 0, 0, w2, h2, matrix, true);

			int rad = (int)(level / 50.0 + 0.5) + 2;
			int dens = (int)((float)maskWidth / 1024.0f * (level * 0.2 + 10.0) + 0.5);

			PocoNativeFilter.PaintingMask01(inputBitmap, originBitmap, maskBitmap, px, py, rad, dens, 100);

			maskBitmap.recycle();
		}

		return inputBitmap;
	}

	/**
	 * 应用当前遮罩（随机旋转角度）
	 * @param inputBitmap 输入位图
	 * @param originBitmap 原始位图
	 * @param px 传给本地方法的第一个参数
	 * @param py 传给本地方法的第二个参数
	 * @param level 强度
	 * @return 处理后的位图
	 */
	public static Bitmap applyRandomRotationMask(Bitmap inputBitmap, Bitmap originBitmap, int px, int py, int level)
	{
		if(inputBitmap != null && inputBitmap.getConfig() == Bitmap.Config.ARGB_8888)
		{
			if(currentMask == null || currentMask.isRecycled()) return inputBitmap;

			int w = inputBitmap.getWidth();
			int h = inputBitmap.getHeight();

			int w2 = currentMask.getWidth();
			int h2 = currentMask.getHeight();

			int maskWidth = Math.max(w, h);
			int maskWidth2 = Math.max(w2, h2);

			// Level 50 on a 2048 image gives ratioFD 17, rad (int)(3.0)+1 = 4 and dens
			// (int)(2*11+0.5) = 22.
			float ratioFD = 21.0f - level * 0.08f;
			float ratio8 = (float)maskWidth2 * ratioFD;
			float scale_x = (float)maskWidth / ratio8;

			// 随机角度
			int angle = new Random().nextInt(360);

			// The angle here ignores px and py, so repeated calls with the same inputs rotate the
			// texture differently.
			Matrix matrix = new Matrix();

			matrix.postScale(scale_x, scale_x);
			matrix.postRotate(angle);
			Bitmap maskBitmap = Bitmap.createBitmap(currentMask, 0, 0, w2, h2, matrix, true);

			int rad = (int)(level / 20.0 + 0.5) + 1;
			int dens = (int)((float)maskWidth / 1024.0f * (level * 0.08 + 7.0) + 0.5);
			PocoNativeFilter.PaintingMask01(inputBitmap, originBitmap, maskBitmap, px, py, rad, dens, 255);

			maskBitmap.recycle();
		}

		return inputBitmap;
	}

	/**
	 * 释放所有遮罩位图并清除本地散点数据
	 */
	public static void release()
	{
		// After release the apply methods return their input unchanged and the scatter methods
		// draw nothing until loadMask runs again.
		if(currentMask != null)
		{
			currentMask.recycle();
			currentMask = null;
		}
		if(maskBitmaps != null)
		{
			int length = maskBitmaps.length;
			for(int i = 0; i < length; i++)
			{
				if(maskBitmaps[i] != null)
				{
					maskBitmaps[i].recycle();
					maskBitmaps[i] = null;
				}
			}
			maskBitmaps = null;
		}
		// clearPoints runs even when no textures were loaded.
		PocoNativeFilter.clearPoints();
	}
}
