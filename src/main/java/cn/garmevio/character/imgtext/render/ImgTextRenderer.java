package cn.garmevio.character.imgtext.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.garmevio.character.imgtext.model.ImgTextItem;

/**
 * Renders image-text items
 */
public class ImgTextRenderer {

    /**
     * Draw text
     */
    public void drawText(Context context, Canvas canvas, Paint paint, ImgTextItem item, String text) {
        throw null;
    }
}
