/*
 * Shows an original bitmap with a filtered overlay bitmap drawn on top at adjustable opacity, both
 * fitted into a showWidth by showHeight area and moved by one shared pan and zoom, plus an
 * optional watermark pinned to the lower right of the shown image. onTouchEvent turns double taps,
 * one-finger drags and two-finger pinches into mainX, mainY and mainScaleX/Y, and onDraw reads
 * those each frame. When a gesture ends, mImgAmin or the double-tap branch picks a target
 * rectangle as fractions of the bitmap and hands it to DoAnim. DoAnim records start values and
 * deltas, and onDraw steps through them with the TweenLite while touch stays disabled. A
 * TouchCallback hears about finger counts, watermark taps and single-tap releases.
 */
package cn.garmevio.filterBeautify;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.transitions.TweenLite;
import cn.garmevio.utils.PhotoMark;
import cn.garmevio.view.BaseView;

public class BeautifyViewVerFilter extends View {
	private Paint mPaint;
	///////////////////
	private Matrix mMatrix;
	private final float DEF_SCALE = 1;			//默认缩放

	/////////////////
	protected Bitmap mOrgBmp;
	private boolean mCompare = false;
	/**
	 * Percentage from 0 to 100 that onDraw maps to a paint alpha, so the default 80 becomes
	 * (int)(0.8 * 255) = 204.
	 */
	private int mFilterAlpha;				//滤镜透明度0----100
	protected Bitmap mMaskBmp;

	/**
	 * Pan offset in view pixels of the bitmap centre from the centre of the show area; 0,0 means
	 * centred.
	 */
	private float mainX, mainY;        //位置值
	/**
	 * Zoom applied on top of the fit-to-area scale, where 1 is a plain fit; every write here sets
	 * both axes to the same value.
	 */
	private float mainScaleX = 1, mainScaleY = 1;        //大小
	/**
	 * Baseline scale and pan captured when the second finger goes down; each pinch move is
	 * computed from these rather than accumulated from the previous move.
	 */
	private float mLastMainScale = 1;                //记录原始缩放值
	private float lastMainX, lastMainY;        //记录原始坐标
	protected int mOrgBmpW, mOrgBmpH;    //记录原图大小

	/**
	 * Time of the last down that started a new tap; a second down within doubleTapHoldTime ms of
	 * it counts as a double tap.
	 */
	private long firstDownTime;
	private long startTime;
	private long duration = 400;    //动画时间

	private boolean isEnd = false;


	private boolean doubleDown = false;

	private float downX, downY;
	private float lastX, lastY;
	/**
	 * True while one finger has been down since ACTION_DOWN; a second finger clears it, so that
	 * release does not report updateAlpha.
	 */
	private boolean oddTouched = false;
	/**
	 * ACTION_MOVE is ignored while this is false, and any finger lifting clears it, so after a
	 * pinch the remaining finger does not pan.
	 */
	protected boolean mIsTouch;
	private final float MAX_SCALE = 3;    //最大放大
	private final float MIN_SCALE = 0.5f;    //最小缩放

	private long doubleTapHoldTime = 400;

	private float fingerX, fingerY;

	//多指缩放需要的	
	float point1X = 0;
	/**
	 * Finger positions and their midpoint at the second finger's down; getScale measures against
	 * the two points, and the pinch keeps the image point under the midpoint fixed.
	 */
	float point1Y = 0;
	float point2X = 0;
	float point2Y = 0;
	float centerX = 0;
	float centerY = 0;

	private int space;
	/**
	 * Gate for all touch handling; onDraw clears it while a tween runs and sets it back once the
	 * tween has finished, and setCompare clears it during comparison.
	 */
	public boolean mUiEnabled;
	public boolean changeAlphaEnabled;

	/**
	 * Tween start state and the distance to the target; onDraw sets scale = anim_old_scale +
	 * anim_ds * pos, and x and y likewise, as pos goes from 0 to 1.
	 */
	protected float anim_old_scale;    //已有坐标和已有缩放
	protected float anim_old_x, anim_old_y;
	protected float anim_ds;                //缩放差
	protected float anim_dx, anim_dy;    //位移差
	public int def_anim_time = 400;
	public int def_anim_type = 66;
	protected TweenLite m_tween = new TweenLite();

