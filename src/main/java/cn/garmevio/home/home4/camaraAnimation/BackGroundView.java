/*
 * Draws one filled circle whose paint carries a screen-sized linear gradient between two skin
 * colours, so moving or resizing the circle shows a different part of one fixed gradient. The
 * setters for radius, centre Y and alpha redraw at once, which lets property animators drive them
 * by name. restoreData puts the centre, radius and stored alpha back to their start values.
 */
package cn.garmevio.home.home4.camaraAnimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.ShareData;

public class BackGroundView extends View
{
	private int radius;
	private Paint mPaint;
	private int alpha; //0-255
	private int centerY;
	private int centerX;

	/**颜色**/
	private int topColor;
	private int bottomColor;
	private int type;// 渐变方向  0 表示左上到右下 1 表示上到下  2 表示右上到左下
	private LinearGradient mShader;


	public BackGroundView(Context context)
	{
		super(context);
		init();
	}

	public BackGroundView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public BackGroundView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}


	private void init()
	{
		//默认颜色值
		topColor = ImageUtils.GetSkinColor1(0xffbf699f);
		bottomColor = ImageUtils.GetSkinColor2(0xffbeb2a3);
		type = SysConfig.s_skinColorType; //默认渐变类型


		// Screen centre and its distance to a corner, so the first circle covers every pixel; on a
		// 1080x1920 screen that is (540, 960) with radius sqrt(540²+960²) ≈ 1101.
		centerX = ShareData.m_screenWidth/2;
		centerY = ShareData.m_screenHeight/2;
		radius = (int) Math.sqrt(centerX*centerX+centerY*centerY);
		alpha = 0;

		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		// The shader is built from the colours and type assigned just above, so they must be set
		// first.
		mPaint.setShader(initShader());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Nothing outside the circle is drawn, so a radius below the corner distance shows
		// whatever lies behind this view.
		canvas.drawCircle(centerX, centerY, radius, mPaint);
	}

	public void setRadius(int radius)
	{
		this.radius = radius;
		invalidate();
	}

	public void setPaintAlpha(int alpha)
	{
		this.alpha = alpha;
		// Applied as the view's alpha, which the opening's fade and drop animate, so 255 also
		// clears the 0.5 that a drop leaves behind.
		setAlpha(alpha / 255f);
		invalidate();
	}

	public void setCenterY(int centerY)
	{
		this.centerY = centerY;
		invalidate();
	}

	public int getRadius()
	{
		return radius;
	}

	public int getCenterY()
	{
		return centerY;
	}

	public int getPaintAlpha()
	{
		return alpha;
	}

	public void restoreData()
	{
		// Only the fields are reset: there is no invalidate or setAlpha here, so the view keeps
		// showing its old state until a setter or another redraw runs.
		centerX = ShareData.m_screenWidth/2;
		centerY = ShareData.m_screenHeight/2;
		radius = (int) Math.sqrt(centerX*centerX+centerY*centerY);
		alpha = 0;
	}

	/**  更换颜色值的方法   */
	public void changeColor(){
		// The current colours are passed where init passes fixed defaults; no invalidate follows,
		// so the new gradient shows on the next redraw.
		topColor = ImageUtils.GetSkinColor1(topColor);
		bottomColor = ImageUtils.GetSkinColor2(bottomColor);
		type = SysConfig.s_skinColorType;
		mPaint.setShader(initShader());
	}



	/**
	 * 设置渐变方式以及颜色值
	 *      0 表示左上到右下 1 表示上到下   2 表示 右上到左下
	 * */
	public Shader initShader(){
		LinearGradient shader;
		// Gradient endpoints are fixed to the screen, not to the circle, and CLAMP repeats the end
		// colours beyond them; any type other than 0 or 2, including 1, takes the vertical case.
		if(type==0){
			shader = new LinearGradient(0, 0, ShareData.m_screenWidth, ShareData.m_screenHeight,
					new int[]{topColor, bottomColor}, null, Shader.TileMode.CLAMP);
		}else if(type==2){
			shader = new LinearGradient(ShareData.m_screenWidth, 0, 0, ShareData.m_screenHeight,
					new int[]{topColor, bottomColor}, null, Shader.TileMode.CLAMP);
		}else{
			shader = new LinearGradient(ShareData.m_screenWidth/2, 0, ShareData.m_screenWidth/2, ShareData.m_screenHeight,
					new int[]{topColor, bottomColor}, null, Shader.TileMode.CLAMP);
		}
		return shader;
	}


}
