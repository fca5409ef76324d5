/*
 * Paints white bars around a centred window whose height-to-width ratio is mMastRatio, leaving
 * that window open over whatever lies beneath. onDraw picks one of two passes: drawMast offsets
 * the window down by mTopPadding, while drawAnimi keeps it centred and also fills it with opaque
 * black. drawAnimi then clears its flag and requests a redraw, so startDrawAnimi yields a single
 * dark frame before the plain mask returns. setRatioAndCline and setTopPadding change the geometry
 * and trigger a redraw.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class CameraMaskView extends View {
    /**
     * Alpha for mAnimPaint, indexed by curIndex. curIndex stays 0, so the value used is 255, which
     * overrides the 0x6f alpha given to that paint in the constructor.
     */
    private static final int[] _ALPHAS = {255};
    private Paint mMastPaint;
    private Paint mBgPaint;
    private Paint mAnimPaint;

    private Rect topRect;
    private Rect bottomRect;
    private Rect leftRect;
    private Rect rightRect;
    private Rect mastRect;

    private int mTopPadding;
    /**
     * Height divided by width of the open window. Any value of 0 or below (the initial -1) is
     * replaced on the next draw by the view's own ratio, so the window then fills the view.
     */
    private float mMastRatio = -1;

    /**
     * When true, the next onDraw runs drawAnimi, which sets it back to false.
     */
    private boolean mDrawAnim;
    private int curIndex;
    private boolean isSave = false;


    public CameraMaskView(Context context) {
        super(context);

        mMastPaint = new Paint();
        mMastPaint.setColor(Color.WHITE);
        mMastPaint.setAntiAlias(true);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(Color.TRANSPARENT);

        mAnimPaint = new Paint();
        mAnimPaint.setAntiAlias(true);
        mAnimPaint.setColor(0x6f000000);
        curIndex = 0;
        mastRect = new Rect();
        topRect = new Rect();
        bottomRect = new Rect();
        leftRect = new Rect();
        rightRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawAnim) {
            drawAnimi(canvas);
        } else {
            drawMast(canvas);
        }
    }

    private void drawAnimi(Canvas canvas) {
        int viewH = getMeasuredHeight();
        int viewW = getMeasuredWidth();
        float viewRatioHW = viewH * 1f / viewW;
        if (mMastRatio <= 0) {
            mMastRatio = viewRatioHW;
        }
        int realW;
        int realH;
        // Fit the window inside the view. Example: a 1080x1920 view has a ratio of 1.78; with
        // mMastRatio 4/3 that is at least 1.33, so realW is 1080, realH is 1440, and the window
        // spans top 240 to bottom 1680.
        if (viewRatioHW >= mMastRatio) {
            realW = viewW;
            realH = (int) (viewW * mMastRatio);
        } else {
            realH = viewH;
            realW = (int) (viewH / mMastRatio);
        }
        mastRect.left = (viewW - realW) / 2;
        mastRect.right = mastRect.left + realW;
        mastRect.top = (viewH - realH) / 2;
        mastRect.bottom = mastRect.top + realH;

        topRect.set(0, 0, viewW, mastRect.top);
        bottomRect.set(0, mastRect.bottom, viewW, viewH);
        leftRect.set(0, 0, mastRect.left, viewH);
        rightRect.set(mastRect.right, 0, viewW, viewH);
        canvas.drawRect(topRect, mMastPaint);
        canvas.drawRect(bottomRect, mMastPaint);
        canvas.drawRect(leftRect, mMastPaint);
        canvas.drawRect(rightRect, mMastPaint);

        mAnimPaint.setAlpha(_ALPHAS[curIndex]);
        canvas.drawRect(mastRect, mAnimPaint);

        // Clearing the flag before invalidate makes the following frame use drawMast, so the dark
        // fill shows for one frame only.
        mDrawAnim = false;
        invalidate();
    }

    private void drawMast(Canvas canvas) {
        int viewH = getMeasuredHeight();
        int viewW = getMeasuredWidth();
        float viewRatioHW = (float) viewH / viewW;

        if (mMastRatio <= 0) {
            mMastRatio = viewRatioHW;
        }
        int realW;
        int realH;
        if (viewRatioHW >= mMastRatio) {
            realW = viewW;
            realH = (int) (viewW * mMastRatio);
        } else {
            realH = viewH;
            realW = (int) (viewH / mMastRatio);
        }
        mastRect.left = (viewW - realW) / 2;
        mastRect.right = mastRect.left + realW;
        // mTopPadding moves the window down without resizing it. The top bar grows by that amount
        // and the bottom bar shrinks by it.
        mastRect.top = (viewH - realH) / 2 + mTopPadding;
        mastRect.bottom = mastRect.top + realH;

        // The side bars span the full height, so the corners are painted twice with the same
        // white.
        topRect.set(0, 0, viewW, mastRect.top);
        bottomRect.set(0, mastRect.bottom, viewW, viewH);
        leftRect.set(0, 0, mastRect.left, viewH);
        rightRect.set(mastRect.right, 0, viewW, viewH);
        canvas.drawRect(topRect, mMastPaint);
        canvas.drawRect(bottomRect, mMastPaint);
        canvas.drawRect(leftRect, mMastPaint);
        canvas.drawRect(rightRect, mMastPaint);
    }

    public void setTopPadding(int topPadding) {
        mTopPadding = topPadding;
        invalidate();
    }

    /**
     * Also cancels a pending dark frame, so the next draw shows the mask at the new ratio.
     */
    public void setRatioAndCline(float ratio) {
        mDrawAnim = false;
        mMastRatio = ratio;
        invalidate();
    }

    public void startDrawAnimi() {
        mDrawAnim = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken straight from the specs whatever their mode, so under wrap_content the
        // view still takes all the space offered.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }
}
