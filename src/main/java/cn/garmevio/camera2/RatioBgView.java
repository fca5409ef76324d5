/*
 * Overlay for a camera preview that paints bars outside the preview for the current ratio (height
 * over width) and draws a ratio toggle at the top of the bottom bar. setRatio keeps the previous
 * ratio, recomputes bar heights from the measured size and redraws; onMeasure also recomputes.
 * onTouchEvent hit-tests a strip mRatioBtnHeight tall at the bar's top, dims on down, and on up or
 * cancel picks the next ratio and notifies the listener. Ratios are compared with ==, so callers
 * must pass exactly these float constants.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class RatioBgView extends View
{
	/**
	 * Same values as View.VISIBLE and View.GONE; only VISIBLE is tested, so any other value hides
	 * the button.
	 */
	public static final int VISIBLE = 0;
	public static final int GONE = 8;

	private final float Ratio_16_9 = 16f / 9f;
	private final float Ratio_4_3 = 4f / 3f;
	private final float Ratio_1_1 = 1f;

	private int mViewType;
	private float mRatio = -1;
	/**
	 * Both start at -1, meaning no ratio yet; onTouchEvent skips switching while mRatio is
	 * negative.
	 */
	private float mOldRatio = mRatio;

	private int mBgColor = Color.WHITE;      //背景颜色
	private int mSkinColor = 0XFFE75887;

	private int mTopBgHeight;//1:1 时候的顶部背景
	private int mBottomBgHeight;//1:1、4:3 时候的底部背景
	private float mBtnAlpha = 1.0f;
	private Bitmap mBmpRatio_1_1;
	private Bitmap mBmpRatio_4_3;
	private int mRatioBtnVisibility = VISIBLE;
	private int mRatioBtnHeight = ShareData.getRealPixel_720P(70);//比例按钮高度

	private RectF mRectF;
	private Paint mPaint;
	private Matrix mMatrix;

	/**
	 * When false, touches fall through to the default View handling.
	 */
	protected boolean mUIEnable = true;
	public void setUIEnable(boolean enable)
	{
		mUIEnable = enable;
	}

	public interface OnRatioChangeListener{
		public void onRatioChange(float ratio);
	}
	private OnRatioChangeListener mOnRatioChangeListener;

	public void SetOnRatioChangeListener(OnRatioChangeListener l)
	{
		mOnRatioChangeListener = l;
	}

	public RatioBgView(Context context) {
		super(context);

		mBmpRatio_1_1 = BitmapFactory.decodeResource(getResources(), R.drawable.camera_size_3_4);
		mBmpRatio_4_3 = BitmapFactory.decodeResource(getResources(), R.drawable.camera_size_1_1);
	}

	//类型 1 时在三种比例之间切换，否则只在 1:1 和 4:3 之间切换
	public void setViewType(int type){
		mViewType = type;
	}

	public void setRatio(float ratio)
	{
		mOldRatio = mRatio;
		mRatio = ratio;

		calculateBgHeight();
		invalidate(); //重绘
	}

	public float getRatio(){
		return mRatio;
	}

	//在切换比例按钮即使View没有initial完成也要主动得到背景View的高度,用于判定放切换按钮图片的位置
	public void ForceCalculationBgHeight(){
		int w = ShareData.m_screenRealWidth;
		int h = ShareData.m_screenRealHeight;

		// Same formulas as calculateBgHeight, but from the real screen size instead of the
		// measured size.
		if(mRatio == Ratio_1_1){
            mTopBgHeight = ShareData.getRealPixel_720P(100);
            mBottomBgHeight = h - (mTopBgHeight + w);
		}else if(mRatio == Ratio_4_3){
            mTopBgHeight = 0;
            mBottomBgHeight = h - (int)((float)w * mRatio);
		}else{//16:9
            mTopBgHeight = 0;
            mBottomBgHeight = 0;
		}
	}

	private void calculateBgHeight(){
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();

		// Before the first measure the previous heights are kept.
		if(w <= 0 || h <= 0){
			return;
		}

		if(mRatio == Ratio_1_1){
            mTopBgHeight = ShareData.getRealPixel_720P(100);
            mBottomBgHeight = h - (mTopBgHeight + w);
		}else if(mRatio == Ratio_4_3){
            mTopBgHeight = 0;
            // Example: width 720, height 1280 at 4:3 gives 1280 - (int)(720 * 1.3333334) = 1280 -
            // 960 = 320.
            mBottomBgHeight = h - (int)((float)w * mRatio);
		}else{//16:9
            mTopBgHeight = 0;
            mBottomBgHeight = 0;
		}
	}

	public int getTopBgHeight() {
		return mTopBgHeight;
	}

	public int getBottomBgHeight() {
		return mBottomBgHeight;
	}

	/**
	 * Top and bottom y of the uncovered preview area.
	 */
	public int[] getPreviewArea(){
		return new int[]{mTopBgHeight, getMeasuredHeight() - mBottomBgHeight};
	}

	public void setBgColor(int bgColor)//定义底色的颜色
	{
		mBgColor = bgColor;
	}

	public void setSkinColor(int skinColor){
		// Zero is ignored; both button bitmaps are tinted.
		if(skinColor != 0){
			mSkinColor = skinColor;
			if(mBmpRatio_1_1 != null){
				mBmpRatio_1_1 = setBmpColor(mBmpRatio_1_1, skinColor);
			}
			if(mBmpRatio_4_3 != null){
				mBmpRatio_4_3 = setBmpColor(mBmpRatio_4_3, skinColor);
			}
		}
	}

	//roles: 设置切换比例的按钮是否显示
	public int getRatioBtnVisibility(){
		return mRatioBtnVisibility;
	}

	public void setRatioBtnVisibility(int visibility){
		mRatioBtnVisibility = visibility;
		invalidate();
	}

	private Bitmap setBmpColor(Bitmap bitmap, int color){
		Bitmap resultBmp = bitmap;
		Canvas canvas = null;

		if(resultBmp != null && resultBmp.isRecycled() == false){
			// Immutable bitmaps cannot back a Canvas, so a mutable ARGB_8888 copy is made first.
			if(!resultBmp.isMutable()){
				resultBmp = resultBmp.copy(Bitmap.Config.ARGB_8888, true);
				bitmap.recycle();//resultBmp拷贝完成后，原来的bitmap就可以回收了。这可能会引起的问题是在setBmpColor()函数之前如果有其他地方暂用了需要传入的bitmap也不能用了。
			}
			canvas = new Canvas(resultBmp);
			// SRC_IN keeps each pixel's alpha and replaces its colour, so the icon shape stays and
			// takes the new colour.
			canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
		}

		return resultBmp;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculateBgHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mUIEnable == false){
			return super.onTouchEvent(event);
		}

		boolean btnTouched = false;
		int topOffsetH = 0;

		int bgH = mBottomBgHeight;

		// At 16:9 there is no bottom bar, so the hit strip is placed where the 4:3 bar would
		// start: height 1280, width 720 gives bgH 320 and a strip from y 960.
		if(bgH <= 0 && mRatio == Ratio_16_9){
			bgH = getMeasuredHeight() - (int)(getMeasuredWidth() * Ratio_4_3);
		}

		//控制下方按钮点击判断区域，条件：下方占用高度大于0，挖空的区域阈值大于零
		if(bgH > 0 && mRatioBtnHeight > 0){
			topOffsetH = getMeasuredHeight() - bgH;

			if(mRatioBtnVisibility == VISIBLE &&
					event.getY() > topOffsetH && event.getY() <= (topOffsetH + mRatioBtnHeight)){
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mBtnAlpha = 0.5f;
						invalidate();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if(mRatio >= 0){
							// Type 1 ping-pongs 1:1 → 4:3 → 16:9 → 4:3 → 1:1 using the previous
							// ratio to pick direction; a pair not listed, such as a previous ratio
							// of -1, leaves the ratio unchanged, but the listener is still called.
							if(mViewType == 1){
								if(mOldRatio == Ratio_4_3 && mRatio == Ratio_1_1){
									setRatio(Ratio_4_3);
								}
								else if(mOldRatio == Ratio_1_1 && mRatio == Ratio_4_3){
									setRatio(Ratio_16_9);
								}
								else if(mOldRatio == Ratio_16_9 && mRatio == Ratio_4_3){
									setRatio(Ratio_1_1);
								}
								else if(mOldRatio == Ratio_4_3 && mRatio == Ratio_16_9){
									setRatio(Ratio_4_3);
								}
								else if(mOldRatio == Ratio_1_1 && mRatio == Ratio_16_9){
									setRatio(Ratio_4_3);
								}
							}
							else{
								// Other types toggle only 1:1 and 4:3; 16:9 stays put.
								if(mRatio == Ratio_1_1){
									setRatio(Ratio_4_3);
								}
								else if(mRatio == Ratio_4_3){
									setRatio(Ratio_1_1);
								}
							}
							mBtnAlpha = 1.0f;
							invalidate();

							if (mOnRatioChangeListener != null){
								mOnRatioChangeListener.onRatioChange(mRatio);

							}
						}
						break;
				}
				btnTouched = true;
 			}else if(event.getY() > topOffsetH){
				btnTouched = true;
			}
            else{
                // Touches above the bar return false so they pass through, but a dim left from an
                // earlier down is undone on up or cancel.
                if(mBtnAlpha != 1.0f){
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
							mBtnAlpha = 1.0f;
							invalidate();
                            break;
                    }
                }
			}
		}

		//按钮区域及其下方的事件返回true，其余返回false
		boolean result = btnTouched;

		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(mRectF == null){
			// Width is fixed from the first draw; only top and bottom change later.
			mRectF = new RectF(0, 0, getMeasuredWidth(), 0);
		}

		if(mPaint == null){
			mPaint = new Paint();
		}
		if(mMatrix == null){
			mMatrix = new Matrix();
		}

		if(mTopBgHeight > 0){
			mRectF.top = 0;
			mRectF.bottom = mTopBgHeight;
			mPaint.reset();
			mPaint.setColor(mBgColor);
			canvas.drawRect(mRectF, mPaint);
		}
		if(mBottomBgHeight > 0){
			// The bottom bar starts one pixel above the computed preview bottom.
			mRectF.top = getMeasuredHeight() - mBottomBgHeight - 1;
			mRectF.bottom = getMeasuredHeight();
			mPaint.reset();
			mPaint.setColor(mBgColor);
			canvas.drawRect(mRectF, mPaint);
		}

		if(mRatioBtnVisibility == VISIBLE && mRatioBtnHeight > 0 && mRatio > 0){
			Bitmap bmp = null;

			// 16:9 has no bitmap, so it takes the text branch.
			if(mRatio == Ratio_1_1){
				bmp = mBmpRatio_1_1;
			}else if(mRatio == Ratio_4_3){
				bmp = mBmpRatio_4_3;
			}

			if(bmp != null && bmp.isRecycled() == false){
				mMatrix.reset();
				mPaint.reset();
				mPaint.setAntiAlias(true);
				int alpha = (int)(mBtnAlpha * 255.0f);
				mPaint.setAlpha(alpha);

				int dstWH = mRatioBtnHeight;
				// Larger icons are scaled to a square dstWH: a 100×100 bitmap with strip height 70
				// is scaled by 0.7 on both axes; smaller ones keep their natural width.
				if(bmp.getWidth() > mRatioBtnHeight){
					mMatrix.postScale(dstWH * 1.0f / bmp.getWidth(), dstWH * 1.0f / bmp.getHeight());
				}else{
					dstWH = bmp.getWidth();
				}
				// Centred horizontally and vertically within the strip at the top of the bottom
				// bar.
				canvas.translate((getMeasuredWidth() - dstWH)/2, getMeasuredHeight() - mBottomBgHeight + (mRatioBtnHeight - dstWH)/2);
				canvas.drawBitmap(bmp, mMatrix, mPaint);
			}else{
				mPaint.reset();
				mPaint.setAntiAlias(true);
				// The button alpha goes into the top byte of the skin colour: 0.5 gives 127 << 24
				// over the skin's RGB.
				mPaint.setColor((int)(mBtnAlpha * 255) << 24 | mSkinColor & 0XFFFFFF);
				mPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
				mPaint.setStrokeWidth(5);
				mPaint.setStyle(Paint.Style.FILL);

				String text;
				if(mRatio == Ratio_1_1){
					text = "1:1";
				}else if(mRatio == Ratio_4_3){
					text = "4:3";
				}else{
					text = "16:9";
				}
				Rect bound = new Rect();
				mPaint.getTextBounds(text, 0, text.length(), bound);
				int y;
				if(mBottomBgHeight > 0){
					y = getMeasuredHeight() - mBottomBgHeight;
				} else {
					// With no bottom bar the label sits where the 4:3 bar would begin, matching
					// the touch strip.
					y = (int)(getMeasuredWidth() * Ratio_4_3);
				}
				canvas.drawText(text, (getMeasuredWidth() - bound.width())/2, y + mRatioBtnHeight/2, mPaint);//这个bound.width()并不是字符串真实宽度宽！
			}
		}
	}

	/**
	 * After this, onDraw falls back to text labels and the listener is no longer called.
	 */
	public void clearAll(){

		if(mBmpRatio_1_1 != null && mBmpRatio_1_1.isRecycled() == false){
			mBmpRatio_1_1.recycle();
		}
		mBmpRatio_1_1 = null;

		if(mBmpRatio_4_3 != null && mBmpRatio_4_3.isRecycled() == false){
			mBmpRatio_4_3.recycle();
		}
		mBmpRatio_4_3 = null;

		mRectF = null;
		mPaint = null;
		mMatrix = null;

		mOnRatioChangeListener = null;
	}
}
