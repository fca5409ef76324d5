package cn.garmevio.character.imgtext.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.garmevio.character.imgtext.model.ImgTextSimpleItem;

/**
 * Create a text layout object
 */
public class ImgTextLayoutRenderer {

    /**
     * The layout comes back as a plain Object, so callers must cast it themselves.
     */
    public Object createLayout(Context context, ImgTextSimpleItem item, String text) {
        throw null;
    }

    public void drawLayout(Context context, Canvas canvas, Paint paint, ImgTextSimpleItem item, String text) {
        throw null;
    }
}
