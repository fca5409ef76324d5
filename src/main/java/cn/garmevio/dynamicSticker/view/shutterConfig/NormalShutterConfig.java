/*
 * Supplies the larger default shutter layout. The button is 146 units, with a 66-unit ring 14
 * units wide and a 59-unit inner circle, placed 92 scaled units above the bottom. midHasText picks
 * a yellow inner circle with a 16dp caption and a light grey ring, or else a pink circle with a
 * semi-transparent white ring.
 */
package cn.garmevio.dynamicSticker.view.shutterConfig;

import android.content.Context;
import android.graphics.PointF;
import android.util.TypedValue;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class NormalShutterConfig extends ShutterConfig
{
    public NormalShutterConfig(Context context, boolean midHasText)
    {
        super(context, midHasText);
    }

    @Override
    public void InitCenter()
    {
        // mOffsetX is never assigned here and stays 0, so the button is centred horizontally with
        // its lower edge mOffsetY above the view bottom.
        mCenter.x = mViewW/2 - mOffsetX;
        mCenter.y = mViewH - mOffsetY -mShutterDiameter/2f;
    }

    @Override
    public void InitData()
    {
        if(midHasText){
            mInCircleColor = 0xffffcc00;
            mInCircleAlpha = 1;
            mRingColor = 0xfff5f5f5;
            mMidText = mContext.getString(R.string.sticker_shutter_gif_text);
            // The caption size is converted from 16dp to pixels with the current display density.
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
        }
        else {
            mInCircleColor = 0xffff4275;
            mInCircleAlpha = 1;
            mRingColor = 0xccffffff;
        }
        mTextColor = 0xffffffff;
        mShutterDiameter = ShareData.PxToDpi_xhdpi(146);
        mRingRadius = ShareData.PxToDpi_xhdpi(66);
        mRingWidth = ShareData.PxToDpi_xhdpi(14);
        mInCircleRadius = ShareData.PxToDpi_xhdpi(59);
        mOffsetY = ShareData.PxToDpi_xhdpi(92);
        mCenter = new PointF();
    }
    @Override
    public void ClearAll() {
    }
}
