/*
 * Applies painterly brush strokes to an ARGB_8888 bitmap in place and returns that same bitmap,
 * using stamp images loaded from app resources. A caller first calls initOilMaskBitmap with one of
 * the brush type constants, which loads either the single shared maskBitmap or the splashBitmaps
 * array. The matching OilsMask_ method is then called per touch point. Each method scales the
 * stamp against the longest side of the image, rotates it, and either hands it to a
 * PocoNativeFilter painting routine or draws tinted copies itself with a Canvas.
 * releaseOilMaskBitmap frees both slots and clears the native point state.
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

public class PocoOilMask {
	/**
	 * Single stamp shared by the Vangogh, Crayon, Charcoal, Sketches01, Sketches02 and Sketches04
	 * brushes; loading any of those types replaces it.
	 */
	private static Bitmap maskBitmap = null;

	/**
	 * Stamp set shared by the Splash brush (eleven images) and the Sketches03 brush (three
	 * images); loading either type replaces the array.
	 */
	private static Bitmap[] splashBitmaps = null;

	private static int splashCount = 11;
	private static int sketches03Count = 3;//素描画笔3

	/**
	 * Type codes compared by initOilMaskBitmap to choose which resources to load; each has a
	 * matching OilsMask_ method.
	 */
	public static int Vangogh = 0;//梵高画笔
	public static int Crayon = 1;//蜡笔画笔
	public static int Charcoal = 2;//炭条
	public static int Splash = 3;//泼墨
	public static int Sketches01 = 4;//素描画笔1
	public static int Sketches02 = 5;//素描画笔2
	public static int Sketches03 = 6;//素描画笔3
	public static int Sketches04 = 7;//素描画笔4

	/**
	 * Decodes a resource at its stored pixel size, because inScaled is false and no density
	 * scaling is applied. It returns a mutable ARGB_8888 copy and recycles the decoded original,
	 * so the caller owns the only returned bitmap.
	 */
	public static Bitmap decodeBmpARGB(Context context, int bitmapid)
	{
		BitmapFactory.Options opFactory = new BitmapFactory.Options();
		opFactory.inScaled = false;
		Bitmap tmp = BitmapFactory.decodeResource(context.getResources(), bitmapid,opFactory);
		opFactory.inScaled = true;

		Bitmap bitmap = tmp.copy(Bitmap.Config.ARGB_8888, true);
		tmp.recycle();
		return bitmap;
	}

	/**
	 * Must run before the brush method of the same type, because those methods read the static
	 * slots filled here. For single-stamp types the old maskBitmap is recycled before the new one
	 * is decoded. A type that matches no constant loads nothing and leaves both slots as they
	 * were.
	 */
	public static void initOilMaskBitmap(Context context, int type)
	{
		if (type == Vangogh) {
			if (maskBitmap != null) {
				maskBitmap.recycle();
			}
			maskBitmap = decodeBmpARGB(context, R.drawable.oilmask_fangao);
		} else if (type == Crayon) {
			if (maskBitmap != null) {
				maskBitmap.recycle();
			}
			maskBitmap = decodeBmpARGB(context, R.drawable.oilmask_labi);
		} else if (type == Charcoal) {
			if (maskBitmap != null) {
				maskBitmap.recycle();
			}
			maskBitmap = decodeBmpARGB(context, R.drawable.oilmask_tantiao);
		} else if (type == Splash) {
			// The old stamp set is recycled before the array is replaced, so its bitmaps are not
			// kept alive alongside the new ones.
			recycleSplashBitmaps();
			splashBitmaps = new Bitmap[splashCount];
			splashBitmaps[0] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa0);
			splashBitmaps[1] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa1);
			splashBitmaps[2] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa2);
			splashBitmaps[3] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa3);
			splashBitmaps[4] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa4);
			splashBitmaps[5] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa5);
			splashBitmaps[6] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa6);
			splashBitmaps[7] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa7);
			splashBitmaps[8] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa8);
			splashBitmaps[9] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa9);
			splashBitmaps[10] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_posa10);
		} else if(type == Sketches01) {
			if (maskBitmap != null) {
				maskBitmap.recycle();
			}
			maskBitmap = decodeBmpARGB(context, R.drawable.oilmask_sk01);
		} else if(type == Sketches02) {
			if (maskBitmap != null) {
				maskBitmap.recycle();
			}
			maskBitmap = decodeBmpARGB(context, R.drawable.oilmask_sk02);
		} else if(type == Sketches03) {
			recycleSplashBitmaps();
			splashBitmaps = new Bitmap[sketches03Count];
			splashBitmaps[0] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_sk3_1);
			splashBitmaps[1] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_sk3_2);
			splashBitmaps[2] = PocoOilMask.decodeBmpARGB(context, R.drawable.oilmask_sk3_3);
		} else if(type == Sketches04) {
			if (maskBitmap != null) {
				maskBitmap.recycle();
			}
			maskBitmap = decodeBmpARGB(context, R.drawable.oilmask_sk04);
		}
	}
	
	/**
	 * Recycles every non-null bitmap in the current stamp array, but leaves the array and its
	 * entries in place; the callers above assign a new array right after.
	 */
	private static void recycleSplashBitmaps() {
		if (splashBitmaps != null) {
			for (Bitmap b : splashBitmaps) {
				if (b != null) {
					b.recycle();
				}
			}
		}
	}

	/**
	 * Frees both stamp slots and sets them to null, so every brush method that checks for a
	 * missing stamp returns its input unchanged until initOilMaskBitmap runs again.
	 */
	public static void releaseOilMaskBitmap() {
		if (maskBitmap != null) {
			maskBitmap.recycle();
			maskBitmap = null;
		}
		if (splashBitmaps != null) {
			int len = splashBitmaps.length;
			for (int k = 0; k < len; k++) {
				if (splashBitmaps[k] != null) {
					splashBitmaps[k].recycle();
					splashBitmaps[k] = null;
				}
			}
			splashBitmaps = null;
		}
		PocoNativeFilter.clearPoints();
	}
	
	public static Bitmap OilsMask_Vangogh(Bitmap bmp, Bitmap bmp1, int x, int y, int strength) 
	{
		// Only ARGB_8888 input is painted; any other config, or null, is returned untouched.
		if(bmp == null || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
			return bmp;
		}
		
		if(maskBitmap == null || maskBitmap.isRecycled()) 
			return bmp;	
		
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int w_mask = maskBitmap.getWidth();
		int h_mask = maskBitmap.getHeight();
		//梵高笔刷
		int max_w_h = Math.max(w, h); 
		int max_wm_hm = Math.max(w_mask, h_mask);
		// A larger strength lowers the divisor and so enlarges the stamp. At strength 50, with an
		// image longest side of 2048 and a mask longest side of 256, the divisor is 13.5 and the
		// ratio is 2048 / 3456, about 0.59.
		float max_wm_hm_temp = 20f - strength * 0.13f;
		float ratio = max_w_h / (max_wm_hm_temp * max_wm_hm);
		//笔刷旋转角度
		int theta = PocoNativeFilter.OilmaskgetAngle(x, y);
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		matrix.postRotate(theta);
		// Builds a new bitmap from the scaled and rotated mask. Its size is the bounding box of
		// the transformed mask, so rotation can make it larger than the scaled mask alone.
		Bitmap scaled_oilmask = Bitmap.createBitmap(maskBitmap, 0, 0, w_mask, h_mask, matrix, true); 
	    
		// At strength 50 the radius is (int)(1.0 + 0.5) + 2 = 3, and on a 2048-pixel image the
		// intensity is (int)(2 * 20 + 0.5) = 40. Intensity grows in proportion to image size, so
		// strokes look alike at any resolution.
		int radius = (int)(strength / 50.0 + 0.5) + 2; // 玻璃笔半径
		int intensity = (int)((max_w_h / 1024.0f) * (strength * 0.2 + 10) + 0.5);
		PocoNativeFilter.PaintingMask01(bmp, bmp1, scaled_oilmask, x, y, radius, intensity, 100); //透明度  
		// The transformed stamp is made on every call, so it is recycled here once the native
		// routine has finished with it.
		scaled_oilmask.recycle();
		scaled_oilmask = null;
		
		return bmp;
	}
	
	public static Bitmap OilsMask_Crayon(Bitmap bmp, Bitmap bmp1, int x, int y, int strength)
	{
		if(bmp == null || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
			return bmp;
		}
		
		if(maskBitmap == null || maskBitmap.isRecycled()) 
			return bmp;	
		
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int w_mask = maskBitmap.getWidth();
		int h_mask = maskBitmap.getHeight();
		//蜡笔笔刷
		int max_w_h = Math.max(w, h); 
		int max_wm_hm = Math.max(w_mask, h_mask);
		float max_wm_hm_temp = 21f - strength * 0.08f;
		float ratio = max_w_h / (max_wm_hm_temp * max_wm_hm);
		//笔刷旋转角度
		Random generator = new Random(); 
		// This brush ignores stroke direction and turns each stamp by a random whole angle from 0
		// to 359 degrees.
		int theta = generator.nextInt(360); //数值随机  
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		matrix.postRotate(theta);
		Bitmap scaled_oilmask = Bitmap.createBitmap(maskBitmap, 0, 0, w_mask, h_mask, matrix, true); 
	    
		// At strength 100 the radius is (int)(5 + 0.5) + 1 = 6, and on a 1024-pixel image the
		// intensity is (int)(15 + 0.5) = 15.
		int radius = (int)(strength / 20.0 + 0.5) + 1; // 玻璃笔半径
		int intensity = (int)((max_w_h / 1024.0f) * (strength * 0.08 + 7) + 0.5);
		PocoNativeFilter.PaintingMask01(bmp, bmp1, scaled_oilmask, x, y, radius, intensity, 255); //透明度  
		scaled_oilmask.recycle();
		scaled_oilmask = null;
		
		return bmp;
	}
	
	public static Bitmap OilsMask_Charcoal(Bitmap bmp, Bitmap bmp1, int x, int y, int strength)
	{
		if(bmp == null || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
			return bmp;
		}
		
		if(maskBitmap == null || maskBitmap.isRecycled()) 
			return bmp;	
		
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int w_mask = maskBitmap.getWidth();
		int h_mask = maskBitmap.getHeight();
		//炭条笔刷
		int max_w_h = Math.max(w, h); 
		int max_wm_hm = Math.max(w_mask, h_mask);
		float max_wm_hm_temp = 25f - strength * 0.15f;
		float ratio = max_w_h / (max_wm_hm_temp * max_wm_hm);
		//笔刷旋转角度
		int theta = PocoNativeFilter.OilmaskgetAngle(x, y);
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		matrix.postRotate(theta);
		Bitmap scaled_oilmask = Bitmap.createBitmap(maskBitmap, 0, 0, w_mask, h_mask, matrix, true); 
	    
		// Radius is fixed at zero for this brush, so only intensity and the alpha of 150 change
		// with strength.
		int radius = 0; // 玻璃笔半径
		int intensity = (int)((max_w_h / 1024.0f) * (strength * 0.11 + 6) + 0.5);
		PocoNativeFilter.PaintingMask01(bmp, bmp1, scaled_oilmask, x, y, radius, intensity, 150); //透明度  
		scaled_oilmask.recycle();
		scaled_oilmask = null;
		
		return bmp;
	}
	
	public static Bitmap OilsMask_Splash(Bitmap bmp, Bitmap bmp1, int x, int y, int strength)
	{
		if(bmp == null || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
			return bmp;
		}
		
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int max_w_h = Math.max(w, h);
		// Spread used to jitter each point. On a 1024-pixel image it is 7168 / 100 = 71, giving
		// offsets of about -35 to +36 pixels on each axis.
		int random_width = max_w_h * 7 / 100; // 用于位移偏移
	
		//泼墨笔刷
		int radius = (int)((max_w_h / 1024.0f) * (strength * 0.4 + 25) + 0.5);
		// Points come back as interleaved x,y pairs, hence the halving below. At strength 50 on a
		// 1024-pixel image the radius passed in is (int)(45 + 0.5) = 45. A null result means
		// nothing is drawn.
		int[] points = PocoNativeFilter.getPoints1(x, y, radius);
		if (points == null) {
			return bmp;
		}

		int nPoints = points.length / 2;
		for (int i = 0; i < nPoints; i++) {
			int x1 = (int)(-random_width / 2 + (random_width + 1) * Math.random());
			int y1 = (int)(-random_width / 2 + (random_width + 1) * Math.random());
			x1 += points[i * 2];
			y1 += points[i * 2 + 1];
			// Jittered points that fall outside the image are skipped, because getPixel would
			// throw for them.
			if (x1 >= 0 && x1 <= w - 1 && y1 >= 0 && y1 <= h - 1) {

				// The stamp takes its colour from bmp1 at the jittered point, not from the canvas
				// being painted.
				int color = bmp1.getPixel(x1, y1);
				int rr = Color.red(color);
				int gg = Color.green(color);
				int bb = Color.blue(color);

				Bitmap scaled_oilmask = null;

				Random generator = new Random();
				int type = generator.nextInt(splashCount);
				if (splashBitmaps != null) {
					// A mutable copy is tinted, so the shared stamp in the array keeps its
					// original pixels for later calls.
					scaled_oilmask = splashBitmaps[type].copy(
							Bitmap.Config.ARGB_8888, true);
				}

				if (scaled_oilmask != null) {
					int w_mask = scaled_oilmask.getWidth();
					int h_mask = scaled_oilmask.getHeight();
					//笔刷缩放比例
					int max_wm_hm = Math.max(w_mask, h_mask);
					float max_wm_hm_temp = 15f - strength * 0.1f;
					float ratio = max_w_h / (max_wm_hm * max_wm_hm_temp);
					//泼墨笔刷覆色
					PocoNativeFilter.PaintingMask(scaled_oilmask, rr, gg, bb);
					//将笔刷画在画布上
					Matrix matrix = new Matrix();
					Paint paint = new Paint();
					Canvas canvas = new Canvas(bmp);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 
							Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
						
					Random generator1 = new Random(); 
					int theta = generator1.nextInt(360); //数值随机  
					// Rotation and scaling are both centred on the stamp's middle, which stays
					// fixed. The translation then puts that middle exactly on (x1, y1).
					matrix.postRotate(theta, (float)(w_mask / 2), (float)(h_mask / 2));
					matrix.postScale(ratio, ratio, (float)(w_mask / 2), (float)(h_mask / 2));
					matrix.postTranslate((float)(x1 - w_mask / 2), (float)(y1 - h_mask / 2));
					paint.setAlpha(255);
					paint.setAntiAlias(true);
					paint.setFilterBitmap(true);
					canvas.drawBitmap(scaled_oilmask, matrix, paint);
					// One copy is made, drawn and recycled for each point that lands inside the
					// image.
					scaled_oilmask.recycle();
					scaled_oilmask = null;

				}
			}
		}
		
		return bmp;
	}
	
	public static Bitmap OilsMask_sketches01(Bitmap bmp, Bitmap bmp1, int x, int y, int strength) {
		if (bmp == null || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
			return bmp;
		}

		if (maskBitmap == null || maskBitmap.isRecycled())
			return bmp;

		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int w_mask = maskBitmap.getWidth();
		int h_mask = maskBitmap.getHeight();
		//素描画笔1
		int max_w_h = Math.max(w, h);
		int max_wm_hm = Math.max(w_mask, h_mask);
		float max_wm_hm_temp = 21f - strength * 0.1f;
		float ratio = max_w_h / (max_wm_hm_temp * max_wm_hm);
		//笔刷旋转角度
		int theta = PocoNativeFilter.OilmaskgetAngle(x, y);
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		matrix.postRotate(theta);
		Bitmap scaled_oilmask = Bitmap.createBitmap(maskBitmap, 0, 0, w_mask, h_mask, matrix,
				true);

		// At strength 40 the radius is (int)(2 + 0.5) + 3 = 5, and the intensity on a 1024-pixel
		// image is (int)(5.2 + 0.5) = 5.
		int radius = (int) (strength * 0.05 + 0.5) + 3; //半径
		int intensity = (int) ((max_w_h / 1024.0f) * (strength * 0.03 + 4) + 0.5);
		PocoNativeFilter.PaintingMask01(bmp, bmp1, scaled_oilmask, x, y, radius, intensity, 255); //透明度
		scaled_oilmask.recycle();
		scaled_oilmask = null;

		return bmp;
	}

	public static Bitmap OilsMask_sketches02(Bitmap bmp, Bitmap bmp1, int x, int y, int strength) {
		if (bmp == null || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
			return bmp;
		}

		if (maskBitmap == null || maskBitmap.isRecycled())
			return bmp;

		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int w_mask = maskBitmap.getWidth();
		int h_mask = maskBitmap.getHeight();
		//素描笔刷2
		int max_w_h = Math.max(w, h);
		int max_wm_hm = Math.max(w_mask, h_mask);
		float max_wm_hm_temp = 50f - strength * 0.35f;
		float ratio = max_w_h / (max_wm_hm_temp * max_wm_hm);
		//笔刷旋转角度
		int theta = PocoNativeFilter.OilmaskgetAngle(x, y);
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		matrix.postRotate(theta);
		Bitmap scaled_oilmask = Bitmap.createBitmap(maskBitmap, 0, 0, w_mask, h_mask, matrix,
				true);

		int radius = (int) (strength * 0.06 + 0.5) + 5; //半径
		int intensity = (int) ((max_w_h / 1024.0f) * (strength * 0.12 + 5) + 0.5);
		// Passed to PaintingMask02 in the place where the other brushes pass an alpha. It grows
		// one-for-one with strength, for example 170 at strength 50.
		int corrosion = (int) (strength * 1.0 + 0.5) + 120; //腐蚀程度
		PocoNativeFilter.PaintingMask02(bmp, bmp1, scaled_oilmask, x, y, radius, intensity, corrosion);
		scaled_oilmask.recycle();
		scaled_oilmask = null;

		return bmp;
	}

	//素描笔刷3，随机使用三个笔刷之一
	public static Bitmap OilsMask_sketches03(Bitmap bmp, Bitmap bmp1, int x, int y, int strength) {
		if (bmp == null || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
			return bmp;
		}

		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int max_w_h = Math.max(w, h);

		//素描笔刷3
		int randomSize = (int) (strength / 30.0 + 5 + 0.5);
		int random_width = max_w_h * randomSize / 100; // 用于位移偏移
		int radius = (int) ((max_w_h / 1024.0f) * (strength * 0.16 + 8) + 0.5);
		int[] points = PocoNativeFilter.getPoints1(x, y, radius);
		if (points == null) {
			return bmp;
		}

		int nPoints = points.length / 2;
		for (int i = 0; i < nPoints; i++) {
			int x1 = (int) (-random_width / 2 + (random_width + 1) * Math.random());
			int y1 = (int) (-random_width / 2 + (random_width + 1) * Math.random());
			x1 += points[i * 2];
			y1 += points[i * 2 + 1];
			if (x1 >= 0 && x1 <= w - 1 && y1 >= 0 && y1 <= h - 1) {
				//旋转画笔角度为随机角度
				Random generator1 = new Random();
				int theta = generator1.nextInt(360); //数值随机

				int color = bmp1.getPixel(x1, y1);
				int rr = Color.red(color);
				int gg = Color.green(color);
				int bb = Color.blue(color);

				Random generator = new Random();
				int type = generator.nextInt(sketches03Count);
				// Skips the point when no stamp set is loaded, or when the random pick falls
				// outside the array that is currently loaded.
				if (splashBitmaps == null || type < 0 || type >= splashBitmaps.length) {
					continue;
				}

				Bitmap scaled_oilmask = splashBitmaps[type].copy(
						Bitmap.Config.ARGB_8888, true);

				int w_mask = scaled_oilmask.getWidth();
				int h_mask = scaled_oilmask.getHeight();
				//笔刷缩放比例
				int max_wm_hm = Math.max(w_mask, h_mask);
				// Same placement as the Splash brush, but with a divisor of 16 - 0.1 * strength;
				// strength 100 gives 6, so stamps become larger as strength rises.
				float max_wm_hm_temp = 16f - strength * 0.1f;
				float ratio = max_w_h / (max_wm_hm * max_wm_hm_temp);
				//笔刷覆色
				PocoNativeFilter.PaintingMask(scaled_oilmask, rr, gg, bb);
				//将笔刷画在画布上
				Matrix matrix = new Matrix();
				Paint paint = new Paint();
				Canvas canvas = new Canvas(bmp);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

				matrix.postRotate(theta, (float) (w_mask / 2), (float) (h_mask / 2));
				matrix.postScale(ratio, ratio, (float) (w_mask / 2), (float) (h_mask / 2));
				matrix.postTranslate((float) (x1 - w_mask / 2), (float) (y1 - h_mask / 2));
				paint.setAlpha(255);
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				canvas.drawBitmap(scaled_oilmask, matrix, paint);
				scaled_oilmask.recycle();
				scaled_oilmask = null;
			}
		}

		return bmp;
	}

	public static Bitmap OilsMask_sketches04(Bitmap bmp, Bitmap bmp1, int x, int y, int strength) {
		if (bmp == null || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
			return bmp;
		}

		if (maskBitmap == null || maskBitmap.isRecycled())
			return bmp;

		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int w_mask = maskBitmap.getWidth();
		int h_mask = maskBitmap.getHeight();
		//素描笔刷4
		int max_w_h = Math.max(w, h);
		int max_wm_hm = Math.max(w_mask, h_mask);
		float max_wm_hm_temp = 17f - strength * 0.06f;
		float ratio = max_w_h / (max_wm_hm_temp * max_wm_hm);
		//笔刷旋转角度
		int theta = PocoNativeFilter.OilmaskgetAngle(x, y) + (int) (-9 + 19 * Math.random());
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		matrix.postRotate(theta);
		Bitmap scaled_oilmask = Bitmap.createBitmap(maskBitmap, 0, 0, w_mask, h_mask, matrix,
				true);

		int radius = (int) (strength * 0.04 + 0.5) + 3; //半径
		int intensity = (int) ((max_w_h / 1024.0f) * (strength * 0.05 + 4) + 0.5);
		// The alpha of 200 sits between the Charcoal value of 150 and the full 255 used by Crayon
		// and Sketches01.
		PocoNativeFilter.PaintingMask01(bmp, bmp1, scaled_oilmask, x, y, radius, intensity, 200); //透明度
		scaled_oilmask.recycle();
		scaled_oilmask = null;

		return bmp;
	}
	
	/**
	 * Overlays a texture on bitmap1 in place through the native routine, using buffer as its
	 * working bitmap. Null or non-ARGB_8888 input returns bitmap1 unchanged.
	 */
	public static Bitmap oilsMask_Texture(Bitmap bitmap1, Bitmap bitmap2, Bitmap buffer)
	{
		if(bitmap1 == null || bitmap2 == null) {
			return bitmap1;
		}
		
		if (bitmap1.getConfig() != Bitmap.Config.ARGB_8888
				|| bitmap2.getConfig() != Bitmap.Config.ARGB_8888) {
			return bitmap1;
		}

		int w1 = bitmap1.getWidth();
		int h1 = bitmap1.getHeight();
		int w2 = bitmap2.getWidth();
		int h2 = bitmap2.getHeight();
		
		int max_w1_h1 = Math.max(w1, h1);
		int max_w2_h2 = Math.max(w2, h2);
		// Scales the texture so its longest side is one fifteenth of bitmap1's. With a 1500-pixel
		// bitmap1 and a 500-pixel texture the ratio is 0.2, so a 500-wide texture becomes 100
		// wide.
		float ratio = max_w1_h1 / (max_w2_h2 * 15f);
		
		// An empty target of the scaled size is created, and filter.resizeBitmap is given this
		// target together with the source texture. The target is recycled after the native call.
		Bitmap bitmap2Scaled = Bitmap.createBitmap((int)(w2 * ratio), (int)(h2 * ratio),Bitmap.Config.ARGB_8888);
		filter.resizeBitmap(bitmap2Scaled, bitmap2);

		PocoNativeFilter.PaintingTextureMask(bitmap1, buffer, bitmap2Scaled);
		bitmap2Scaled.recycle();
		bitmap2Scaled = null;

		return bitmap1;
	}
}
