/*
 * Draws one rectangular outline in the theme colour, BORDER_WIDTH pixels thick, around the view's
 * whole bounds.
 */
package cn.garmevio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.garmevio.advanced.ImageUtils2;

/**
 * 剪裁框: a frame BORDER_WIDTH wide around the part of the music that is kept.
 */
public class ClipAreaView extends View {
    public static final int BORDER_WIDTH = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipAreaView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BORDER_WIDTH);
        paint.setColor(ImageUtils2.getThemeColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // view: with width 4, the rect runs from 2 to getWidth() - 2 and the stroke fills 0 to
        // getWidth().
        float half = BORDER_WIDTH / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
