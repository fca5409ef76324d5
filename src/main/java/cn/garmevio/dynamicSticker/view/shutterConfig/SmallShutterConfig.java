/*
 * Supplies a compact shutter layout set close to the view bottom, 15 scaled units up, with a
 * 110-unit button and a white ring. It is the only config here that sets shadow values: a 65-unit
 * shadow fading from translucent black at the centre to transparent. midHasText chooses either a
 * yellow circle with a 14dp caption or a pink circle.
 */
package cn.garmevio.dynamicSticker.view.shutterConfig;

import android.content.Context;
import android.graphics.PointF;
import android.util.TypedValue;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class SmallShutterConfig extends ShutterConfig
{
    public SmallShutterConfig(Context context, boolean midHasText) {
        super(context, midHasText);
    }

    @Override
    public void InitCenter()
    {
        mCenter.x = mViewW/2 - mOffsetX;
        // The placement rule matches the other configs: the lower edge sits mOffsetY above the
        // bottom, and mOffsetX stays 0.
        mCenter.y = mViewH - mOffsetY -mShutterDiameter/2f;
    }

    @Override
    public void InitData()
    {
        mRingColor = 0xffffffff;
        if(midHasText)
        {
            mInCircleColor = 0xffffcc00;
            mInCircleAlpha = 1;
            mMidText = mContext.getString(R.string.sticker_shutter_gif_text);
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.f, mContext.getResources().getDisplayMetrics());
        }
        else
        {
            mInCircleColor = 0xffff4275;
            mInCircleAlpha = 1;
        }
        mTextColor = 0xffffffff;
        mShadowCenColor = 0x26000000;
        mShadowEdgeColor = 0x00000000;
        mShutterDiameter = ShareData.PxToDpi_xhdpi(110);
        // The 65-unit shadow radius exceeds the button's 55 half-diameter, so the shadow spreads
        // past the ring.
        mShadowRadius = ShareData.PxToDpi_xhdpi(65);
        mRingRadius = ShareData.PxToDpi_xhdpi(50);
        mRingWidth = ShareData.PxToDpi_xhdpi(10);
        mInCircleRadius = ShareData.PxToDpi_xhdpi(45);
        mOffsetY = ShareData.PxToDpi_xhdpi(15);
        mCenter = new PointF();
    }

    @Override
    public void ClearAll() {
    }
}
