/*
 * Draws a static row of vertical bars in the theme colour, repeating a fixed seven-step height
 * pattern from left to right and centring each bar vertically in the view.
 */
package cn.garmevio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.home.home4.motion.DpUtils;

/**
 * 音频条形线
 */
public class LineView extends View
{
    private Paint		paint;
    /**
     * The bar index modulo seven picks the height, so the eighth bar reuses the first height.
     */
    private int[] barHeights = {DpUtils.scaleWidth1280(12), DpUtils.scaleWidth1280(24), DpUtils.scaleWidth1280(32), DpUtils.scaleWidth1280(38), DpUtils.scaleWidth1280(38), DpUtils.scaleWidth1280(32), DpUtils.scaleWidth1280(24)};
    /**
     * A new bar starts every barStep pixels and is barWidth wide, so the gap between bars is
     * barStep minus barWidth.
     */
    private int barStep = DpUtils.scaleHeight720(12);
    private int barWidth = DpUtils.scaleHeight720(4);
    private int cornerRadius;

    public LineView(Context context)
    {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ImageUtils2.getThemeColor());
        paint.setStyle(Paint.Style.FILL);
        cornerRadius = DpUtils.scaleWidth1280(6);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int x = 0;
        int index = 0;
        // 条的位置在判断之后才更新，因此最后一条可能超出判断时的位置
        while (barWidth * 2 + x <= this.getWidth())
        {
            int heightIndex = index % barHeights.length;
            x = barStep * index;
            int height = barHeights[heightIndex];
            // The float drawRoundRect overload exists only from API 21, so older versions draw
            // square-cornered bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // Vertical centring example: with a view height of 40 and a bar height of 24, the
                // bar spans 8 to 32; integer division drops the half pixel when the difference is
                // odd.
                canvas.drawRoundRect(x, (this.getHeight() - height) / 2, x + barWidth, (this.getHeight() + height) / 2, cornerRadius, cornerRadius, paint);
            } else
            {
                canvas.drawRect(x, (this.getHeight() - height) / 2, x + barWidth, (this.getHeight() + height) / 2, paint);
            }
            index++;
        }
    }
}
