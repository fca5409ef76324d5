/*
 * Ring-shaped progress indicator: a faint full circle with a solid arc on top, starting at 12
 * o'clock and running clockwise by a fraction given through setSweepAngle.
 */
package com.elnenor.missionhall.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyCircularProgressbar extends View {
  private static final String TAG = "MyCircularProgressbar";
  private float width;
  private float height;
  private float radius;
  private Paint mPaint;
  private float strok_width_paint=3;
  private RectF oval;
  private float sweepAngle=0;

  public MyCircularProgressbar(Context context) {
    this(context, null);
  }

  public MyCircularProgressbar(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public MyCircularProgressbar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The stroke width is set to the display density, that is 1 dp in pixels, before initPaint
    // reads it.
    strok_width_paint= getContext().getResources().getDisplayMetrics().density;
    initPaint();
    oval = new RectF();

  }
  private void initPaint(){
    mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setStrokeWidth(strok_width_paint);
    mPaint.setStyle(Paint.Style.STROKE);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    width =getWidth();
    height=getHeight();
    if (width>height)
      radius=height/2;
    else
      radius=width/2;
    // The radius is half the shorter side minus the stroke width, so the stroke stays inside the
    // view: 200×100 px at density 3 gives 50 − 3 = 47.
    radius=radius-strok_width_paint;
    float x0=width/2;
    float y0=height/2;

    oval.set(x0 -radius, y0 -radius, x0 +radius, y0 +radius);
    mPaint.setColor(Color.parseColor("#33e75988"));
    // -90 degrees is the top. The full 360-degree track uses the same color with 0x33 alpha.
    canvas.drawArc(oval,-90,360,false,mPaint);
    mPaint.setColor(Color.parseColor("#ffe75988"));
    canvas.drawArc(oval,-90,sweepAngle,false,mPaint);
  }
  public void setSweepAngle(float angles){
    // Takes a fraction, so 0.25 gives 90 degrees. invalidate schedules a redraw.
    this.sweepAngle=angles*360;
    invalidate();
  }
}
