/*
 * Draws a round shutter button from the geometry held in mRing: an optional radial shadow, an
 * outer ring, a filled inner circle, a centred label and a progress arc. An integer mode from 0 to
 * 7 picks one of eight config objects, paired as even (constructed with false) and odd
 * (constructed with true) variants of the normal, small, video and filter configs. SetMode applies
 * a config at once. InitTransformAnim returns a ValueAnimator that moves mRing toward the next
 * mode's values and commits that mode when it ends. Touches count only inside a circle of the
 * ring's shutter diameter, and video-mode and animation events go out through a StickerUIListener.
 */
package cn.garmevio.dynamicSticker.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.garmevio.dynamicSticker.newSticker.callback.StickerUIListener;
import cn.garmevio.dynamicSticker.view.callback.CustomAnimListener;
import cn.garmevio.dynamicSticker.view.shutterConfig.FilterShutterConfig;
import cn.garmevio.dynamicSticker.view.shutterConfig.NormalShutterConfig;
import cn.garmevio.dynamicSticker.view.shutterConfig.SmallShutterConfig;
import cn.garmevio.dynamicSticker.view.shutterConfig.VideoShutterConfig;

public class ShutterView extends View
{
    protected Path mPath;
    // 用来判断是否把view手势分发:保证点的index:文字标签等正常接收响应
    protected Region mRegion;
    /**
     * Hit area rebuilt on every touch event: the shutter circle clipped to mRegion.
     */
    protected Region mTempRegion;

    /**
     * Live geometry and colours read by every Draw method; the animator and SetAttribute overwrite
     * it frame by frame.
     */
    protected Ring mRing;
    protected Ring tempRing;
    protected Paint mPaint;

    /**
     * Gets the previous mode on each SetMode call.
     */
    protected int mLastMode = 0;
    protected int mCurrMode = 0;
    /**
     * Target of the running transform; SetMode applies it only when the animation ends normally,
     * not when it is cancelled.
     */
    protected int mNextMode = 0;
    protected boolean mDoingAnim = false; // 是否正在做动画

    protected int mViewW;
    protected int mViewH;

    public boolean mExecutedLongPress = false; // 是否执行了长按事件
    public boolean mIsFingerUp = true;
    public boolean mIsCountDown = false;
    public boolean mIsDrawProgress;
    /**
     * Percent of a full turn: DrawProgress sweeps mProgress * 360 / 100 degrees, so 25 draws a 90
     * degree arc.
     */
    protected float mProgress;

    // 记录8个模式的配置参数
    protected NormalShutterConfig mNoGIFNormalConfig;
    protected NormalShutterConfig mGIFNormalConfig;
    protected SmallShutterConfig mNoGIFSmallConfig;
    protected SmallShutterConfig mGIFSmallConfig;
    protected VideoShutterConfig mNoGIFVideoConfig;
    protected VideoShutterConfig mGIFVideoConfig;
    protected FilterShutterConfig mNoGIFFilterConfig;
    protected FilterShutterConfig mGIFFilterConfig;

    /**
     * One animator shared by every transform; its listeners are added per transform and stripped
     * on end or cancel.
     */
    protected ValueAnimator mValueAnim;
    private Animator.AnimatorListener mAnimListener;

    public ShutterView(Context context)
    {
        super(context);
        initData();
    }

    private void initData()
    {
        mNoGIFNormalConfig = new NormalShutterConfig(getContext(), false);
        mGIFNormalConfig = new NormalShutterConfig(getContext(), true);
        mNoGIFSmallConfig = new SmallShutterConfig(getContext(), false);
        mGIFSmallConfig = new SmallShutterConfig(getContext(), true);
        mNoGIFVideoConfig = new VideoShutterConfig(getContext(), false);
        mGIFVideoConfig = new VideoShutterConfig(getContext(), true);
        mNoGIFFilterConfig = new FilterShutterConfig(getContext(), false);
        mGIFFilterConfig = new FilterShutterConfig(getContext(), true);

        mRing = new Ring();
        tempRing = new Ring();

        mPaint = new Paint();
        mRegion = new Region();
        mTempRegion = new Region();
        mPath = new Path();

        // Runs from 0 to 1; UpdateRing uses that fraction to blend each ring value.
        mValueAnim = ValueAnimator.ofFloat(0f, 1f);
        initAnimListener();

    }

    public boolean isInGIFMode() {
        // Odd modes use the configs constructed with true; for example mode 5 gives 5 % 2 = 1, so
        // true.
        return mCurrMode % 2 != 0 ? true : false;
    }

