/*
 * Base holder of public drawing parameters for a shutter button. Subclasses fill these fields in
 * InitData, which this constructor calls. They place the button in InitCenter once
 * SetViewWidthAndHeight supplies the view size. Fields a subclass does not set keep Java defaults,
 * such as zero progress values.
 */
package cn.garmevio.dynamicSticker.view.shutterConfig;

import android.content.Context;
import android.graphics.PointF;

public abstract class ShutterConfig
{
    protected boolean midHasText = false;
    protected Context mContext = null;
    public int mViewW;
    public int mViewH;

    public int mInCircleColor;
    public float mInCircleAlpha;
    public String mMidText;
    public int mTextColor;
    public float mTextSize;
    public int mRingColor;

    public int mShadowCenColor;
    public int mShadowEdgeColor;
    public float mShadowRadius;

    public float mShutterDiameter;
    public float mRingRadius;
    public float mRingWidth;
    public float mInCircleRadius;
    public float mOffsetX;
    public float mOffsetY;
    public PointF mCenter;

    public float mProgressRadius;
    public int mProgressColor;
    public float mProgressWidth;
    public long mProgressTime;

    /**
     * InitData runs before the subclass constructor body does, so an implementation can rely only
     * on these two fields being set.
     */
    public ShutterConfig(Context context, boolean midHasText)
    {
        mContext = context;
        this.midHasText = midHasText;
        InitData();
    }

    public abstract void InitData();
    public abstract void InitCenter();
    /**
     * Call this before drawing; InitCenter needs the mCenter that InitData created.
     */
    public void SetViewWidthAndHeight(int w, int h)
    {
        mViewW = w;
        mViewH = h;
        InitCenter();
    }
    public abstract void ClearAll();
}
