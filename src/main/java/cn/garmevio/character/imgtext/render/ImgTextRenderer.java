/*
 * Draws an ImgTextItem's text straight onto a canvas, sizing the font from the item's bounds so
 * that the text fills the box in one direction.
 */
package cn.garmevio.character.imgtext.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.garmevio.character.ColorUtils2;

import cn.garmevio.character.imgtext.model.ImgTextItem;

/**
 * Renders image-text items
 */
public class ImgTextRenderer {

    /**
     * Draw text: one line filling the item's box (a column of characters when its layout is
     * "竖排"), in its colour and font, aligned by alignment (1 centre, 2 right).
     */
    public void drawText(Context context, Canvas canvas, Paint paint, ImgTextItem item, String text) {
        RectF box = item.bounds;
        // A null box or null text draws nothing and leaves the paint untouched.
        if (box == null || text == null) {
            return;
        }
        // The caller's paint is reset so that no earlier style, shader or alignment carries over;
        // without a fontName the default typeface stays.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(item.color);
        if (item.fontName != null) {
            paint.setTypeface(ColorUtils2.loadTypeface(context, "fonts/" + item.fontName));
        }
        if ("竖排".equals(item.imagePath)) {
            // Each character sits on its own line at the box's horizontal centre, with the text
            // size equal to the box width, so a 40 px wide box gives 40 px glyphs. The start y is
            // top minus ascent (ascent is negative), which puts the first glyph's top on the box
            // top; each next character moves down by the font spacing.
            paint.setTextSize(box.width());
            paint.setTextAlign(Paint.Align.CENTER);
            float y = box.top - paint.ascent();
            for (int i = 0; i < text.length(); i++, y += paint.getFontSpacing()) {
                canvas.drawText(text, i, i + 1, box.centerX(), y, paint);
            }
            return;
        }
        // Single line: the text size is the box height, and the baseline sits at bottom minus
        // descent so that descenders end on the box bottom. The x matches the chosen alignment:
        // alignment 2 ends the text at box.right, and any value other than 1 or 2 starts it at
        // box.left.
        paint.setTextSize(box.height());
        paint.setTextAlign(item.alignment == 1 ? Paint.Align.CENTER : item.alignment == 2 ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = item.alignment == 1 ? box.centerX() : item.alignment == 2 ? box.right : box.left;
        canvas.drawText(text, x, box.bottom - paint.descent(), paint);
    }
}