    public void SetMode(int mode, boolean needUpdate) {
        // mLastMode must be saved before mCurrMode is overwritten.
        mLastMode = mCurrMode;
        mCurrMode = mode;
        AutoResetConfig(mode, mRing);
        if(needUpdate) {
            UpDateUI();
        }
    }

    public int GetMode() {
        return mCurrMode;
    }

    public void SetProgress(float progress) {
        // Once set, the flag makes onDraw draw the progress arc on every frame.
        if (!mIsDrawProgress) {
            mIsDrawProgress = true;
        }
        mProgress = progress;
        UpDateUI();
    }

    /**
     * Maps mode to its config; any value outside 0 to 7 matches no case, so the ring keeps its
     * current config.
     */
    private void AutoResetConfig(int mode, @NonNull Ring ring)
    {
        switch (mode) {
            case 0:
                ring.setConfig(mNoGIFNormalConfig);
                break;
            case 1:
                ring.setConfig(mGIFNormalConfig);
                break;
            case 2:
                ring.setConfig(mNoGIFSmallConfig);
                break;
            case 3:
                ring.setConfig(mGIFSmallConfig);
                break;
            case 4:
                ring.setConfig(mNoGIFVideoConfig);
                break;
            case 5:
                ring.setConfig(mGIFVideoConfig);
                break;
            case 6:
                ring.setConfig(mNoGIFFilterConfig);
                break;
            case 7:
                ring.setConfig(mGIFFilterConfig);
                break;
        }
    }

    public void UpDateUI() {
        invalidate();
    }

