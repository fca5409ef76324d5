/*
 * Shows a photo with a filtered copy blended over it, and lets the user pan, pinch-zoom and
 * double-tap-zoom the pair. SetImg builds the base image item, fits it to the view and sizes the
 * viewport. setMask or setMaskImage builds the overlay item, and CreateViewBuffer must run before
 * anything is drawn. onDraw clips to the viewport, draws the base bitmap, then draws the overlay
 * at the filter alpha unless compare mode is on. Touch handlers change the shared origin
 * transform; on release, DoAnim computes a target scale and offset that onDraw steps toward each
 * frame from the tween progress.
 */
package cn.garmevio.filterBeautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.display.BaseView2;
import cn.garmevio.graphics.Shape;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.transitions.TweenLite;

import java.util.ArrayList;

/**
 * 滤镜view
 */
public class FilterView extends BaseView2
{
	/*
	 * 接口
	 */
	public interface ControlCallback
	{
		/**
		 * Called with true when one or two fingers go down, and with false after release handling.
		 */
		void isTouchDown(boolean isTouch);//设置touch监听
		/**
		 * Used by SetImg, with the view's origin size, when no ready bitmap is passed.
		 */
		Bitmap MakeShowImg(Object info, int width, int height);
		Bitmap MakeOutputImg(Object info, int width, int height);//合成时用
	}
	/************************** 变量 **************************/
	private ShapeEx m_maskItem = null;//滤镜效果图
	/**
	 * Its geometry (size, position, fit scale) also drives the viewport, the clip and the
	 * overlay's drawing matrix.
	 */
	private ShapeEx m_orgItem = null;//原图（不包括滤镜效果的图）

	private ControlCallback mCb;

	/************************** 临时变量 **************************/
	private float[] temp_dst = new float[8];//点阵坐标
	private float[] temp_src = new float[8];//点阵坐标



	/**
	 * Gates onDraw; set by CreateViewBuffer and cleared by ClearViewBuffer, which ReleaseMem also
	 * calls.
	 */
	private boolean m_drawable = false;//手机状态是否可画
	/**
	 * When true the overlay is skipped and touch editing is disabled.
	 */
	private boolean m_compare = false;
	private boolean mIsTouch = false;
	private boolean m_isClick = false;//单点click
	/**
	 * Time of the last qualifying tap; zero means there is no pending first tap.
	 */
	private long m_doubleClickTime = 0;//双击间隔时间
	private float m_doubleClickX = 0;//双击X位置
	private float m_doubleClickY = 0;//双击Y位置
	private int def_click_size;//判定为点击的最大移动距离


	/**
	 * Overlay opacity as a percentage from 0 to 100, turned into a 0–255 paint alpha at draw time.
	 */
	private int mFilterAlpha;