	protected boolean mDrawWatermark = false;
	/**
	 * Watermark bitmap bounds, mapped through the watermark matrix on ACTION_DOWN for the tap hit
	 * test.
	 */
	protected RectF mWatermarkRectF = new RectF();//水印相对于原图位置
	/**
	 * Screen rect of the drawn original, refreshed in each onDraw while an original is set; the
	 * watermark is placed relative to its top-left, and ACTION_DOWN reuses it as scratch space for
	 * the watermark hit rect until the next draw.
	 */
	protected RectF mTempRectF = new RectF();//原图显示区域
	protected boolean mIsNonItem = true;
	protected BaseView.ImageState mWaterMark = new BaseView.ImageState();
	/**
	 * Watermark paint alpha from 0 to 255; AddWaterMarkWithAnim animates it up from 0.
	 */
	protected int mWaterMarkAlpha = 255;

	private TouchCallback m_cb;
	/**
	 * Size of the area the image is fitted into; all geometry here uses these values rather than
	 * the view's measured size.
	 */
	private int showWidth;
	private int showHeight;

	public BeautifyViewVerFilter(Context context)
	{
		super(context);
		initialize();
	}

	public BeautifyViewVerFilter(Context context, int showW, int showH)
	{
		super(context);
		this.showWidth = showW;
		this.showHeight = showH;
		initialize();
	}

	public void setShowWidthHeight(int showW, int showH)
	{
		this.showWidth = showW;
		this.showHeight = showH;
		invalidate();
	}

