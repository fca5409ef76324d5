package cn.garmevio.character.imgtext.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import cn.garmevio.character.imgtext.model.ImgTextSimpleItem;

/**
 * Create a text layout object
 */
public class ImgTextLayoutRenderer {

    /**
     * The layout comes back as a plain Object, so callers must cast it themselves.
     */
    public Object createLayout(Context context, ImgTextSimpleItem item, String text) {
        // The text wraps at the box's width; its lines share the box's height.
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(item.resId);
        textPaint.setTextSize(item.bounds.height() / (text.split("\n", -1).length));
        return new StaticLayout(text, textPaint, Math.max(1, (int) item.bounds.width()), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    /** Draws the text laid out in the item's box, from its top left corner. */
    public void drawLayout(Context context, Canvas canvas, Paint paint, ImgTextSimpleItem item, String text) {
        if (item.bounds == null || text == null) {
            return;
        }
        canvas.save();
        canvas.translate(item.bounds.left, item.bounds.top);
        ((StaticLayout) createLayout(context, item, text)).draw(canvas);
        canvas.restore();
    }
}
