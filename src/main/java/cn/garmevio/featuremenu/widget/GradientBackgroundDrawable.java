/*
 * Fills its bounds with a two-color linear gradient between fixed coordinates, then draws a
 * translucent black wash over it. Because draw rebuilds the shader every time, colors changed
 * through setColors appear on the next draw without a separate updateShader call.
 */
package cn.garmevio.featuremenu.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GradientBackgroundDrawable extends Drawable {

    private Paint gradientPaint;
    private Paint backgroundPaint;

    /**
     * Gradient end points are canvas coordinates and are not scaled to the bounds, and CLAMP
     * extends the end colors beyond them.
     */
    private float startX, startY, endX, endY;
    private int startColor, endColor;

    public GradientBackgroundDrawable(float startX, float startY,
                                      float endX, float endY,
                                      int startColor, int endColor) {

        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.startColor = startColor;
        this.endColor = endColor;

        // 抗锯齿
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // An alpha byte of 0x1A is 26 out of 255, about 10% black, laid over the gradient.
        backgroundPaint.setColor(0x1A000000);
    }

    public void updateShader() {
        // A null positions array spreads the two colors evenly from the start point to the end
        // point.
        LinearGradient gradient = new LinearGradient(startX, startY, endX, endY,
                new int[]{startColor, endColor},
                null,
                Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        // 每次都更新一下
        updateShader();

        Rect bounds = getBounds();

        // 绘制背景
        canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom,
                gradientPaint);
        // 绘制半透明遮罩
        canvas.drawRect(bounds, backgroundPaint);
    }

    public void setColors(int startColor, int endColor) {
        // A value of -1, which as an ARGB int is opaque white, means keep the current color; for
        // example, setColors(-1, 0xFF000000) changes only the end color.
        if (startColor != -1) {
            this.startColor = startColor;
        }
        if (endColor != -1) {
            this.endColor = endColor;
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
