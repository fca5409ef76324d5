/*
 * Draws a circular progress indicator as a full background ring in backColor, overlaid by an arc
 * in progressColor that starts at twelve o'clock and sweeps progress/max of 360 degrees. Style 0
 * draws the arc as a filled wedge, and style 1 as a stroke. The view's size is fixed by the
 * constructor arguments, not by the layout. Progress and max are clamped and changed through
 * synchronized setters, and the redraw is posted with postInvalidate, which can be called off the
 * UI thread.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.view.View;

import cn.garmevio.tianutils.ScreenUtils;

public class RoundProgressBar  extends View{
    /**
     *当前进度
     */
    private int progress;

    private int progressColor = Color.WHITE;
    private int backColor =  Color.TRANSPARENT;
    /**
     * 最大进度
     */
    private int max = 100;

    /**
     * 进度的风格，实心或者空心
     */
    public int style = 1;
    /**
     * Set to toPixel(2) in the constructor. It is used for both the background ring and the arc.
     */
    public int strokeWidth;
    private Paint paint;
    private int width;
    private int height;
    private PaintFlagsDrawFilter drawFilter;

    public RoundProgressBar(Context context,int width,int height) {
        super(context);
        ScreenUtils.init(context);
        this.strokeWidth = ScreenUtils.toPixel(2);
        this.width = width;
        this.height = height;

        paint = new Paint();

    }
    public void setBackColor(int backColor){
        this.backColor = backColor;
    }
    public synchronized int getMax() {
        return max;
    }
    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filter is created once and reused. It turns on anti-aliasing and bitmap filtering
        // for this view's drawing only, since save and restore put the canvas back afterwards.
        if(drawFilter == null){
            drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        drawRing(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent's constraints never change the size given
        // to the constructor.
        setMeasuredDimension(width, height);

    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // A negative max becomes 0. When max changes, progress is cut down to the new max so the
        // sweep never exceeds 360 degrees.
        if(max < 0){
            max = 0;
        }
        if(max != this.max){
            this.max = max;
            postInvalidate();
            if(progress > max){
                progress = max;
            }
            invalidate();
        }
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     */
    public synchronized void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void drawRing(Canvas canvas) {

        // The centre is taken from width for both x and y, so height plays no part in drawing. The
        // radius is inset by half the stroke so the stroke stays inside the view; for example,
        // width 100 and stroke 4 give centre 50 and radius 48.
        int centre = width/2; //获取圆心的x坐标
        int radius = centre - strokeWidth/2; //圆环的半径
        paint.reset();
        paint.setColor(backColor); //设置背景颜色
        paint.setAntiAlias(true);  //消除锯齿
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(strokeWidth);

        canvas.drawCircle(centre, centre, radius, paint); //画出圆环
        paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
        paint.setColor(progressColor); //设置进度的颜色


        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); //用于定义的圆弧的形状和大小的界限

        // Any style other than 0 or 1 draws only the background ring.
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.FILL_AND_STROKE); //实心
                // For example, progress 25 with max 100 gives a sweep of 25 * 360 / 100 = 90
                // degrees, a quarter circle ending at three o'clock.
                canvas.drawArc(oval, -90, progress * 360.0f / max, true, paint);  //根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.STROKE); //空心
                canvas.drawArc(oval, -90, progress * 360.0f / max, false, paint);  //根据进度画圆弧
                break;
        }

    }
    /**
     * The value is clamped to the range 0 to max. A redraw is posted only when the stored progress
     * actually changes.
     */
    public synchronized void setProgress(int progress, boolean isMax) {
        if (progress < 0) {
            progress = 0;
        }

        if (progress > max) {
            progress = max;
        }
        if(progress != this.progress){
            this.progress = progress;
            postInvalidate();
        }
    }
}
