/*
 * Supplies shutter-button geometry and colours for the filter screen. The button is 110 units with
 * a 50-unit ring and a 45-unit inner circle, placed 334 scaled units above the view bottom. With
 * midHasText the inner circle is yellow with a 14dp caption and a light grey ring; otherwise the
 * circle is pink and the ring white. The centre is set only once the view size is known.
 */
package cn.garmevio.dynamicSticker.view.shutterConfig;

import android.content.Context;
import android.graphics.PointF;
import android.util.TypedValue;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class FilterShutterConfig extends ShutterConfig
{
    public FilterShutterConfig(Context context, boolean midHasText) {
        super(context, midHasText);
    }

    @Override
    public void InitCenter()
    {
        // The centre is the horizontal middle shifted by mOffsetX, which this class never sets, so
        // it stays 0. The button's lower edge sits mOffsetY above the bottom. If the scaled values
        // came out as 334 and 110 in a 1920-high view, y = 1920 − 334 − 55 = 1531.
        mCenter.x = mViewW/2 - mOffsetX;
        mCenter.y = mViewH - mOffsetY -mShutterDiameter/2f;
    }

    @Override
    public void InitData()
    {
        if(midHasText)
        {
            mInCircleColor = 0xffffcc00;
            mInCircleAlpha = 1;
            mMidText = mContext.getString(R.string.sticker_shutter_gif_text);
            mRingColor = 0xfff5f5f5;
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.f, mContext.getResources().getDisplayMetrics());
        }
        else
        {
            mInCircleColor = 0xffff4275;
            mInCircleAlpha = 1;
            mRingColor = 0xffffffff;
        }
        mTextColor = 0xffffffff;
        mShutterDiameter = ShareData.PxToDpi_xhdpi(110);
        mRingRadius = ShareData.PxToDpi_xhdpi(50);
        mRingWidth = ShareData.PxToDpi_xhdpi(10);
        mInCircleRadius = ShareData.PxToDpi_xhdpi(45);
        mOffsetY = ShareData.PxToDpi_xhdpi(334);
        // It is created at (0,0), and InitCenter fills it only when SetViewWidthAndHeight is
        // called.
        mCenter = new PointF();
    }

    @Override
    public void ClearAll() {
    }
}
