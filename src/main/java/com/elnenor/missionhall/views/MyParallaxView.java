/*
 * ImageView that draws a bitmap scaled to its width and shifts it vertically as the view moves on
 * screen. The constructor reads the parallax and radius attributes and caches the screen height
 * and a bar height. onMeasure records the view size, and setBitmap(Bitmap, int) uses that size to
 * compute the scaled bitmap height and its overflow x. onDraw builds a matrix from these values
 * and the view's current screen position.
 */
package com.elnenor.missionhall.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.utils.common.Logger;

@Deprecated
public class MyParallaxView extends AppCompatImageView {
  public static final String TAG=MyParallaxView.class.getSimpleName();
  private Bitmap bitmap;
  private Paint paint;
  private Xfermode mXfermode=new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
  private int width;
  private int height;
  private int radius=10;
  private float parallax;

  public MyParallaxView(Context context) {
    this(context, null);
  }

  public MyParallaxView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MyParallaxView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Only attributes actually present are iterated, so parallax stays 0, which gives no shift,
    // unless it is set in XML.
    TypedArray typedArray=context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyParallaxView, defStyleAttr, 0);
    int count=typedArray.getIndexCount();
    Logger.i(TAG, "MyParallaxView: "+count);
    for (int i=0;i<count;i++){
      int attr=typedArray.getIndex(i);
      if (attr==R.styleable.MyParallaxView_parallax){
        parallax=typedArray.getFloat(attr,1);
        Logger.i(TAG, "MyParallaxView: "+parallax);
      }else if (attr==R.styleable.MyParallaxView_radius){
        radius=typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,getResources().getDisplayMetrics()));
        Logger.i(TAG, "MyParallaxView: "+radius);
      }
    }
    typedArray.recycle();
    paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mHeight= context.getResources().getDisplayMetrics().heightPixels;
    mBarHeight= context.getResources().getDimension(R.dimen.x90);
    mMatrix=new Matrix();

  }

  /**
   * 设置圆角位图
   */
  private Bitmap getRoundBitmap(Bitmap bitmap, int pixels) {
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
        bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    final Rect rect = new Rect(0, 0,bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);
    paint.setAntiAlias(true);
    canvas.drawRoundRect(rectF, pixels, pixels, paint);

    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);

    return output;
  }

  private void handleShader(Bitmap bitmap) {
      int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
      BitmapShader bitmapShader = new BitmapShader(bitmap,Shader.TileMode.MIRROR,Shader.TileMode.MIRROR);
      paint.setShader(bitmapShader);
  }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.gc();
    }

  private float mBarHeight;
  private int mHeight;
  private Matrix mMatrix;
  private float x;
  private int bitmapWidth;
  private int bitmapHeight;
  private float bitmapWidthScaleByWidth;
  private float bitmapHeightScaleByWidth;
  public static Boolean ISDEBUG=false;
  private Paint mTextPaint;
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
      // setScale resets the matrix every frame, so the translation below does not pile up. After
      // the two-argument setBitmap, both factors equal width / bitmapWidth.
      mMatrix.setScale(bitmapWidthScaleByWidth*1.0f/bitmapWidth,bitmapHeightScaleByWidth*1.0f/bitmapHeight);
      int[] location=new int[2];
      getLocationOnScreen(location);
      if (bitmap!=null) {
          bitmapHeight=bitmap.getHeight();
          // 根据控件在屏幕上的纵向位置计算视差偏移
          double translateY=(location[1]*1.0-mBarHeight)*x*parallax/(mHeight-height-mBarHeight);
          mMatrix.postTranslate(0,-(float) translateY);
          if (!bitmap.isRecycled()) {
              canvas.drawBitmap(bitmap,mMatrix,paint);
          }
          if (ISDEBUG){
              mTextPaint.setTextSize(36);
              mTextPaint.setColor(Color.RED);
              canvas.drawText(location[1]+"\t\t"+(location[1]*1.0-mBarHeight)+"\t"+translateY+"\t"+x,20,50,mTextPaint);
          }
      }
  }
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The spec sizes are stored before super, so width and height are the offered sizes.
    width = View.MeasureSpec.getSize(widthMeasureSpec);
    height=View.MeasureSpec.getSize(heightMeasureSpec);
    Logger.i(TAG, "onMeasure:  width"+width+"\t height"+height);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setBitmap(Bitmap bitmap,int backType) {
    if (bitmap!=null) {
        this.bitmap = bitmap;
        bitmapWidth=bitmap.getWidth();
        bitmapHeight=bitmap.getHeight();
        bitmapHeightScaleByWidth=0;
        x=0;
        // The scaled height is the bitmap's height at the view's width, and x is how far it
        // overflows the view: a 1000×2000 bitmap in a 500×300 view gives 1000 and x = 700. Before
        // the first measure, width and height are 0, so all three values are 0.
        bitmapHeightScaleByWidth=bitmapHeight*width*1.0f/bitmapWidth;
        bitmapWidthScaleByWidth=width;
        x=bitmapHeightScaleByWidth-height;
        Log.i(TAG, "onMeasure: bitmapHeightScaleByWidth" + bitmapHeightScaleByWidth + "\theight:" + height + "\twidth:" + width + "\tx:" + x + "\tbitmapHeight" + bitmapHeight + "\tbitmapWidth" + bitmapWidth);
    }
    postInvalidate();
  }
  public void setBitmap(Bitmap bitmap) {
    Log.i(TAG, "setBitmap: ");
    if (bitmap != null) {
      // The scaled sizes and x are left as they were, so drawing uses the values from the last
      // two-argument call.
      this.bitmap = bitmap;
      bitmapWidth=bitmap.getWidth();
      bitmapHeight=bitmap.getHeight();
      postInvalidate();

    }
  }
}
