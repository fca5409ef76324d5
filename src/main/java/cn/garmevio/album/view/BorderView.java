/*
 * Strokes an anti-aliased rectangular outline in the theme colour or a fixed fallback colour. The
 * path is rebuilt on every size change and onDraw only strokes it, so a size change must happen
 * before the first draw.
 */
package cn.garmevio.album.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;

public class BorderView extends View {

    private Path path;
    private Paint paint = new Paint();

    public BorderView(Context context){
        super(context);

        paint.setColor(ImageUtils2.themeColorOr(0xffe75988));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ScreenUtils.toPixels(6));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path,paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // inset the rectangle by half the stroke width so the border is fully visible
        float density=ScreenUtils.toPixels(6);
        // If toPixels(6) gives 12 pixels, off is 6, so a 100 by 50 view gets corners (6,6) and
        // (94,44) and the 12-pixel stroke just reaches the edges.
        float off=density/2.0f;
        path=new Path();
        path.moveTo(off,off);
        path.lineTo(off,h - off);
        path.lineTo(w-off,h-off);
        path.lineTo(w-off,off);
        path.close();
    }
}
