/*
 * Draws a home screen with two bitmap buttons, sized and placed as fractions of the screen size.
 * One is a camera image; the other image holds two overlapping circular hit zones. Init scales
 * each bitmap with a matrix and converts the hit circles from the artwork's pixels into screen
 * coordinates. PressBtn maps a touch point to a button ID. onTouchEvent shows that button's
 * pressed image and calls Callback.OnClick only when the release lands on the same button.
 * ClearAll stops touch handling and recycles the bitmaps.
 */
package cn.garmevio.Main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class HomePageView extends View
{
	protected final int NONE = 0;
	public static final int BTN_CAMERA = 1;
	public static final int BTN_PUZZLES = 2;
	public static final int BTN_BEAUTIFY = 4;
	
	protected final int ID_BK = R.drawable.frame_main_bg;
	protected final int ID_CAMERA_BTN_OUT = R.drawable.frame_main_camerabtn_normal; // 相机按钮，未按状态
	protected final int ID_CAMERA_BTN_OVER = R.drawable.frame_main_camerabtn_press; // 相机按钮，按下状态
	protected final int ID_OTHER_BTN_OUT = R.drawable.frame_main_beautifybtn_normal; // 其他按钮，未按状态
	protected final int ID_OTHER_BTN_OVER1 = R.drawable.frame_main_beautifybtn_press; // 其他按钮，按下状态1
	protected final int ID_OTHER_BTN_OVER2 = R.drawable.frame_main_beautifybtn_press2; // 其他按钮，按下状态2
	
	protected final int ID_NEW = R.drawable.frame_main_notifydot2; // 新提示
	
	/**
	 * These are artwork widths on a 480-wide reference screen, and the ratios below are taken
	 * against them. For example, L_O_S is 213 / 480, so the other button spans about 44% of the
	 * screen width.
	 */
	protected final float O_W = 213f;
	protected final float C_W = 440f;
	protected final float P_W = 144f;	
	protected final float SCREEN_W = 480f;
	
	protected final float L_O_S = O_W / SCREEN_W;
	protected final float L_O_CX_W = 0.27f;
	protected final float L_O_CY_H = 0.22f;
	/**
	 * Hit circle centres and radii are measured in the other image's pixels and divided by its
	 * width O_W. The y values are divided by the width too, because Init multiplies all of them by
	 * the shown width.
	 */
	protected final float O1_CX_W = 105f / O_W;
	protected final float O1_CY_W = 105f / O_W;
	protected final float O1_R_W = 79f / O_W;
	protected final float O2_CX_W = 193f / O_W;
	protected final float O2_CY_W = 147f / O_W;
	protected final float O2_R_W = 88f / O_W;
	
	protected final float L_C_S = C_W / SCREEN_W;
	protected final float L_C_CX_W = 0.5f;
	protected final float L_C_CY_H = 0.54f;
	protected final float C_CX_W = 212f / C_W;
	protected final float C_CY_W = 274f / C_W;
	protected final float C_R_W = 133f / C_W;
	
	/**
	 * Pressed images stay null until their button is first pressed; onDraw skips any null bitmap.
	 */
	protected Bitmap m_cameraBtnOut;
	protected Bitmap m_caneraBtnOver;
	protected Bitmap m_otherBtnOut;
	protected Bitmap m_otherBtnOver1;
	protected Bitmap m_otherBtnOver2;
	
	protected Bitmap m_new;
	
	protected Matrix m_cMtx;
	protected Matrix m_oMtx;
	
	protected int m_o1cx;
	protected int m_o1cy;
	protected int m_o1r;
	protected int m_o2cx;
	protected int m_o2cy;
	protected int m_o2r;
	protected int m_ccx;
	protected int m_ccy;
	protected int m_cr;
	protected int m_nx;
	protected int m_ny;
	
	protected Callback m_cb;
	/**
	 * Holds one of the BTN_ values or NONE and chooses which image onDraw uses.
	 */
	protected int m_pressBtnID;
	protected boolean m_uiEnabled;
	
	public HomePageView(Activity context, Callback cb)
	{
		super(context);
		
		Init(context, cb);
	}
	
	protected void Init(Activity context, Callback cb)
	{
		ShareData.InitData(context);
		setBackgroundResource(ID_BK);
		
		m_cb = cb;
		m_pressBtnID = NONE;
		
		m_cameraBtnOut = BitmapFactory.decodeResource(getResources(), ID_CAMERA_BTN_OUT);
		m_otherBtnOut = BitmapFactory.decodeResource(getResources(), ID_OTHER_BTN_OUT);
		
		float locx = ShareData.m_screenWidth * L_O_CX_W;
		float locy = ShareData.m_screenHeight * L_O_CY_H;
		float show_ow = ShareData.m_screenWidth * L_O_S;
		float loScale = show_ow / m_otherBtnOut.getWidth();
		float show_oh = loScale * m_otherBtnOut.getHeight();
		m_oMtx = new Matrix();
		// Translating first centres the bitmap on (locx, locy) at natural size. Scaling about that
		// same point then makes it show_ow wide while the centre stays fixed.
		m_oMtx.postTranslate(locx - m_otherBtnOut.getWidth() / 2f, locy - m_otherBtnOut.getHeight() / 2f);
		m_oMtx.postScale(loScale, loScale, locx, locy);
		
		float show_ox = locx - show_ow / 2f;
		float show_oy = locy - show_oh / 2f;
		
		// On a 480 x 800 screen, show_ow is 213, locx is 129.6 and show_ox is 23.1. So m_o1cx =
		// 105 + 23.1, which is 128, and m_o1r = 79. The y centres also depend on show_oy, which
		// depends on the bitmap's height.
		m_o1cx = (int)(O1_CX_W * show_ow + show_ox);
		m_o1cy = (int)(O1_CY_W * show_ow + show_oy);
		m_o1r = (int)(O1_R_W * show_ow);
		m_o2cx = (int)(O2_CX_W * show_ow + show_ox);
		m_o2cy = (int)(O2_CY_W * show_ow + show_oy);
		m_o2r = (int)(O2_R_W * show_ow);
		
		float lccx = ShareData.m_screenWidth * L_C_CX_W;
		float lccy = ShareData.m_screenHeight * L_C_CY_H;
		float show_cw = ShareData.m_screenWidth * L_C_S;
		float lcScale = show_cw / m_cameraBtnOut.getWidth();
		float show_ch = lcScale * m_cameraBtnOut.getHeight();
		m_cMtx = new Matrix();
		m_cMtx.postTranslate(lccx - m_cameraBtnOut.getWidth() / 2f, lccy - m_cameraBtnOut.getHeight() / 2f);
		m_cMtx.postScale(lcScale, lcScale, lccx, lccy);

		float show_cx = lccx - show_cw / 2f;
		float show_cy = lccy - show_ch / 2f;
		 
		// On a 480 x 800 screen, show_cw is 440, lccx is 240 and show_cx is 20. So m_ccx = 212 +
		// 20 = 232 and m_cr = 133.
		m_ccx = (int)(C_CX_W * show_cw + show_cx);
		m_ccy = (int)(C_CY_W * show_cw + show_cy);
		m_cr = (int)(C_R_W * show_cw);
		
		m_uiEnabled = true;
	}
	
	/**
	 * Turns on anti-aliasing and bitmap filtering so the matrix-scaled bitmaps draw smoothly.
	 */
	private PaintFlagsDrawFilter temp_filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint temp_paint = new Paint();
	
	protected void onDraw(Canvas canvas)
	{
		canvas.save();
		canvas.setDrawFilter(temp_filter);
		temp_paint.setAntiAlias(true);
		temp_paint.setFilterBitmap(true);
		
		Bitmap bmp;
		if(m_pressBtnID == BTN_CAMERA)
		{
			bmp = m_caneraBtnOver;
		}
		else
		{
			bmp = m_cameraBtnOut;
		}
		if(bmp != null)canvas.drawBitmap(bmp, m_cMtx, temp_paint);
		
		if(m_pressBtnID == BTN_BEAUTIFY)
		{
			bmp = m_otherBtnOver1;
		}
		else if(m_pressBtnID == BTN_PUZZLES)
		{
			bmp = m_otherBtnOver2;
		}
		else
		{
			bmp = m_otherBtnOut;
		}
		if(bmp != null)canvas.drawBitmap(bmp, m_oMtx, temp_paint);
		if(m_new != null)canvas.drawBitmap(m_new, m_nx, m_ny, temp_paint);
		
		canvas.restore();
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		// Multi-touch is ignored, yet true is still returned so the view keeps receiving the
		// gesture.
		if(m_uiEnabled && event.getPointerCount() == 1)
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					m_pressBtnID = PressBtn(event.getX(), event.getY());
					if(m_pressBtnID != NONE)
					{
						switch(m_pressBtnID)
						{
							case BTN_CAMERA:
								m_caneraBtnOver = BitmapFactory.decodeResource(getResources(), ID_CAMERA_BTN_OVER);
								break;
							case BTN_BEAUTIFY:
								m_otherBtnOver1 = BitmapFactory.decodeResource(getResources(), ID_OTHER_BTN_OVER1);
								break;
							case BTN_PUZZLES:
								m_otherBtnOver2 = BitmapFactory.decodeResource(getResources(), ID_OTHER_BTN_OVER2);
								break;
						}
						invalidate();
					}
				break;
				case MotionEvent.ACTION_MOVE:
					// Sliding off the pressed button cancels the press. Sliding back does not
					// restore it, since m_pressBtnID is then NONE.
					if(m_pressBtnID != NONE)
					{
						int tempID = PressBtn(event.getX(), event.getY());
						if(m_pressBtnID != tempID)
						{
							m_pressBtnID = NONE;
							invalidate();
						}
					}
				break;
				case MotionEvent.ACTION_UP:
					if(m_pressBtnID != NONE)
					{
						// A click counts only when press and release hit the same button.
						if(m_cb != null && m_pressBtnID == PressBtn(event.getX(), event.getY()))
						{
							m_cb.OnClick(m_pressBtnID);
						}
						m_pressBtnID = NONE;
						invalidate();
					}
				break;
			}
		}
		return true;
	}
	
	public void ClearAll()
	{
		// Touch handling is switched off first, and the nulled bitmaps leave onDraw with no
		// buttons to draw.
		m_uiEnabled = false;
		if(m_cameraBtnOut != null)
		{
			m_cameraBtnOut.recycle();
			m_cameraBtnOut = null;
		}
		if(m_caneraBtnOver != null)
		{
			m_caneraBtnOver.recycle();
			m_caneraBtnOver = null;
		}
		if(m_otherBtnOut != null)
		{
			m_otherBtnOut.recycle();
			m_otherBtnOut = null;
		}
		if(m_otherBtnOver1 != null)
		{
			m_otherBtnOver1.recycle();
			m_otherBtnOver1 = null;
		}
		if(m_otherBtnOver2 != null)
		{
			m_otherBtnOver2.recycle();
			m_otherBtnOver2 = null;
		}
		if(m_new != null)
		{
			m_new.recycle();
			m_new = null;
		}
		
		m_cb = null;	
	}
	
	/**
	 * The camera circle wins any overlap because it is tested first. Inside the other image's
	 * first circle, a point that is also inside the second circle, boundary included, is
	 * BTN_PUZZLES; otherwise it is BTN_BEAUTIFY. A point only in the second circle returns 0,
	 * which equals NONE.
	 */
	protected int PressBtn(float x, float y)
	{
		int result = 0;
		if(m_cr > Spacing(x - m_ccx, y - m_ccy))
		{
			result = BTN_CAMERA;
		}
		else if(m_o1r > Spacing(x - m_o1cx, y - m_o1cy))
		{
			if(m_o2r >= Spacing(x - m_o2cx, y - m_o2cy))
			{
				result = BTN_PUZZLES;
			}
			else
			{
				result = BTN_BEAUTIFY;
			}
		}
		
		return result;
	}
	
	/**
	 * Euclidean distance from a circle centre, compared against that circle's radius.
	 */
	protected float Spacing(float dx, float dy)
	{
		return (float)Math.sqrt(dx * dx + dy * dy);
	}
	
	public interface Callback
	{
		void OnClick(int id);
	}
}
