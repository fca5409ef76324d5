/*
 * Image view that, while drawRoundInCircle is on (the default), paints two concentric white
 * circles over the image: a faint outer disc and a more opaque inner one. They are centred in a
 * square whose side is the smaller of the last measured width and height, so on a non-square view
 * they sit toward the top-left.
 */
package cn.garmevio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.appcompat.widget.AppCompatImageView;

import cn.garmevio.tianutils.ScreenUtils;

public class MusicCoverView extends AppCompatImageView
{
    protected int viewWidth;
    protected int viewHeight;

    protected boolean drawRoundInCircle = true;
    protected Paint paint = new Paint();
    protected PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

    public MusicCoverView(Context context)
    {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (drawRoundInCircle)
        {
            // 绘制外圆
            canvas.save();
            // The colours are ARGB: the outer circle's alpha of 0x26 is about 15% white and the
            // inner circle's 0xcc is about 80%. Both are drawn after super.onDraw, so they cover
            // the image.
            float min = Math.min(viewWidth, viewHeight);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(0x26ffffff);
            canvas.drawCircle(min / 2f, min / 2f, ScreenUtils.scaleSize(32) / 2, paint);

            // 绘制内圆
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(0xccffffff);
            canvas.drawCircle(min / 2f, min / 2f, ScreenUtils.scaleSize(22) / 2, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes come straight from the measure specs, not from the dimensions the superclass
        // settled on.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setDrawRoundInCircle(boolean drawRoundInCircle)
    {
        this.drawRoundInCircle = drawRoundInCircle;
        // Invalidating makes the circles appear or disappear at once instead of waiting for the
        // next redraw.
        invalidate();
    }
}