	public BeautifyViewVerFilter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}

	public BeautifyViewVerFilter(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Shared by every constructor; onDraw resets the paint and sets the filtering and
	 * anti-aliasing flags again before each bitmap it draws.
	 */
	public void initialize()
	{
		mMatrix = new Matrix();
		mPaint = new Paint();
		mPaint.setFilterBitmap(true);
		mPaint.setAntiAlias(true);
		space = ShareData.PxToDpi_xhdpi(25);
		mFilterAlpha = 80;
		mUiEnabled = true;
		changeAlphaEnabled = false;
	}

	public void setDrawWaterMark(boolean drawWaterMask)
	{
		mDrawWatermark = drawWaterMask;
	}

	public boolean AddWaterMark(Bitmap waterMask, boolean isNonItem)
	{
		mIsNonItem = isNonItem;
		return AddWaterMark(waterMask);
	}

	/** As AddWaterMark, and the mark fades in over def_anim_time. */
	public boolean AddWaterMarkWithAnim(Bitmap waterMask, boolean isNonItem)
	{
		boolean ret = AddWaterMark(waterMask, isNonItem);
		if(ret)
		{
			ValueAnimator anim = ValueAnimator.ofInt(0, 255);
			anim.setDuration(def_anim_time);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public void onAnimationUpdate(ValueAnimator animation)
				{
					mWaterMarkAlpha = (int)animation.getAnimatedValue();
					invalidate();
				}
			});
			anim.start();
		}
		return ret;
	}

	/**
	 * Returns false and changes nothing for a null or recycled bitmap. A different previous
	 * watermark bitmap is recycled, so the view takes over the bitmaps it is given, while passing
	 * the same bitmap again keeps it.
	 */
	public boolean AddWaterMark(Bitmap waterMask)
	{
		boolean ret = false;
		if(waterMask != null && !waterMask.isRecycled())
		{
			if(mWaterMark == null)
			{
				mWaterMark = new BaseView.ImageState();
			}
			if(mWaterMark.bitmap != null && mWaterMark.bitmap != waterMask && !mWaterMark.bitmap.isRecycled())
			{
				mWaterMark.bitmap.recycle();
				mWaterMark.bitmap = null;
			}
			mWaterMark.bitmap = waterMask;
			if(mTempRectF == null)
			{
				mTempRectF = new RectF();
			}
			if(mWatermarkRectF == null)
			{
				mWatermarkRectF = new RectF();
			}
			mWatermarkRectF.setEmpty();
			mWatermarkRectF.set(0, 0, mWaterMark.bitmap.getWidth(), mWaterMark.bitmap.getHeight());

			ret = true;
			invalidate();
		}
		return ret;
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if(mOrgBmp != null)
		{
			// s fits the bitmap inside the area while keeping its aspect ratio: for a 1000x1000
			// area and a 500x1000 bitmap, sx=2 and sy=1, so s=1. Scaling about the bitmap centre
			// and then shifting by (show - size)/2 puts that centre on the area centre, offset by
			// mainX and mainY.
			mMatrix.reset();

			int show_w = showWidth;
			int show_h = showHeight;
			int w = mOrgBmpW;
			int h = mOrgBmpH;
			float s;
			float sx = show_w * 1.0f / w;
			float sy = show_h * 1.0f / h;
			if(sx > sy)
			{
				s = sy;
			}
			else
			{
				s = sx;
			}
			mMatrix.postScale(mainScaleX * s, mainScaleY * s, w / 2.0f, h / 2.0f);
			mMatrix.postTranslate(mainX + (show_w - w) / 2.0f, mainY + (show_h - h) / 2.0f);
			mPaint.reset();
			mPaint.setFilterBitmap(true);
			mPaint.setAntiAlias(true);
			canvas.drawBitmap(mOrgBmp, mMatrix, mPaint);

			//记录原图显示区域，用于定位水印
			mTempRectF.set(0, 0, mOrgBmp.getWidth(), mOrgBmp.getHeight());
			mMatrix.mapRect(mTempRectF);
		}

		// The overlay uses the same mapping computed from its own size, so it covers the original
		// whenever both bitmaps have the same aspect ratio; it is hidden while comparing.
		if(mMaskBmp != null && mCompare == false)
		{
			mMatrix.reset();

			int show_w = showWidth;
			int show_h = showHeight;
			int w = mMaskBmp.getWidth();
			int h = mMaskBmp.getHeight();
			float s;
			float sx = show_w * 1.0f / w;
			float sy = show_h * 1.0f / h;
			if(sx > sy)
			{
				s = sy;
			}
			else
			{
				s = sx;
			}
			mMatrix.postScale(mainScaleX * s, mainScaleY * s, w / 2.0f, h / 2.0f);
			mMatrix.postTranslate(mainX + (show_w - w) / 2.0f, mainY + (show_h - h) / 2.0f);
			mPaint.reset();
			mPaint.setFilterBitmap(true);
			mPaint.setAntiAlias(true);
			// Converts the 0 to 100 percentage into a 0 to 255 paint alpha.
			mPaint.setAlpha((int) (mFilterAlpha / 100f * 255));
			canvas.drawBitmap(mMaskBmp, mMatrix, mPaint);
		}

		// Advances the running tween by one step per frame; the invalidate requests the next frame
		// until the tween finishes, and touch stays off in the meantime.
		if(!m_tween.M1IsFinish())
		{
			mUiEnabled = false;
			float pos = m_tween.M1GetPos();
			float s = anim_old_scale + anim_ds * pos;
			mainScaleX = s;
			mainScaleY = s;
			mainX = anim_old_x + anim_dx * pos;
			mainY = anim_old_y + anim_dy * pos;
			invalidate();
		}
		else
		{
			mUiEnabled = true;
		}
		//绘制水印
		if(mDrawWatermark && mWaterMark != null && mWaterMark.bitmap != null)
		{
			// Logo size and margins come from the shorter side of the shown image; cx is the
			// logo's horizontal centre and by is its bottom, both measured from the image's
			// top-left.
			float rs = Math.min(mTempRectF.width(), mTempRectF.height());
			float ls = PhotoMark.getLogoW(rs);
			float lr = PhotoMark.getLogoRight(rs);
			float lb = PhotoMark.getLogoBottom(rs, false);
			float cx = mTempRectF.width() - lr - ls / 2;
			float by = mTempRectF.height() - lb;

			float sx = ls / mWaterMark.bitmap.getWidth();
			float sy = ls / mWaterMark.bitmap.getHeight();
			float scale = sx > sy ? sy : sx;
			mPaint.reset();
			mPaint.setAntiAlias(true);
			mPaint.setFilterBitmap(true);
			mPaint.setAlpha(mWaterMarkAlpha);
			mWaterMark.matrix.reset();
			canvas.save();
			canvas.translate(mTempRectF.left, mTempRectF.top);
			// Puts the bitmap's bottom-centre at (cx, by), then scales about that point so the
			// bitmap fits an ls by ls square; the canvas translate moves the result onto the shown
			// image.
			mWaterMark.matrix.postTranslate(cx - mWaterMark.bitmap.getWidth() / 2.0f, by - mWaterMark.bitmap.getHeight());
			mWaterMark.matrix.postScale(scale, scale, cx, by);
			canvas.drawBitmap(mWaterMark.bitmap, mWaterMark.matrix, mPaint);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(mUiEnabled)
		{
			switch(event.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN:
					mIsTouch = true;
					// Rebuilds the watermark's screen rect the same way onDraw drew it: the bounds
					// go through the watermark matrix and are then offset by the image's top-left.
					// A hit notifies the callback and ends handling of this down, which skips tap
					// tracking and onFingerDown.
					if(mDrawWatermark)
					{
						float x = mTempRectF.left;
						float y = mTempRectF.top;
						mTempRectF.setEmpty();
						mWaterMark.matrix.mapRect(mTempRectF, mWatermarkRectF);
						Matrix matrix = new Matrix();
						matrix.postTranslate(x, y);
						matrix.mapRect(mTempRectF, mTempRectF);
						if(mTempRectF.contains(event.getX(), event.getY()) && m_cb != null)
						{
							m_cb.isClickWaterMask();
							break;
						}
					}
					// A second down inside the window marks a double tap, which is resolved on the
					// matching up.
					if(System.currentTimeMillis() - firstDownTime <= doubleTapHoldTime)
					{
						doubleDown = true;
						fingerX = event.getX();
						fingerY = event.getY();

						downX = fingerX;
						downY = fingerY;
						lastX = fingerX;
						lastY = fingerY;
						oddTouched = true;
						isEnd = true;
					}
					else
					{
						firstDownTime = System.currentTimeMillis();

						fingerX = event.getX();
						fingerY = event.getY();

						downX = fingerX;
						downY = fingerY;
						lastX = fingerX;
						lastY = fingerY;
						oddTouched = true;
						startTime = System.currentTimeMillis();
						isEnd = false;
						invalidate();
					}
					if(m_cb != null)
					{
						m_cb.onFingerDown(event.getPointerCount());
					}
					break;
				case MotionEvent.ACTION_UP:
					mIsTouch = false;
					// Released while still inside the window: a zoomed-in image goes back to the
					// plain fit, and otherwise it zooms to MAX_SCALE around the tap.
					if(doubleDown && System.currentTimeMillis() - firstDownTime <= doubleTapHoldTime)
					{
						doubleDown = false;
						oddTouched = false;
						firstDownTime = 0;
						//放大或恢复原大小
						if(mainScaleX > 1)
						{
							DoAnim(new RectF(0, 0, 1, 1), this.def_anim_type, this.def_anim_time);
						}
						else
						{
							int bmpX;
							int bmpY;
							int show_w = showWidth;
							int show_h = showHeight;
							int w = mOrgBmpW;
							int h = mOrgBmpH;
							bmpX = (show_w - w) / 2;
							bmpY = (show_h - h) / 2;
							float s;
							//图片显示位置
							int show_cx = w / 2;
							int show_cy = h / 2;
							float sx = show_w * 1.0f / w;
							float sy = show_h * 1.0f / h;
							if(sx > sy)
							{
								s = sy;
							}
							else
							{
								s = sx;
							}

							// dst is the bitmap centre on screen, then shifted by (area centre -
							// tap) so the tapped point would move to the centre.
							float[] src = new float[2];
							float[] dst = new float[2];
							src[0] = bmpX + show_cx;
							src[1] = bmpY + show_cy;

							GetShowPos(dst, src);
							dst[0] += show_w / 2 - event.getX();
							dst[1] += show_h / 2 - event.getY();

							float show_iw = s * w;
							float show_ih = s * h;

							//以点击位置为中心放大到最大倍数
							float l = dst[0] - MAX_SCALE * show_iw / 2f;
							if(l > 0)
							{
								l = 0;
							}
							else
							{
								l = -l / (MAX_SCALE * show_iw);
							}
							float r = dst[0] + MAX_SCALE * show_iw / 2f;
							if(r < show_w)
							{
								r = 1;
							}
							else
							{
								r = (MAX_SCALE * show_iw - (r - show_w)) / (MAX_SCALE * show_iw);
							}
							float t = dst[1] - MAX_SCALE * show_ih / 2f;
							if(t > 0)
							{
								t = 0;
							}
							else
							{
								t = -t / (MAX_SCALE * show_ih);
							}
							float b = dst[1] + MAX_SCALE * show_ih / 2f;
							if(b < show_h)
							{
								b = 1;
							}
							else
							{
								b = (MAX_SCALE * show_ih - (b - show_h)) / (MAX_SCALE * show_ih);
							}
							DoAnim(new RectF(l, t, r, b), this.def_anim_type, this.def_anim_time);
						}
						invalidate();
					}
					else if(oddTouched)
					{
						doubleDown = false;
						oddTouched = false;
						isEnd = true;
						invalidate();
						if(m_cb != null)
						{
							m_cb.updateAlpha(mFilterAlpha);
						}
					}
					else
					{
						doubleDown = false;
						oddTouched = false;
						isEnd = true;
						invalidate();
					}

					if(m_cb != null)
					{
						m_cb.onFingerUp(event.getPointerCount());
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// A second finger starts a pinch: it records the baseline, and clearing
					// oddTouched keeps the later release from reporting alpha.
					oddTouched = false;
					mIsTouch = true;
					point1X = event.getX(0);
					point1Y = event.getY(0);
					point2X = event.getX(1);
					point2Y = event.getY(1);
					centerX = (point1X + point2X) / 2;
					centerY = (point1Y + point2Y) / 2;
					mLastMainScale = mainScaleX; //设置原图缩放值为上次缩放值
					lastMainX = mainX;
					lastMainY = mainY;
					invalidate();
					if(m_cb != null)
					{
						m_cb.onFingerDown(event.getPointerCount());
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if(mIsTouch)
					{
						if(event.getPointerCount() > 1)//多指
						{
							// newScale is measured against the baseline, and clamping also
							// rewrites newScale so the offset below uses the clamped factor.
							float newScale = getScale(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
							mainScaleX = mLastMainScale * newScale;
							if(mainScaleX < MIN_SCALE)
							{
								mainScaleX = MIN_SCALE;
								newScale = MIN_SCALE / mLastMainScale;
							}
							if(mainScaleX > MAX_SCALE)
							{
								mainScaleX = MAX_SCALE;
								newScale = MAX_SCALE / mLastMainScale;
							}
							mainScaleY = mainScaleX;
							int show_w = showWidth;
							int show_h = showHeight;
							// Scales about the initial midpoint. With lastMainX 0, a 1000-wide
							// area, centerX 300 and newScale 2, change_x = (500-300)*1 = 200, so
							// the image centre moves to 700 and the point under x=300 stays in
							// place; any movement of the midpoint adds a pan.
							float SCALE_OX = lastMainX + show_w / 2f;
							float SCALE_OY = lastMainY + show_h / 2f;
							float change_x = (SCALE_OX - centerX) * (newScale - 1);
							float change_y = (SCALE_OY - centerY) * (newScale - 1);
							mainX = lastMainX + (event.getX(0) + event.getX(1)) / 2 - centerX + change_x;
							mainY = lastMainY + (event.getY(0) + event.getY(1)) / 2 - centerY + change_y;
							invalidate();
						}
						else//1只手指
						{
							// A drag pans only when the zoom is not exactly 1; at the plain fit a
							// single finger does nothing here.
							if(mainScaleX != 1)//未还原
							{
								mainX += (event.getX() - lastX);
								mainY += (event.getY() - lastY);

								lastX = event.getX();
								lastY = event.getY();
								invalidate();
							}
							else
							{
								if(changeAlphaEnabled)
								{
								}
							}
						}
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
					oddTouched = false;
					mIsTouch = false;
					// Any finger lifting ends the gesture and animates the image back into bounds.
					mImgAmin();//检查是否需要动画
					invalidate();
					if(m_cb != null)
					{
						m_cb.onFingerUp(event.getPointerCount());
					}
					break;
			}
		}
		return true;
	}

	//返回两个手指的缩放比例
	public float getScale(float x1, float y1, float x2, float y2)
	{
		// Ratio of the current finger distance to the distance at the second finger's down, above
		// 1 when the fingers spread. If the starting points coincide, float division gives
		// Infinity, or NaN when both distances are 0.
		float newScale;
		float oldSpace = (float) Math.sqrt((point1X - point2X) * (point1X - point2X) + (point1Y - point2Y) * (point1Y - point2Y));
		float newSpace = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		newScale = newSpace / oldSpace;
		return newScale;
	}

	public void setOrgImage(Bitmap bmp)
	{
		// The cached size drives all layout math; a null bitmap clears the image but keeps the old
		// size.
		mOrgBmp = bmp;
		if(mOrgBmp != null)
		{
			mOrgBmpW = mOrgBmp.getWidth();
			mOrgBmpH = mOrgBmp.getHeight();
		}
		invalidate();
	}

	public void setOrgImage(Bitmap bmp, boolean invalidate)
	{
		if(invalidate)
		{
			setOrgImage(bmp);
		}
		else
		{
			mOrgBmp = bmp;
			if(mOrgBmp != null)
			{
				mOrgBmpW = mOrgBmp.getWidth();
				mOrgBmpH = mOrgBmp.getHeight();
			}
		}
	}

	public Bitmap getOrgImage()
	{
		return mOrgBmp;
	}

	public void setCompare(Bitmap compareBmtp, boolean compare)
	{
		// Swaps the drawn original for the comparison bitmap; while comparing, the overlay is
		// hidden and touch is blocked. mOrgBmpW/H are left unchanged, so the comparison bitmap is
		// laid out with the previous original's size.
		mOrgBmp = compareBmtp;
		mCompare = compare;
		mUiEnabled = !mCompare;
		invalidate();
	}

	public void setUiEnabled(boolean enabled)
	{
		mUiEnabled = enabled;
	}

	public boolean getIsTouch()
	{
		return mIsTouch;
	}

	public boolean getIsCompare()
	{
		return mCompare;
	}

	public void setMaskImage(Bitmap bmp)
	{
		mMaskBmp = bmp;
		invalidate();
	}

	public void setMaskImage(Bitmap bmp, boolean invalidate)
	{
		if(invalidate)
		{
			setMaskImage(bmp);
		}
		else
		{
			mMaskBmp = bmp;
		}
	}

	public Bitmap getMaskBmp()
	{
		return mMaskBmp;
	}

	public void setFilterAlpha(int alpha)
	{
		// Takes a percentage from 0 to 100, since onDraw scales it by 255/100.
		mFilterAlpha = alpha;
		invalidate();
	}


	//恢复之前状态时检查位移和放大值
	public void mImgAmin()
	{
		// Touch stays off until an onDraw finds no running tween. A zoom below 1 returns to the
		// plain fit; otherwise the image centre is clamped so that a side larger than the area
		// leaves no gap and a smaller side is centred.
		if(mOrgBmp != null)
		{
			mUiEnabled = false;
			//如果小于原大小，则需要恢复
			if(mainScaleX < 1 || mainScaleY < 1)
			{
				DoAnim(new RectF(0, 0, 1, 1), this.def_anim_type, this.def_anim_time);
			}
			else
			{
				int bmpX;
				int bmpY;
				int show_w = showWidth;
				int show_h = showHeight;
				int w = mOrgBmpW;
				int h = mOrgBmpH;
				bmpX = (show_w - w) / 2;
				bmpY = (show_h - h) / 2;
				float s;
				//图片显示位置
				int show_cx = w / 2;
				int show_cy = h / 2;
				float sx = show_w * 1.0f / w;
				float sy = show_h * 1.0f / h;
				if(sx > sy)
				{
					s = sy;
				}
				else
				{
					s = sx;
				}

				float[] src = new float[2];
				float[] dst = new float[2];
				src[0] = bmpX + show_cx;
				src[1] = bmpY + show_cy;
				boolean change = false;

				GetShowPos(dst, src);
				float width;
				float maxX;
				float minX;
				float maxY;
				float minY;
				//范围超出控件
				if((width = mainScaleX * s * w) > show_w)
				{
					maxX = show_w - width / 2f;
					minX = width / 2f;
					if(dst[0] < maxX)
					{
						dst[0] = maxX;
						change = true;
					}
					else if(dst[0] > minX)
					{
						dst[0] = minX;
						change = true;
					}
				}
				else//范围小于控件则置中
				{
					dst[0] = show_w / 2f;
					change = true;
				}
				float height;
				if((height = mainScaleY * s * h) > show_h)
				{
					maxY = show_h - height / 2f;
					minY = height / 2f;
					if(dst[1] < maxY)
					{
						dst[1] = maxY;
						change = true;
					}
					else if(dst[1] > minY)
					{
						dst[1] = minY;
						change = true;
					}
				}
				else
				{
					dst[1] = show_h / 2f;
					change = true;
				}
				if(change)
				{
					// Turns the corrected centre into visible fractions for DoAnim: a centre of
					// 1000 with a width of 2000 gives l=0 and r=(2000-1000)/2000=0.5, the left
					// half.
					float l = dst[0] - width / 2f;
					if(l > 0)
					{
						l = 0;
					}
					else
					{
						l = -l / width;
					}
					float r = dst[0] + width / 2f;
					if(r < show_w)
					{
						r = 1;
					}
					else
					{
						r = (width - (r - show_w)) / width;
					}
					float t = dst[1] - height / 2f;
					if(t > 0)
					{
						t = 0;
					}
					else
					{
						t = -t / height;
					}
					float b = dst[1] + height / 2f;
					if(b < show_h)
					{
						b = 1;
					}
					else
					{
						b = (height - (b - show_h)) / height;
					}
					DoAnim(new RectF(l, t, r, b), this.def_anim_type, this.def_anim_time);
				}
			}
		}
	}

	/**
	 * 进入动画(用户自己调用)
	 *
	 * @param rect     : 进入时意外大小
	 * @param animType : 进入动画方式
	 * @param animTime : 进入动画时间
	 */
	public void DoAnim(RectF rect, int animType, int animTime)
	{
		// Swaps reversed corners so that left is never greater than right and top never greater
		// than bottom.
		float l = rect.left;
		float t = rect.top;
		float r = rect.right;
		float b = rect.bottom;
		if(rect.left > rect.right)
		{
			l = rect.right;
			r = rect.left;
		}
		if(rect.top > rect.bottom)
		{
			t = rect.bottom;
			b = rect.top;
		}

		int bmpX;
		int bmpY;
		int show_w = showWidth;
		int show_h = showHeight;
		int w = mOrgBmpW;
		int h = mOrgBmpH;
		bmpX = (show_w - w) / 2;
		bmpY = (show_h - h) / 2;
		float s;
		//图片显示位置
		int show_cx = w / 2;
		int show_cy = h / 2;
		float sx = show_w * 1.0f / w;
		float sy = show_h * 1.0f / h;
		if(sx > sy)
		{
			s = sy;
		}
		else
		{
			s = sx;
		}

		// Does nothing without an original. The target scale fits the rect's shown size into the
		// area, limited to MIN_SCALE..MAX_SCALE, and the target offset centres the rect.
		if(mOrgBmp != null)
		{
			// 1.新的属性(保持长宽到相等)
			float anim_new_w = (r - l) * w * s;
			// An empty rect would give a zero size and a division by zero in the scale below, so 1
			// pixel is used instead.
			if(anim_new_w <= 0)
			{
				anim_new_w = 1;
			}
			float anim_new_h = (b - t) * h * s;
			if(anim_new_h <= 0)
			{
				anim_new_h = 1;
			}
			// 新的稩放值，进入动画后
			// 修改稩放值(保持图片原来长宽比例，选框长宽哪边大按哪边缩放)
			float anim_new_scale;
			if(show_w / anim_new_w < show_h / anim_new_h)
			{
				anim_new_scale = show_w / anim_new_w;
			}
			else
			{
				anim_new_scale = show_h / anim_new_h;
			}
			if(anim_new_scale > MAX_SCALE)
			{
				anim_new_scale = MAX_SCALE;
			}
			else if(anim_new_scale < MIN_SCALE)
			{
				anim_new_scale = MIN_SCALE;
			}
			anim_new_w *= anim_new_scale;
			anim_new_h *= anim_new_scale;
			// 选框左上角相对图片的偏移
			float anim_new_x = w * l * s * anim_new_scale;
			float anim_new_y = h * t * s * anim_new_scale;

			//图片显示位置
			float dx = (bmpX + show_cx - show_cx * s) * anim_new_scale;
			float dy = (bmpY + show_cy - show_cy * s) * anim_new_scale;
			// 调整正确位置(选框居中显示)
			anim_new_x = (show_w - anim_new_w) / 2.0f - anim_new_x - dx;
			anim_new_y = (show_h - anim_new_h) / 2.0f - anim_new_y - dy;

			// 2.开始动画
			// 记录起始点
			this.anim_old_scale = mainScaleX;
			this.anim_old_x = mainX;
			this.anim_old_y = mainY;
			// 新点 - 旧点 = 位置差
			this.anim_ds = anim_new_scale - this.anim_old_scale;
			// 补偿中心
			this.anim_dx = (show_w / 2 * anim_new_scale + anim_new_x) - show_w / 2 - this.anim_old_x;
			this.anim_dy = (show_h / 2 * anim_new_scale + anim_new_y) - show_h / 2 - this.anim_old_y;
			// The tween runs from 0 to 1, and onDraw reads its position each frame.
			this.m_tween.Init(0, 1, animTime);
			this.m_tween.M1Start(animType);
		}
	}

	/**
	 * Maps each x,y pair through the current pan and zoom about the area centre, as x' = (x - w/2)
	 * * scale + mainX + w/2; a trailing unpaired value is skipped, and the halves use integer
	 * division.
	 */
	protected void GetShowPos(float[] dst, float[] src)
	{
		int show_w = showWidth;
		int show_h = showHeight;

		for(int i = 0, length = src.length / 2 * 2; i < length; i += 2)
		{
			dst[i] = (src[i] - show_w / 2) * mainScaleX + mainX + show_w / 2;
			dst[i + 1] = (src[i + 1] - show_h / 2) * mainScaleY + mainY + show_h / 2;
		}
	}

	public void setChangeAlphaEnabled(boolean enable)
	{
		this.changeAlphaEnabled = enable;
	}

	/**
	 * Implemented by the owner of the view and set with setTouchCallback; each call is skipped
	 * while no callback is set.
	 */
	public interface TouchCallback
	{
		public void isClickWaterMask();

		public void onFingerDown(int fingerCount);

		public void onFingerUp(int fingerCount);

		public void updateAlpha(int filterAlpha);
	}

	public void setTouchCallback(TouchCallback cb)
	{
		m_cb = cb;
	}

	public void releaseMem()
	{
		// Drops only the reference to the original; the overlay and watermark bitmaps are kept and
		// nothing is recycled.
		mOrgBmp = null;
	}
}
