/*
 * Bitmap helpers that mix two pictures with a double-exposure filter or apply one of five colour
 * styles through the filter library. The constants carry the style numbers 0 to 4 that
 * ConversionImgColor switches on.
 */
package cn.garmevio.ad42;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.image.filter;
import cn.garmevio.tianutils.MakeBmpV2;

import my.zaldeZo.R;

public class PMixUtils {
	public static final int DODO_STYLE = 0; 				// 嘟嘟风格
	public static final int	GORGEOUS_HEAVY_VARIETY = 1;		// 华丽重彩
	public static final int	SKIN_CARE = 2;					// 润肤凝露 
	public static final int	SUMMER_WIND = 3;				// 漫夏清风
	public static final int MEMORY = 4;						// 怀旧记忆
	
	/**
	 * 转换图片的压缩格式，来达到解决用其它压缩格式加载进来的图片有杂色蒙在图片上的问题。
	 */
	public Bitmap to565(Bitmap bmp) {
		// Returns a mutable RGB_565 copy and recycles the input, so callers must not use bmp
		// afterwards.
		Bitmap bitmap;
		bitmap = bmp.copy(Bitmap.Config.RGB_565, true);
		bmp.recycle();
		return bitmap;
	}

	/**
	 * Returns bA as it is when bB is null and bA is live, returns bB when bA is null, and returns
	 * a mix when both are live. Any other mix of null or recycled inputs returns null.
	 */
	public Bitmap MixBmp(Bitmap bA, Bitmap bB, int A1_B0) {
		if (bB != null || (bA == null || bA.isRecycled())) {
			Bitmap bC = null;
			if(bB != null && bA == null && !bB.isRecycled()){
				bA = bB;
			}else{
				if (bB != null && bA != null && !bB.isRecycled() && !bA.isRecycled()) {
					// Uses a fixed inver of 0 and composite operator 62, and passes A1_B0 through
					// as the alpha percentage.
					bC = DoubleExposeMix(bA, bB, 0, 62, A1_B0);
				}
					bA = bC;
			}
		}

		return bA;
		}
	
	public static Bitmap DoubleExposeMix(Bitmap destA, Bitmap maskB, int inver, int compoperator, int alpha){
		// alpha is a percentage mapped to 0–255: 50 gives 127 (127.5 truncated) and 100 gives 255.
		int opacity = (int) ((alpha / 100f) * 255);
		// Both inputs are copied to mutable ARGB_8888 before filtering, so the filter works on
		// copies rather than on the caller's bitmaps.
		destA = destA.copy(Bitmap.Config.ARGB_8888, true);
		maskB = maskB.copy(Bitmap.Config.ARGB_8888, true);
		return filter.doubleExpose(destA, maskB, inver, compoperator, opacity);
	}
	
	public static Bitmap ConversionImgColor(Context context, Bitmap bmp, int num) {
		// Filters only ARGB_8888 input; null, any other config, or a num outside 0 to 4 returns
		// null.
		if (bmp == null || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
			return null;
		}
		Bitmap bitmap = null;
			switch (num) {
			case 0:
				bitmap = filter.studio(bmp);
				break;
			case 1:
				Bitmap tempMask = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.vivomask);// 透明通道遮罩
				// The mask is rebuilt at the photo's width and height before the filter takes it.
				Bitmap mask = MakeBmpV2.CreateFixBitmapV2(tempMask, 0, 0, 2, bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
				bitmap = filter.Vivo(bmp, mask);
				break;
			case 2:
				bitmap = filter.crazyBeautyDefault(bmp, 0);
				break;
			case 3:
				bitmap = filter.vale(bmp);
				break;
			case 4:
				tempMask = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.tru_mask1);// 透明通道遮罩
				mask = MakeBmpV2.CreateFixBitmapV2(tempMask, 0, 0, 2, bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
				tempMask = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.tru_mask2);// 透明通道遮罩
				Bitmap mask2 = MakeBmpV2.CreateFixBitmapV2(tempMask, 0, 0, 2, bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
				bitmap = filter.trudirect(bmp, mask, mask2);
			default:
				break;
			}
			return bitmap;
	}
	
	
}
