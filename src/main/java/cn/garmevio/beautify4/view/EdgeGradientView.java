/*
 * Draws two white fades over its area. One fades from opaque at the top to transparent at topRatio
 * of the height; the other fades from transparent at bottomRatio to opaque at the bottom. The
 * gradients are rebuilt in onSizeChanged because their end points depend on the height, and onDraw
 * only fills two rectangles with those paints. Only the bottom fade's alpha can change at runtime.
 */
package cn.garmevio.beautify4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.view.View;

public class EdgeGradientView extends View {
    private Paint topPaint = new Paint();
    private Paint bottomPaint;
    private float topRatio;
    private float bottomRatio;


    public EdgeGradientView(Context context) {
        super(context);

        topPaint.setAntiAlias(true);
        topPaint.setDither(true);
        bottomPaint = new Paint();
        bottomPaint.setAntiAlias(true);
        bottomPaint.setDither(true);

        // For a 1000 px tall view, the top band covers 0 to 190 px and the bottom band covers 560
        // to 1000 px.
        topRatio = 0.19f;
        bottomRatio = 0.56f;
    }


    public float getBottomAlpha() {
        return bottomPaint.getAlpha() / 255.0f;
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG));
        canvas.drawRect(0, 0, getWidth(), getHeight() * topRatio, topPaint);
        canvas.drawRect(0, getHeight() * bottomRatio, getWidth(), getHeight(), bottomPaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        LinearGradient shader = new LinearGradient(0, 0, 0, h * topRatio, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        topPaint.setShader(shader);
        shader = new LinearGradient(0, h * bottomRatio, 0, h, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        bottomPaint.setShader(shader);
    }

    public void setBottomAlpha(float alpha) {
        // The 0–1 fraction is scaled to 0–255 and truncated, so 0.5 gives 127. invalidate makes
        // the change visible.
        bottomPaint.setAlpha((int) (alpha * 255.0f));
        invalidate();
    }
}
