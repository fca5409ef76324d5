/*
 * Draws the inherited currentBitmap at the top-left, scaled evenly so its width matches the screen
 * width; a null or recycled bitmap draws nothing.
 */
package cn.garmevio.ad65;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import cn.garmevio.tianutils.AnimationView;
import cn.garmevio.tianutils.ShareData;

public class AnimationView2 extends AnimationView
{

	public AnimationView2(Context context)
	{
		super(context);
	}
	private Matrix matrix = new Matrix();
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(currentBitmap != null && !currentBitmap.isRecycled())
		{
			//图片缩放比例
			float scalex = ShareData.m_screenWidth * 1.0f / currentBitmap.getWidth() * 1.0f;
			// Using the same factor on both axes keeps the aspect ratio: a 1080 screen and a
			// 540-wide bitmap give 2.0.
			matrix.reset();
			matrix.postScale(scalex,scalex);
			matrix.postTranslate(0,0);
			canvas.drawBitmap(currentBitmap, matrix, null);
		}
	}
}