    /**
     * Snapshots mRing's values once when the transform is set up, then blends linearly toward
     * newRing; for example a ring radius of 40 going to 60 reads 50 when the fraction is 0.5.
     */
    private void UpdateRing(Ring newRing, ValueAnimator va)
    {
        // 基本属性
        final PointF t = new PointF(mRing.mCenter.x, mRing.mCenter.y);
        final float exr = mRing.mRingRadius;
        final float rw = mRing.mRingWidth;
        final float inr = mRing.mInCircleRadius;
        final float ts = mRing.mTextSize;
        final float ina = mRing.mInCircleAlpha;
        // 差值矩阵
        final float dy = newRing.mCenter.y - t.y;
        final float der = newRing.mRingRadius - exr;
        final float drw = newRing.mRingWidth - rw;
        final float dir = newRing.mInCircleRadius - inr;
        final float dts = newRing.mTextSize - ts;
        final float dina = newRing.mInCircleAlpha - ina;
        // 颜色处理(进度环)
        if (mCurrMode == 7) {
            mRing.mRingColor = newRing.mRingColor;
        }

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float r = (float) animation.getAnimatedValue();
                // Only y is blended; x is reread from mRing on each frame, so the centre moves
                // vertically only.
                PointF nc = new PointF(mRing.mCenter.x, t.y + dy * r);
                float nr = exr + der * r;
                float nrw = rw + drw * r;
                float nir = inr + dir * r;
                float nts = ts + dts * r;
                float nina = ina + dina * r;

                // Each frame writes a new PointF into mRing and redraws.
                SetAttribute(nc, nr, nir, nts, nina, nrw, true);
            }
        });
    }

    /**
     * Reuses the shared animator and does not start it; the caller must call start on the returned
     * Animator. The end and cancel callbacks remove every listener, so the next call begins with a
     * clean animator.
     */
    public Animator InitTransformAnim(int nextMode, long time)
    {
        Ring newRing = new Ring();
        AutoResetConfig(nextMode, newRing);
        mNextMode = nextMode;
        // Set before start so onTouchEvent can see the transform as pending.
        mDoingAnim = true;
        mValueAnim.setDuration(time);
        UpdateRing(newRing, mValueAnim);
        mValueAnim.addListener(mAnimListener);
        return mValueAnim;
    }

    private void SetAttribute(PointF center, float exRadius, float inRadius, float tSize, float inAlpha, float ringW, boolean needUpDate)
    {
        mRing.mCenter = center;
        mRing.mRingRadius = exRadius;
        // The rect is centred on the origin because DrawCircle translates the canvas to the ring
        // centre before drawing the arc.
        mRing.mRingRectF.set(-mRing.mRingRadius, -mRing.mRingRadius, mRing.mRingRadius, mRing.mRingRadius);
        mRing.mRingWidth = ringW;
        mRing.mInCircleRadius = inRadius;
        mRing.mTextSize = tSize;
        mRing.mInCircleAlpha = inAlpha;
        if (needUpDate) {
            UpDateUI();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewW = w;
        mViewH = h;
        // mRegion clips the hit circle in onTouchEvent to the view bounds.
        mRegion.set(0, 0, w, h);
        // Every config gets the new size, including those for modes not in use, so a later mode
        // switch works from the current size.
        mNoGIFNormalConfig.SetViewWidthAndHeight(w, h);
        mGIFNormalConfig.SetViewWidthAndHeight(w, h);
        mNoGIFSmallConfig.SetViewWidthAndHeight(w, h);
        mGIFSmallConfig.SetViewWidthAndHeight(w, h);
        mNoGIFVideoConfig.SetViewWidthAndHeight(w, h);
        mGIFVideoConfig.SetViewWidthAndHeight(w, h);
        mNoGIFFilterConfig.SetViewWidthAndHeight(w, h);
        mGIFFilterConfig.SetViewWidthAndHeight(w, h);

        // Reapplies the current config so mRing picks up the values the configs derive from the
        // new size.
        AutoResetConfig(mCurrMode, mRing);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Draw order sets the layering: shadow at the bottom, then ring and inner circle, then
        // text, then the progress arc on top.
        DrawShadowLayer(canvas, mRing);
        DrawCircle(canvas, mRing);
        DrawText(canvas, mRing);
        DrawProgress(canvas, mRing);
    }

    private void DrawShadowLayer(Canvas canvas, @NonNull Ring ring)
    {
        // The shadow is drawn only in the small modes, 2 and 3.
        if (mCurrMode == 2 || mCurrMode == 3) {
            canvas.save();
            // 初始化画笔
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            // 设置画笔属性
            RadialGradient s = new RadialGradient(0, 0, ring.mShadowRadius, new int[]{ring.mShadowCenColor, ring.mShadowCenColor, ring.mShadowEdgeColor}, new float[]{0, 0.5f, 1f}, Shader.TileMode.CLAMP);
            mPaint.setShader(s);
            // 移动画布
            canvas.translate(ring.mCenter.x, ring.mCenter.y);

            canvas.drawCircle(0, 0, ring.mShadowRadius, mPaint);

            canvas.restore();
        }

    }

    private void DrawProgress(Canvas canvas, @NonNull Ring ring)
    {
        if (mIsDrawProgress) {
            canvas.save();
            // 初始化画笔
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            // 设置画笔属性
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setColor(ring.mProgressColor);
            mPaint.setStrokeWidth(ring.mProgressWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            // 移动画布
            canvas.translate(ring.mCenter.x, ring.mCenter.y);

            // Starts at -90 degrees, the top of the circle, and sweeps clockwise; mProgressRectF
            // is assumed centred on the origin like mRingRectF.
            canvas.drawArc(ring.mProgressRectF, -90, mProgress * 360 / 100, false, mPaint);

            canvas.restore();
        }

    }

    private void DrawText(Canvas canvas, @NonNull Ring ring)
    {
        if (ring.mMidText != null) {
            canvas.save();
            // 初始化画笔
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            // 设置画笔属性
            mPaint.setColor(ring.mTextColor);
            mPaint.setTextSize(ring.mTextSize);
            // 得到文字的宽高
            mPaint.getTextBounds(ring.mMidText, 0, ring.mMidText.length(), ring.mTextRect);

            // x is the centre less half the text width, and the baseline is the centre plus half
            // the text height; for a 40 by 20 label at centre (100, 100) that gives x = 80 and
            // baseline 110.
            canvas.drawText(ring.mMidText, ring.mCenter.x - ring.mTextRect.width() / 2f, ring.mCenter.y + ring.mTextRect.height() / 2f, mPaint);

            canvas.restore();
        }

    }

    private void DrawCircle(Canvas canvas, @NonNull Ring ring)
    {
        // 进度环
        // 保存画布(record) 用canvas.save 和 resotre 方法成对实现
        canvas.save();
        // 初始化画笔
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        // 设置画笔属性
        mPaint.setColor(ring.mRingColor);
        mPaint.setStrokeWidth(ring.mRingWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // 移动画布
        canvas.translate(ring.mCenter.x, ring.mCenter.y);

        // A full 360 degree sweep from the top draws the whole ring as a stroke.
        canvas.drawArc(ring.mRingRectF, -90, 360, false, mPaint); // 最后参数是否画半径
        canvas.restore(); // 还原曾经保存的状态

        // 内圆
        // 保存画布(record) 用canvas.save 和 resotre 方法成对实现
        canvas.save();
        // 初始化画笔
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        // 设置画笔属性
        mPaint.setColor(ring.mInCircleColor);
        // Set after setColor, so it replaces the colour's own alpha; mInCircleAlpha 0.5 gives 127.
        mPaint.setAlpha((int)(255f * ring.mInCircleAlpha));
        // 移动画布 -- 跳过了

        // 画实心圆
        canvas.drawCircle(ring.mCenter.x, ring.mCenter.y, ring.mInCircleRadius, mPaint);

        canvas.restore(); // 还原曾经保存的状态
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Asks the parent not to intercept for every event, so a scrolling parent cannot take over
        // a press or long press on the shutter.
        ViewGroup p = (ViewGroup) getParent();
        if (p != null) {
            p.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        // In countdown mode x is shifted by this view's left edge, and y by the parent's top plus
        // this view's top, before the hit test.
        if (mIsCountDown) {
            x -= getLeft();
            y = y - ((ViewGroup) getParent()).getTop() - getTop();
        }
        boolean result;
        // mPath is null only after ClearMemory; touches are then ignored.
        if (mPath == null) {
            result = false;
        } else {
            mPath.reset();
            mPath.addCircle(mRing.mCenter.x, mRing.mCenter.y, mRing.mShutterDiameter / 2f, Path.Direction.CW);
            mTempRegion.setEmpty();
            mTempRegion.setPath(mPath, mRegion);
            // 视频模式结束长按事件
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsFingerUp = true;
                // In the video modes every lift is consumed and reported as the end of a long
                // press, wherever the finger is; super never sees it, so no click fires.
                if (mCurrMode == 4 || mCurrMode == 5) {
                    if (mStickerUIListener != null)
                        mStickerUIListener.onShutterLongPressUp();
                    return true;
                } else if (mDoingAnim && mExecutedLongPress) {
                    mValueAnim.cancel();
                    return true;
                }
            }

            // 取消长按事件
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                mIsFingerUp = true;
                // A cancelled gesture is reported only after a long press in video mode; other
                // cancels fall through to the hit test.
                if (mExecutedLongPress && (mCurrMode == 4 || mCurrMode == 5)) {
                    if (mStickerUIListener != null)
                        mStickerUIListener.onShutterLongPressCancel();
                    return true;
                }
            }

            if (mTempRegion.contains((int) x, (int) y)) {
                // Outside countdown mode, a press inside the circle marks the finger as down.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !mIsCountDown) {
                    mIsFingerUp = false;
                }
                // In countdown mode a lift inside the circle clicks directly instead of relying on
                // View's press tracking.
                if (event.getAction() == MotionEvent.ACTION_UP && mIsCountDown) {
                    performClick();
                    result = true;
                } else {
                    result = super.onTouchEvent(event);
                }
            } else {
                // A down outside the circle returns false, so this view gets no more events for
                // that gesture.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    // Leaving the circle ends the press so no click or long press fires.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                result = false;
            }
        }
        return result;
    }

    protected StickerUIListener mStickerUIListener;

    public void SetStickerUIListener(StickerUIListener controller)
    {
        mStickerUIListener = controller;
    }

    /**
     * Shared by every transform; mDoingAnim and the listener callbacks track the animator's life
     * cycle.
     */
    private void initAnimListener()
    {
        mAnimListener = new CustomAnimListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                mDoingAnim = true;
                if (mStickerUIListener != null)
                    mStickerUIListener.onShutterAnimStart();
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Commits the target mode, replacing the blended values with the target config.
                SetMode(mNextMode, true);
                mDoingAnim = false;
                // Clearing both listener kinds stops this transform's update listener from running
                // on the next transform.
                animation.removeAllListeners();
                ((ValueAnimator) animation).removeAllUpdateListeners();
                if (mStickerUIListener != null)
                    mStickerUIListener.onShutterAnimEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                // Unlike the end path, the mode is not changed, so mRing keeps whatever blended
                // values the last frame wrote.
                animation.removeAllListeners();
                ((ValueAnimator) animation).removeAllUpdateListeners();
                mDoingAnim = false;
                if (mStickerUIListener != null)
                    mStickerUIListener.onShutterAnimCancel();
            }
        };
    }

    /**
     * Drops every reference. After this, touches return false, and drawing or any mode change
     * would dereference the nulled fields, so it must be the last call on the view.
     */
    public void ClearMemory()
    {
        mAnimListener = null;
        mStickerUIListener = null;
        mValueAnim.removeAllUpdateListeners();
        mValueAnim.removeAllListeners();
        mValueAnim = null;

        mRegion = null;
        mTempRegion = null;
        mPath = null;

        mRing = null;
        tempRing = null;
        mPaint = null;

        mNoGIFNormalConfig = null;
        mGIFNormalConfig = null;
        mNoGIFSmallConfig = null;
        mGIFSmallConfig = null;
        mNoGIFVideoConfig = null;
        mGIFVideoConfig = null;
        mNoGIFFilterConfig = null;
        mGIFFilterConfig = null;
    }
}
