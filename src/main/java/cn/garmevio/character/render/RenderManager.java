/*
 * Keeps a list of bitmaps with placements and draws them through one shared TextureRenderer,
 * passing each bitmap and transform to it just before its draw. The constructor already issues GL
 * calls, so it and every later call need a current GL context.
 */
package cn.garmevio.character.render;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RenderManager {
    private Context context;
    private TextureRenderer renderer;
    private List<RenderItem> items;

    public RenderManager(Context context) {
        this.context = context;
        this.renderer = new TextureRenderer(context);
        this.items = new ArrayList<RenderItem>();
    }

    public void setItems(List<RenderItem> items) {
        // Null or empty input keeps the previous list.
        if (items==null || items.isEmpty()) {
            return;
        }

        this.items.clear();
        this.items.addAll(items);
    }

    public void release() {
        this.items.clear();

        if (this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
        }
        this.context = null;
    }

    public void drawAll() {
        TextureRenderer r = this.renderer;

        for (RenderItem item : this.items) {
            if (item.bitmap != null) {
                r.setTransform(item.x, item.y, item.scaleX, item.scaleY);
                r.setBitmap(item.bitmap);

                r.draw();
            }
        }
    }
}
