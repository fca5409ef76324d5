/*
 * Draws a tooltip background image and a close-button image near the right edge of the screen.
 * Both bitmaps are decoded once at construction, and the view starts hidden. `show(int)` fades the
 * view in and schedules an automatic `hide` on the view's own `Handler`; `show()` only makes it
 * visible. The measured height is the background bitmap's height.
 */
package my.zaldeZo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class Tooltip extends View {
	private Bitmap mBmpToolTpBb;
	private Bitmap mBmpCloseBtn;
	/**
	 * A nonzero value overrides the width from the measure spec.
	 */
	private int mWidth = 0;

	private int mToolCloseW = 0;
	/**
	 * Set once to the background bitmap's height and returned as the measured height.
	 */
	private int mTop = 0;

	public Tooltip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();

	}

	public Tooltip(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();

	}

	public Tooltip(Context context) {
		super(context);
		initialize();

	}

	private void initialize() {
		mBmpToolTpBb = BitmapFactory.decodeResource(getResources(), R.drawable.tooltip_dialog_bg);
		mBmpCloseBtn = BitmapFactory.decodeResource(getResources(), R.drawable.tooltip_dialog_close_btn);
		mTop = mBmpToolTpBb.getHeight();
		mToolCloseW = mBmpCloseBtn.getWidth();
		setVisibility(View.GONE);
	}

	private Handler mHandler = new Handler();
	private Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			clearAnimation();
			hide();
		}
	};

	/**
	 * The fade goes from 0.1 to full opacity over 1000 ms. Fill-before and fill-after keep those
	 * alpha values before and after the run.
	 */
	public void show(int delay) {
		setVisibility(View.VISIBLE);

		AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
		alphaAnim.setDuration(1000);
		alphaAnim.setFillBefore(true);
		alphaAnim.setFillAfter(true);
		startAnimation(alphaAnim);

		// Removing any pending hide first means repeated calls restart the countdown instead of
		// stacking hides; `delay` is in milliseconds.
		mHandler.removeCallbacks(mHideRunnable);
		mHandler.postDelayed(mHideRunnable, delay);
	}

	/**
	 * Does not cancel a hide scheduled by an earlier `show(int)`, so that hide still fires.
	 */
	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		clearAnimation();
		setVisibility(GONE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Right-aligns the background: its left edge is screen width minus (bitmap width + scaled
		// 10) minus a scaled 30-unit margin.
		int cw = mBmpToolTpBb.getWidth()+Utils.getRealPixel_w(10);
		int pWeight = Utils.getScreenW();
		int xposBgStart = (pWeight - cw )-Utils.getRealPixel_w(30);
		// The close button starts one third of its own width inside the background, then is
		// shifted 20 px left when drawn.
		int xposCloseStart = xposBgStart + (mToolCloseW / 3);

		canvas.drawBitmap(mBmpToolTpBb, xposBgStart, Utils.getRealPixel(5), null);
		Paint paint = new Paint();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(mBmpCloseBtn, xposCloseStart-20, Utils.getRealPixel(3), paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);

		if (mWidth != 0) {
			width = mWidth;
		}

		// Width is never below the view's suggested minimum, which comes from its background or
		// minWidth.
		int sWidth = getSuggestedMinimumWidth();
		if (width < sWidth) {
			width = sWidth;
		}
		int height = mTop;

		setMeasuredDimension(width, height);
	}
}
