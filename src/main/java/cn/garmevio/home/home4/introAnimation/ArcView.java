/*
 * Deprecated view that creates its drawing resources when it is built. init makes two anti-aliased
 * paints: a filled one in a dark grey and a stroked ring one in a lighter grey. Drawing itself is
 * left to View.
 */
package cn.garmevio.home.home4.introAnimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.garmevio.tianutils.ShareData;

@Deprecated
public class ArcView extends View {

    //背景色
    private int backGroundColor = Color.parseColor("#222222");
    /**
     * Stroke colour for mRingPaint. Both colours are parsed once per instance as the fields
     * initialise, before the constructor body calls init.
     */
    private int ringColor = Color.parseColor("#757575");

    public ArcView(Context context) {
        super(context);
        // init runs from the single constructor, so both paints exist before any draw pass.
        init();
    }

    private Paint mBackGroundPaint;
    private Paint mRingPaint;

    private void init() {
        mBackGroundPaint = new Paint();
        mBackGroundPaint.setAlpha(0);
        mBackGroundPaint.setColor(backGroundColor);
        mBackGroundPaint.setStyle(Paint.Style.FILL);
        mBackGroundPaint.setAntiAlias(true);

        mRingPaint = new Paint();
        mRingPaint.setAlpha(0);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(ringColor);
        mRingPaint.setAntiAlias(true);
        // Ring thickness comes from ShareData.PxToDpi_xhdpi(2) rather than a raw pixel count.
        mRingPaint.setStrokeWidth(ShareData.PxToDpi_xhdpi(2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void startAnimation(){

    }
}
