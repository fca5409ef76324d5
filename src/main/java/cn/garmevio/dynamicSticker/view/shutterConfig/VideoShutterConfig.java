/*
 * Supplies the shutter layout for recording, and it is the only config here that fills the
 * progress ring values. midHasText selects a yellow theme with a progress time of 4000, or else a
 * pink theme with 10000. It sets no caption, text size or text colour.
 */
package cn.garmevio.dynamicSticker.view.shutterConfig;

import android.content.Context;
import android.graphics.PointF;

import cn.garmevio.tianutils.ShareData;

public class VideoShutterConfig extends ShutterConfig
{
    public VideoShutterConfig(Context context, boolean midHasText)
    {
        super(context, midHasText);
    }

    @Override
    public void InitCenter()
    {
        mCenter.x = mViewW/2 - mOffsetX;
        mCenter.y = mViewH - mOffsetY -mShutterDiameter/2f;
    }

    @Override
    public void InitData()
    {
        mRingColor = 0xfff5f5f5;
        if(midHasText)
        {
            mInCircleColor = 0xffffcc00;
            mInCircleAlpha = 1;
            mProgressColor = 0xffffcc00;
            mProgressTime = 4000;
        }
        else
        {
            mInCircleColor = 0xffff4275;
            mInCircleAlpha = 1;
            mProgressColor = 0xffff4275;
            mProgressTime = 10000;
        }
        mShutterDiameter = ShareData.PxToDpi_xhdpi(212);
        mRingRadius = ShareData.PxToDpi_xhdpi(76);
        mRingWidth = ShareData.PxToDpi_xhdpi(60);
        mInCircleRadius = ShareData.PxToDpi_xhdpi(46);
        mOffsetY = ShareData.PxToDpi_xhdpi(58);
        mProgressWidth = ShareData.PxToDpi_xhdpi(8);
        // The progress ring sits just inside the outer edge. If the scaled values came out
        // unchanged, the radius is 212/2 − 4 = 102.
        mProgressRadius = mShutterDiameter/2f - ShareData.PxToDpi_xhdpi(4);
        mCenter = new PointF();
    }

    @Override
    public void ClearAll() {
    }
}
