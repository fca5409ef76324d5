/*
 * Draws a circular progress indicator: a background ring, a foreground arc for the current
 * progress, and the whole-number percentage centred inside the ring. onMeasure stores the smaller
 * side as the diameter, and every drawing step works inside a square of that size anchored at the
 * top-left. onDraw draws the ring first and then the text, so the text sits on top. Both steps
 * reuse mainPaint and reset it first. setProgress clamps the value and requests a redraw, while
 * the other setters only store values, which appear on the next draw.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

public class RoundProgress extends View
{

    /**
     * Set on the canvas for each draw, so the ring and the text are anti-aliased and bitmaps are
     * filtered without setting those flags on every paint.
     */
    private DrawFilter drawFilter;

    /**
     * Shared by the ring and the digits. Each step calls reset() before configuring it, so no
     * setting carries over from the previous step.
     */
    private Paint mainPaint;
    private Paint percentPaint;

    /**
     * 画笔的边宽
     */
    private int strokeWidth = 2;
    /**
     * 进度最大值，默认100
     */
    private int maxProgress = 100;
    /**
     * 进度条背景颜色，默认为半透明白
     */
    private int progressBgColor = 0x4cffffff;
    /**
     * 进度条的颜色，默认为白色
     */
    private int progressFgColor = Color.WHITE;

    /**
     * 字体颜色，默认为白色
     */
    private int textColor = Color.WHITE;
    /**
     * 字体大小,默认30
     */
    private float textSize = 30;
    /**
     * 百分号文字大小,默认跟进度数字一样
     */
    private float percentTextSize = textSize;
    /**
     * 百分号文字相对于进度数字的位置，可选值为Gravity.BOTTOM和其他,默认是Gravity.Center
     */
    private int percentGravity = Gravity.CENTER;
    /**
     * 是否显示百分比文字,默认显示
     */
    private boolean showPercent = true;
    /**
     * 进度条的值
     */
    private int progress;
    /**
     * 自绘View的宽高，自绘View的宽高用在绘制中频繁调用，放在成员变量中
     */
    private  int diameter;
    /**
     * 字体类型，如果设置了字体，进度和百分比字体都会是用这个字体
     */
    private Typeface typeface;
    public RoundProgress(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints()
    {
        drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        mainPaint = new Paint();
        percentPaint = new Paint();
    }

    /**
     * 绘制进度字符
     */
    private void drawPercentText(Canvas canvas) {
        // When showPercent is false, only the ring is drawn.
        if(showPercent == false){
            return;
        }
        int center = diameter / 2;
        float percentNumWidth = 0;
        mainPaint.reset();
        mainPaint.setStrokeWidth(0);
        mainPaint.setColor(textColor);
        mainPaint.setTextSize(textSize);
        //数字的字体
        if (typeface!=null)
        {
            mainPaint.setTypeface(typeface);
        }

        //计算要显示的百分比进度
        int percentNum=(int) (((float) progress / maxProgress) * 100);
        // Integer truncation happens above: progress 37 of max 200 gives 18.5, which is shown as
        // 18. The measured width is used below to centre the text.
        percentNumWidth = mainPaint.measureText(String.valueOf(percentNum));

        //百分号画笔
        percentPaint.reset();
        percentPaint.setStrokeWidth(0);
        percentPaint.setColor(textColor);
        percentPaint.setTextSize(percentTextSize);
        //百分号的字体
        if (typeface!=null)
        {
            percentPaint.setTypeface(typeface);
        }

        float percentSignWidth = percentPaint.measureText("%");
        //算出需要偏移多少才是数字和百分号正中间
        float transferX = (percentSignWidth + percentNumWidth) / 2;
        //不能直接center，需要减去一半总偏移
        float x=center - transferX;

        // The baseline sits a third of the text size below the centre, which roughly centres the
        // digits vertically: diameter 200 and textSize 30 give a baseline of 110.
        float percentNumStartY = center + textSize / 3;
        float percentSignOffset=0;

        if (percentGravity==Gravity.BOTTOM)
        {
            // Only BOTTOM moves the sign; every other value keeps both baselines centred. textSize
            // 30 with percentTextSize 18 moves the sign 4 px lower, onto the digit baseline.
            percentSignOffset=(textSize-percentTextSize)/3;
        }
        float percentSignStartY=center + percentTextSize / 3 + percentSignOffset;

        canvas.drawText(String.valueOf(percentNum),x,percentNumStartY,mainPaint);
        // The sign starts 2 px after the digits. That gap is left out of the centring width, so
        // the pair sits 1 px right of centre.
        canvas.drawText("%",x+percentNumWidth+2,percentSignStartY,percentPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save/restore keeps the draw filter from applying to anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        drawProgressRing(canvas);       //画环
        drawPercentText(canvas);        //画百分比文字
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the smaller side is used: a 300 by 200 spec gives a diameter of 200. The measured
        // size is left as super set it, so a non-square view draws in its top-left square.
        diameter=Math.min(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setMaxProgress(int max){
        // Non-positive maxima are ignored, so maxProgress stays positive for the divisions in both
        // draw steps. A progress value that is already set is not re-clamped against the new
        // maximum.
        if(max <= 0){
            return;
        }
        maxProgress = max;
    }

    public void setPercentGravity(int gravity)
    {
        this.percentGravity=gravity;
    }

    public void setPercentTextSize(float percentTextSize)
    {
        this.percentTextSize = percentTextSize;
    }

    public void setProgress(int progress)
    {
        // Clamps to 0..maxProgress; for example, 150 with a max of 100 is stored as 100.
        // invalidate() then schedules a redraw.
        if (progress < 0)
        {
            progress = 0;
        }
        if (progress > maxProgress)
        {
            progress = maxProgress;
        }
        this.progress = progress;
        invalidate();
    }


    public void setProgressBgColor(int progressBgColor)
    {
        this.progressBgColor = progressBgColor;
    }

    public void setProgressFgColor(int progressFgColor)
    {
        this.progressFgColor = progressFgColor;
    }

    public void setStrokeWidth(int strokeWidth)
    {
        this.strokeWidth = strokeWidth;
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize)
    {
        // percentTextSize was set to the default 30 when the object was built and does not follow
        // this setter.
        this.textSize = textSize;
    }

    private void drawProgressRing(Canvas canvas) {
        int center=diameter/2;
        //根据设置的半径得到绘制的实际半经
        int innerRadius=center-strokeWidth/2;
        mainPaint.reset();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(progressBgColor);
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(center,center,innerRadius,mainPaint);

        mainPaint.setColor(progressFgColor);
        mainPaint.setStrokeWidth(strokeWidth);
        RectF oval=new RectF(center-innerRadius, center-innerRadius, center+innerRadius, center+innerRadius);
        mainPaint.setStyle(Paint.Style.STROKE);
        // The sweep is proportional to progress: 25 of 100 gives 90 degrees, drawn clockwise over
        // the background circle without connecting to the centre.
        canvas.drawArc(oval,-90.0F, progress * 360.0F / maxProgress,false,mainPaint); //从顶部开始，就是这个-90度
    }

}