	/************************** 常量缓存 **************************/
	//临时变量
	private PaintFlagsDrawFilter temp_filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);


	/************************** 根据面部位置 初始图片位置动画 **************************/
	public int  def_face_anim_type = 258;//脸部定位动画方式
	/**
	 * Duration in milliseconds of the release animations; def_anim_type is the mode passed to the
	 * tween for edge snaps.
	 */
	private int def_anim_time = 400;
	private int def_anim_type = 18;
	private TweenLite m_tween = new TweenLite();
	/**
	 * Start values and total changes of the running animation, written by DoAnim; onDraw sets each
	 * origin value to start + total * progress.
	 */
	private float anim_old_scale;
	private float anim_ds;
	private float anim_old_x;
	private float anim_dx;
	private float anim_old_y;
	private float anim_dy;
	private Paint mPaint;
	private Matrix mMatrix;
	public FilterView(Context context,int frW,int frH)
	{
		super(context,frW,frH);
		// The origin transform may scale from 0.3 to 5; DoAnim never targets less than DEF_SCALE.
		m_origin.MAX_SCALE = 5.0f;
		m_origin.MIN_SCALE = 0.3f;
		m_origin.DEF_SCALE = 1;

		// Finger travel beyond this many pixels turns a tap into a drag; it is also the largest
		// allowed distance between the two taps of a double tap.
		def_click_size = ShareData.PxToDpi_xhdpi(20);
		mMatrix = new Matrix();
		mPaint = new Paint();
		mPaint.setFilterBitmap(true);
		mPaint.setAntiAlias(true);
		m_uiEnabled = true;
		mFilterAlpha=80;//默认滤镜透明度为80;
	}

	public void InitData(ControlCallback cb)
	{
		mCb = cb;
	}


	/**
	 * Must be called before anything shows, since onDraw draws nothing while m_drawable is false.
	 */
	public void CreateViewBuffer()
	{
		ClearViewBuffer();
		
		m_drawable = true;
	}

	public void ClearViewBuffer()
	{	
		m_drawable = false;
	}

	public void UpdateUI()
	{
		invalidate();
	}

	//释放所有ui可以释放的内存
	public void ReleaseMem()
	{
		ClearViewBuffer();

		// Each bitmap is recycled only when present and not already recycled, and the item
		// reference is dropped in that same case.
		if(m_orgItem != null && m_orgItem.m_bmp != null && !m_orgItem.m_bmp.isRecycled())
		{
			m_orgItem.m_bmp.recycle();
			m_orgItem = null;
		}

		if(m_maskItem != null && m_maskItem.m_bmp != null && !m_maskItem.m_bmp.isRecycled())
		{
			m_maskItem.m_bmp.recycle();
			m_maskItem = null;
		}
		mCb = null;
	}




	/**
	 * Needs InitData first when showBmp is null, because the bitmap then comes from the callback.
	 * Example: a 720x1280 origin and a 1440x1440 bitmap give fit scale min(0.5, 0.889) = 0.5, max
	 * scale min(1.0, 1.778) = 1.0 and min scale 0.15.
	 */
	public void SetImg(Object obj, Bitmap showBmp)
	{
		//创建原图对象
		m_orgItem = new ShapeEx();
		if(showBmp != null)
		{
			m_orgItem.m_bmp = showBmp;
		}
		else
		{
			m_orgItem.m_bmp = mCb.MakeShowImg(obj, m_origin.m_w, m_origin.m_h);
		}
		m_orgItem.m_w = m_orgItem.m_bmp.getWidth();
		m_orgItem.m_h = m_orgItem.m_bmp.getHeight();
		m_orgItem.m_centerX = m_orgItem.m_w/2f;
		m_orgItem.m_centerY = m_orgItem.m_h/2f;
		// Centres the bitmap on the origin in logic coordinates before any scaling.
		m_orgItem.m_x = m_origin.m_centerX - m_orgItem.m_centerX ;
		m_orgItem.m_y = m_origin.m_centerY - m_orgItem.m_centerY;

		float scale1 = (float)m_origin.m_w / (float)m_orgItem.m_w;
		float scale2 = (float)m_origin.m_h / (float)m_orgItem.m_h;
		m_orgItem.m_scaleX = (scale1 > scale2)?scale2:scale1;
		m_orgItem.m_scaleY = m_orgItem.m_scaleX;
		m_orgItem.m_ex = obj;
		m_orgItem.DEF_SCALE = m_orgItem.m_scaleX;

		scale1 = m_origin.m_w * 2f / m_orgItem.m_w;
		scale2 = m_origin.m_h * 2f / m_orgItem.m_h;
		m_orgItem.MAX_SCALE = (scale1>scale2)?scale2:scale1;
		scale1 = m_origin.m_w * 0.3f / m_orgItem.m_w;
		scale2 = m_origin.m_h * 0.3f / m_orgItem.m_h;
		m_orgItem.MIN_SCALE = (scale1>scale2)?scale2:scale1;
		// The viewport depends on the new image size, so it is refreshed after every SetImg.
		UpdateViewport();
	}
	/**
	 * Repeats SetImg's fitting for the overlay; with a null bitmap the item is created but keeps
	 * its default geometry.
	 */
	public void setMask(Bitmap bmp)
	{
		m_maskItem = new ShapeEx();

		if (bmp!=null) {
			m_maskItem.m_bmp=bmp;
			m_maskItem.m_w = m_maskItem.m_bmp.getWidth();
			m_maskItem.m_h = m_maskItem.m_bmp.getHeight();
			m_maskItem.m_centerX = m_maskItem.m_w/2f;
			m_maskItem.m_centerY = m_maskItem.m_h/2f;
			m_maskItem.m_x = m_origin.m_centerX - m_maskItem.m_centerX ;
			m_maskItem.m_y = m_origin.m_centerY - m_maskItem.m_centerY;

			float scale1 = (float)m_origin.m_w / (float)m_maskItem.m_w;
			float scale2 = (float)m_origin.m_h / (float)m_maskItem.m_h;
			m_maskItem.m_scaleX = (scale1 > scale2)?scale2:scale1;
			m_maskItem.m_scaleY = m_maskItem.m_scaleX;
			m_maskItem.DEF_SCALE = m_maskItem.m_scaleX;

			scale1 = m_origin.m_w * 2f / m_maskItem.m_w;
			scale2 = m_origin.m_h * 2f / m_maskItem.m_h;
			m_maskItem.MAX_SCALE = (scale1>scale2)?scale2:scale1;
			scale1 = m_origin.m_w * 0.3f / m_maskItem.m_w;
			scale2 = m_origin.m_h * 0.3f / m_maskItem.m_h;
			m_maskItem.MIN_SCALE = (scale1>scale2)?scale2:scale1;
		}

	}

	public void UpdateViewport()
	{
		if(m_orgItem != null)
		{
			// The viewport takes the image's unscaled size, centred in the origin and fit-scaled
			// like the image, so the clip matches the visible image.
			m_viewport.m_w = m_orgItem.m_w;
			m_viewport.m_h = m_orgItem.m_h;
			m_viewport.m_centerX = m_orgItem.m_centerX;
			m_viewport.m_centerY = m_orgItem.m_centerY;

			m_viewport.m_x = (m_origin.m_w - m_viewport.m_w)/2f;
			m_viewport.m_y = (m_origin.m_h - m_viewport.m_h)/2f;
			final float a = (float)m_origin.m_w / (float)m_viewport.m_w;
			final float b = (float)m_origin.m_h / (float)m_viewport.m_h;
			m_viewport.m_scaleX = (a > b)?b:a;
			m_viewport.m_scaleY = m_viewport.m_scaleX;
		}
		else
		{
			// Without an image, the viewport covers the whole origin at scale 1.
			m_viewport.m_w = m_origin.m_w;
			m_viewport.m_h = m_origin.m_h;
			m_viewport.m_centerX = m_origin.m_centerX;
			m_viewport.m_centerY = m_origin.m_centerY;
			m_viewport.m_x = 0;
			m_viewport.m_y = 0;
			m_viewport.m_scaleX = 1;
			m_viewport.m_scaleY = 1;
		}
	}
	/**
	 * Requires SetImg to have run; only the bitmap is swapped, and the geometry stays as computed
	 * for the earlier bitmap.
	 */
	public void setOrgImage(Bitmap bmp)
	{
		m_orgItem.m_bmp=bmp;
		invalidate();
	}
	public void setOrgImage(Bitmap bmp,boolean invalidate)
	{
		if (invalidate)
		{
			setOrgImage(bmp);
		}
		else
		{
			m_orgItem.m_bmp=bmp;
		}
	}
	public  Bitmap getOrgImage()
	{
		return m_orgItem.m_bmp;
	}
	/**
	 * On first use, the overlay geometry is computed from this bitmap; later calls only swap the
	 * bitmap and keep that geometry.
	 */
	public void setMaskImage(Bitmap bmp)
	{if (m_maskItem==null)
		{
			setMask(bmp);
		}
		m_maskItem.m_bmp = bmp;
		invalidate();
	}
	/**
	 * With invalidate false the bitmap is swapped without a redraw, so one must be requested
	 * later, for example through UpdateUI.
	 */
	public void setMaskImage(Bitmap bmp,boolean invalidate)
	{
		if (m_maskItem==null)
		{
			setMask(bmp);
		}
		if (invalidate)
		{
			setMaskImage(bmp);
		}
		else
		{
			m_maskItem.m_bmp = bmp;
		}
	}
	public  Bitmap getMaskBmp()
	{
		return m_maskItem.m_bmp;
	}
	/**
	 * Takes effect on the next draw; 100 draws the overlay fully opaque and 0 hides it.
	 */
	public void setFilterAlpha(int alpha)
	{
		mFilterAlpha=alpha;
		invalidate();
	}
	/**
	 * Replaces the base bitmap with the given one; the previous base bitmap is not kept here, so
	 * leaving compare mode needs it passed back in.
	 */
	public void setCompare(Bitmap compareBmp,boolean compare)
	{
		m_orgItem.m_bmp=compareBmp;
		m_compare=compare;
		m_uiEnabled = !m_compare;//确定编辑不可用
		invalidate();
	}
	public boolean getIsTouch()
	{
		return mIsTouch;
	}
	public boolean getIsCompare()
	{
		return m_compare;
	}


	//绘制
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(m_drawable)
		{
			// A zero-size viewport means there is no image yet, so nothing is clipped or drawn.
			if(m_viewport.m_w > 0 && m_viewport.m_h > 0)
			{
				DrawToCanvas(canvas);
			}
		}

		// The animation steps only while no finger is down, and OddDown and EvenDown also call
		// M1End on the tween. The invalidate requests the next frame until the tween finishes.
		if(!mIsTouch && !m_tween.M1IsFinish())
		{
			float s = m_tween.M1GetPos();
			m_origin.m_scaleX = anim_old_scale+anim_ds*s;
			m_origin.m_scaleY = m_origin.m_scaleX;
			m_origin.m_x = anim_old_x+anim_dx*s;
			m_origin.m_y = anim_old_y+anim_dy*s;
			invalidate();
		}
	}


	//画布混合输出
	private void DrawToCanvas(Canvas canvas)
	{
		canvas.save();
		// Smooth bitmap scaling and antialiasing for this draw pass.
		canvas.setDrawFilter(temp_filter); //设置抗锯齿
		ClipStage(canvas);
		// Base first, overlay second, so the overlay blends on top.
		DrawItem(canvas,m_orgItem,m_maskItem);
		canvas.restore();
	}

	//画item到画布上
	protected void DrawItem(Canvas canvas, ShapeEx orgItem, ShapeEx maskItem)
	{
		//画原图
		if(orgItem != null)
		{
			mPaint.reset();
			mPaint.setAntiAlias(true);
			mPaint.setFilterBitmap(true);
			GetShowMatrix(mMatrix,orgItem);
			canvas.drawBitmap(orgItem.m_bmp,mMatrix,mPaint);
		}

		//画滤镜
		if(maskItem != null&&!m_compare) {
			mPaint.reset();
			mPaint.setAntiAlias(true);
			mPaint.setFilterBitmap(true);
			// Converts the percentage to a paint alpha; the default 80 gives 80 / 100 * 255 = 204.
			mPaint.setAlpha((int) ((float) mFilterAlpha / 100 * 255));
			// The overlay uses the base item's matrix, not its own, so it is placed with the same
			// position and scale as the base image.
			GetShowMatrix(mMatrix, orgItem);
			canvas.drawBitmap(maskItem.m_bmp, mMatrix, mPaint);
		}
	}

	//clip画布

	private void ClipStage(Canvas canvas)
	{
		// Maps the viewport corners to screen space to find the image's on-screen rectangle.
		GetShowMatrix(mMatrix, m_viewport);

		temp_src[0] = 0;
		temp_src[1] = 0;

		temp_src[2] = m_viewport.m_w;
		temp_src[3] = 0;

		temp_src[4] = m_viewport.m_w;
		temp_src[5] = m_viewport.m_h;

		temp_src[6] = 0;
		temp_src[7] = m_viewport.m_h;

		this.mMatrix.mapPoints(temp_dst, temp_src);

		// Left and top are floored at 0, and a fractional value is pushed inward by half a pixel
		// (10.3 becomes 10.8), so the clip starts inside the image edge.
		if(temp_dst[0] < 0)
		{
			temp_dst[0] = 0;
		}
		else if(temp_dst[0] != (int)temp_dst[0])
		{
			temp_dst[0] += 0.5f;
		}

		if(temp_dst[1] < 0)
		{
			temp_dst[1] = 0;
		}
		else if(temp_dst[1] != (int)temp_dst[1])
		{
			temp_dst[1] += 0.5f;
		}

		// Right and bottom are truncated toward zero and capped at the view size, so 700.9 becomes
		// 700.
		temp_dst[4] = (int)temp_dst[4];
		temp_dst[5] = (int)temp_dst[5];

		if(temp_dst[4] > this.getWidth())
		{
			temp_dst[4] = this.getWidth();
		}

		if(temp_dst[5] > this.getHeight())
		{
			temp_dst[5] = this.getHeight();
		}

		canvas.clipRect(temp_dst[0], temp_dst[1], temp_dst[4], temp_dst[5]);
	}

	/************************** 操作触发事件 **************************/

	@Override
	protected void OddDown(MotionEvent event)
	{
		// A single finger always targets the whole origin transform; the running tween is ended
		// first.
		mIsTouch = true;
		m_isClick = true;

		m_tween.M1End();

		m_target = m_origin;
		Init_M_Data(m_target, m_downX, m_downY);
		if(mCb!=null)
		mCb.isTouchDown(mIsTouch);
	}
	@Override
	protected void Move(MotionEvent event)
	{
		if(m_target != null)
		{
			if(m_target != m_origin)
			{
				// For a target other than the origin, after the move its centre is clamped to the
				// scaled base image's bounds so it stays over the image.
				Run_M(m_target, event.getX(), event.getY());

				//超出部分不显示
				float temp_minX = m_orgItem.m_x + m_orgItem.m_centerX - m_orgItem.m_centerX * m_orgItem.m_scaleX - m_target.m_centerX;
				float temp_minY = m_orgItem.m_y + m_orgItem.m_centerY - m_orgItem.m_centerY * m_orgItem.m_scaleY - m_target.m_centerY;
				float temp_maxX = m_orgItem.m_x + m_orgItem.m_centerX + m_orgItem.m_centerX * m_orgItem.m_scaleX - m_target.m_centerX;
				float temp_maxY = m_orgItem.m_y + m_orgItem.m_centerY + m_orgItem.m_centerY * m_orgItem.m_scaleY - m_target.m_centerY;
				if(m_target.m_x < temp_minX)
				{
					m_target.m_x = temp_minX;
				}
				else if(m_target.m_x > temp_maxX)
				{
					m_target.m_x = temp_maxX;
				}
				if(m_target.m_y < temp_minY)
				{
					m_target.m_y = temp_minY;
				}
				else if(m_target.m_y > temp_maxY)
				{
					m_target.m_y = temp_maxY;
				}
			}
			else
			{
				Run_M2(m_target, event.getX(), event.getY());
			}

			invalidate();
		}

		if(m_isClick)
		{
			// Once the finger strays farther than def_click_size from the down point, the gesture
			// can no longer count as a tap.
			if(ImageUtils.Spacing((m_downX - event.getX()), (m_downY - event.getY())) > def_click_size)
			{
				m_isClick = false;
			}
		}
	}


	@Override
	protected void OddUp(MotionEvent event)
	{
		mIsTouch = false;
		boolean isAnim  = false;
		if(m_isClick)
		{
			//检查双击事件
			long cur = System.currentTimeMillis();
			// Second tap of a double tap: within 900 ms of, and def_click_size from, the first
			// tap's down point.
			if( Math.abs(cur-m_doubleClickTime) < 900 && ImageUtils.Spacing((m_doubleClickX-event.getX()),(m_doubleClickY-event.getY())) < def_click_size )
			{
				m_doubleClickTime = 0;

				float[] src = new float[2];
				src[0] = event.getX();
				src[1] = event.getY();
				//转为面部查看用坐标
				float[] temp_src = new float[src.length];
				GetLogicPos(temp_src, src);
				// Converts the tap to 0–1 image fractions; a negative value means the tap fell
				// left of or above the image, and then no zoom happens.
				GetFaceLogicPos(src, temp_src);
				if(src[0] >= 0 && src[1] >= 0)
				{
					isAnim = true;

					// Zoom level to aim for: with MAX 5 and DEF 1 it is (5 + 1) * 0.4 = 2.4; the
					// 0.5 factor is used only if that falls below DEF.
					float temp_s = (m_origin.MAX_SCALE+m_origin.DEF_SCALE) * 0.4f;
					if(temp_s < m_origin.DEF_SCALE)
					{
						temp_s = (m_origin.MAX_SCALE+m_origin.DEF_SCALE) * 0.5f;
					}
					// If the current scale is nearer the zoom level than the resting one, the
					// double tap zooms back out to the whole image.
					if(Math.abs(m_origin.m_scaleX - m_origin.DEF_SCALE) > Math.abs(m_origin.m_scaleX - temp_s))
					{
						RectF rect = new RectF(0, 0, 1, 1);
						DoAnim(rect, def_face_anim_type, def_anim_time);
					}
					else
					{
						if(temp_s != 0)
						{
							// Half-size of the square to zoom into, in image fractions: 1 / 2.4 *
							// 0.5 ≈ 0.21. This gives a square about 0.42 wide centred on the tap,
							// which DoAnim fits to the view at about 2.4 when the image fills the
							// view width.
							temp_s = m_origin.DEF_SCALE / temp_s;
						}
						else
						{
							temp_s = 0.6f;
						}
						temp_s *= 0.5f;

						RectF rect = new RectF(src[0] - temp_s, src[1] - temp_s, src[0] + temp_s, src[1] + temp_s);
						DoAnim(rect, def_face_anim_type, def_anim_time);
					}
				}
			}
			else
			{
				// First tap: remember its time and down point for the next release.
				m_doubleClickTime = cur;
				m_doubleClickX = m_downX;
				m_doubleClickY = m_downY;
			}
		}else{
			m_doubleClickTime = 0;
		}



		//检查边界
		if(m_origin == m_target && !isAnim)
		{
			// Zoomed below the resting scale: animate back to the whole image.
			if(m_origin.m_scaleX < 1 || m_origin.m_scaleY < 1)
			{
				RectF rect = new RectF(0, 0, 1, 1);
				DoAnim(rect, def_anim_type, def_anim_time);
			}
			else
			{
				//逻辑中心点坐标转显示坐标
				float[] src = new float[2];
				// Image centre in logic coordinates, converted to display coordinates for the edge
				// check.
				src[0] = m_orgItem.m_x + m_orgItem.m_centerX;
				src[1] = m_orgItem.m_y + m_orgItem.m_centerY;
				float[] dst = new float[2];
				GetShowPos(dst, src);

				//检查显示中心点位置，如果不在显示区域内，则自动调整
				boolean need_tween = false;

				float img_show_w = m_origin.m_scaleX * m_orgItem.m_scaleX * m_orgItem.m_w;
				// When the image is wider than the view, its centre is kept between w − width/2
				// and width/2 so no gap shows at either side; a narrower image is centred.
				// Example: a 720 view, a 1440-wide image and a centre at 900 give max 720, so the
				// centre moves to 720.
				if(img_show_w > m_origin.m_w)
				{
					//边界
					float min = m_origin.m_w - (img_show_w / 2f);
					float max = img_show_w / 2f;
					if(dst[0] < min)
					{
						dst[0] = min;
						need_tween = true;
					}
					else if(dst[0] > max)
					{
						dst[0] = max;
						need_tween = true;
					}
				}
				else
				{
					dst[0] = m_origin.m_w / 2f;
					need_tween = true;
				}

				float img_show_h = m_origin.m_scaleY * m_orgItem.m_scaleY * m_orgItem.m_h;
				if(img_show_h > m_origin.m_h)
				{
					//边界
					float min = m_origin.m_h - (img_show_h / 2f);
					float max = img_show_h / 2f;
					if(dst[1] < min)
					{
						dst[1] = min;
						need_tween = true;
					}
					else if(dst[1] > max)
					{
						dst[1] = max;
						need_tween = true;
					}
				}
				else
				{
					dst[1] = m_origin.m_h / 2f;
					need_tween = true;
				}

				if(need_tween)
				{
					// Turns the corrected position into the visible part of the image as 0–1
					// fractions for DoAnim. In the example the left fraction is 0 and the right is
					// (1440 − 720) / 1440 = 0.5, so the left half is framed.
					float show_left = dst[0] - (img_show_w / 2f);
					float left;
					if(show_left > 0)
					{
						left = 0;
					}
					else
					{
						left = -show_left / img_show_w;
					}

					float show_right = dst[0] + (img_show_w / 2f);
					float right;
					if(show_right < m_origin.m_w)
					{
						right = 1;
					}
					else
					{
						right = (img_show_w - (show_right - m_origin.m_w)) / img_show_w;
					}

					float show_top = dst[1] - (img_show_h / 2f);
					float top;
					if(show_top > 0)
					{
						top = 0;
					}
					else
					{
						top = -show_top / img_show_h;
					}

					float show_bottom = dst[1] + (img_show_h / 2f);
					float bottom;
					if(show_bottom < m_origin.m_h)
					{
						bottom = 1;
					}
					else
					{
						bottom = (img_show_h - (show_bottom - m_origin.m_h)) / img_show_h;
					}

					RectF temp_rect = new RectF(left, top, right, bottom);
					DoAnim(temp_rect, def_anim_type, def_anim_time);
				}
			}

		}
		// Clearing the target ends the gesture, so a Move without a new down changes nothing.
		m_isClick = false;
		m_target = null;
		invalidate();
		if(mCb!=null)
		mCb.isTouchDown(mIsTouch);
	}


	@Override
	protected void EvenDown(MotionEvent event)
	{
		mIsTouch = true;
		m_isClick = false;
		m_tween.M1End();
		m_target = null;
		if(m_orgItem != null)
		{
			ArrayList<ShapeEx> list = new ArrayList<>();
			list.add(m_orgItem);
			// A pinch starts only when the midpoint of the two fingers selects the base image;
			// otherwise m_target stays null and MoveScaleRotation does nothing.
			if(0 <= GetSelectIndex(list, (m_downX1 + m_downX2) / 2f,(m_downY1 + m_downY2) / 2f))
			{
				m_target = m_origin;
				Init_NCZM_Data(m_target, m_downX1, m_downY1, m_downX2, m_downY2);
			}
		}
		if(mCb!=null)
		mCb.isTouchDown(mIsTouch);

	}

	@Override
	protected void MoveScaleRotation(MotionEvent event)
	{
		if(m_target != null)
		{
			Run_NCZM(m_target, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
			invalidate();
		}
	}

	@Override
	protected void onTouchCancel(MotionEvent event)
	{
		// A cancelled gesture is never treated as a tap, so OddUp clears any pending first tap
		// instead of finishing a double tap.
		m_isClick = false;

		OddUp(event);
	}

	@Override
	protected void onTouchEnd(MotionEvent event)
	{
		OddUp(event);
	}

	@Override
	protected void onTouchBegin(MotionEvent event)
	{
		OddUp(event);
	}

	//显示坐标转为原图上的相对坐标（0~1）
	private boolean GetFaceLogicPos(float[] dst, float[] src)
	{
		// Maps logic coordinates to fractions of the base image, with 0.5 at its centre. For an
		// image at x 0, width 720 and scale 1, point 540 gives (540 − 0 − 360) / 720 + 0.5 = 0.75.
		// Returns false and leaves dst untouched when there is no image; an odd trailing element
		// is ignored.
		boolean dood = false;

		if(m_orgItem != null)
		{
			int len = (src.length / 2) * 2;
			for(int i = 0;i < len;i+=2)
			{
				dst[i] = ((src[i] - m_orgItem.m_x - m_orgItem.m_centerX) / (m_orgItem.m_w * m_orgItem.m_scaleX)) + 0.5f;
				dst[i+1] = ((src[i+1] - m_orgItem.m_y - m_orgItem.m_centerY) / (m_orgItem.m_h * m_orgItem.m_scaleY)) + 0.5f;
			}
			dood = true;
		}

		return dood;
	}


	/**
	 * Animates the origin so the given rectangle, in 0–1 fractions of the base image, fills the
	 * view as far as the scale limits allow. It then corrects the offset so no gap shows at an
	 * image edge. Reversed edges are swapped first, and nothing happens without a base image.
	 */
	public void DoAnim(RectF rect, int anim_type, int time)
	{
		float left = rect.left;
		float top = rect.top;
		float right = rect.right;
		float bottom = rect.bottom;

		if(rect.left > rect.right)
		{
			left = rect.right;
			right = rect.left;
		}
		if(rect.top > rect.bottom)
		{
			top = rect.bottom;
			bottom = rect.top;
		}

		if(m_orgItem != null)
		{
			// Rectangle size in fitted-image pixels; a zero or negative size becomes 1 so the
			// divisions below stay finite.
			float w = (right - left) * m_orgItem.m_w * m_orgItem.m_scaleX;
			if(w <= 0)
			{
				w = 1;
			}
			float h = (bottom - top) * m_orgItem.m_h * m_orgItem.m_scaleY;
			if(h <= 0)
			{
				h = 1;
			}

			// Fit scale for the rectangle, clamped to DEF_SCALE..MAX_SCALE. For the full rectangle
			// of a 720x720 fitted image in a 720x1280 view it is min(1, 1.78) = 1.
			float s1 = m_origin.m_w / w;
			float s2 = m_origin.m_h / h;
			float s = (s2 < s1)?s2:s1;
			if(s > m_origin.MAX_SCALE)
			{
				s = m_origin.MAX_SCALE;
			}
			else if(s < m_origin.DEF_SCALE)
			{
				s = m_origin.DEF_SCALE;
			}
			w *= s;
			h *= s;

			float iw = m_orgItem.m_w * m_orgItem.m_scaleX * s;
			float ih = m_orgItem.m_h * m_orgItem.m_scaleY * s;

			float ml = left * iw;
			float mt = top * ih;

			float ix = (m_orgItem.m_x + m_orgItem.m_centerX - m_orgItem.m_centerX * m_orgItem.m_scaleX) * s;
			float iy = (m_orgItem.m_y + m_orgItem.m_centerY - m_orgItem.m_centerY * m_orgItem.m_scaleY) * s;

			float x = (m_origin.m_w - w) / 2f;
			float y = (m_origin.m_h - h) / 2f;

			// Offset that centres the rectangle in the view at scale s.
			float dx = (x - ml) - ix;
			float dy = (y - mt) - iy;

			x = 0;
			y = 0;

			// Second pass: finds where the whole image would sit with the rectangle centred. x and
			// y collect the shift that recentres a smaller image or pulls a larger one's edge back
			// to the view edge.
			float image_x = (right + left) * iw / 2f;
			image_x = (m_origin.m_w / 2f) - image_x;

			if(iw <= m_origin.m_w)
			{
				x += (m_origin.m_w / 2f) - (image_x + iw / 2f);
			}
			else
			{
				float ir = image_x + iw;
				if(image_x > 0)
				{
					x -= image_x;
				}
				else if(ir < m_origin.m_w)
				{
					x += m_origin.m_w - ir;
				}
			}

			float image_y = (top + bottom) * ih / 2f;
			image_y = (m_origin.m_h / 2f) - image_y;

			if(ih <= m_origin.m_h)
			{
				y += (m_origin.m_h / 2f) - (image_y + ih / 2f);
			}
			else
			{
				float ib = image_y + ih;
				if(image_y > 0)
				{
					y -= image_y;
				}
				else if(ib < m_origin.m_h)
				{
					y += m_origin.m_h - ib;
				}
			}

			dx += x;
			dy += y;

			anim_old_scale = m_origin.m_scaleX;
			anim_old_x = m_origin.m_x;
			anim_old_y = m_origin.m_y;

			anim_ds = s - anim_old_scale;
			// The origin scales about its own centre, so the centre shift (centre * s − centre) is
			// added to reach the target position.
			anim_dx = dx + (m_origin.m_centerX * s - m_origin.m_centerX) - anim_old_x;
			anim_dy = dy + (m_origin.m_centerY * s - m_origin.m_centerY) - anim_old_y;

			// Progress runs from 0 to 1 over time milliseconds, and onDraw applies it each frame.
			m_tween.Init(0, 1, time);
			m_tween.M1Start(anim_type);
		}
	}
}
