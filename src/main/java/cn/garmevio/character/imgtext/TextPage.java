/*
 * Draws, measures and highlights the items of one page of image text. drawAll renders each item in
 * content with one of two renderers. drawHighlight draws selection boxes from item bounds mapped
 * by a matrix the caller passes, and it stores the hit index that getDisplayText later reads, so
 * editing text replaces only that item. Width and height caches use -1 for unknown; applySize
 * overwrites the width cache and resetCache clears both.
 */
package cn.garmevio.character.imgtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.garmevio.character.ColorUtils2;
import cn.garmevio.character.imgtext.model.ImgTextItem;
import cn.garmevio.character.imgtext.model.ImgTextItemBase;
import cn.garmevio.character.imgtext.model.ImgTextSimpleItem;
import cn.garmevio.character.imgtext.render.ImgTextLayoutRenderer;
import cn.garmevio.character.imgtext.render.ImgTextRenderer;
import cn.garmevio.graphics.ScalableShape;

public class TextPage extends ScalableShape {
    protected TextContent content;

    // a temporary text, used when editing.
    protected String text;

    protected Context context;
    /**
     * Shared by both renderers and the selection box; drawSelectionBox resets it before styling.
     */
    protected Paint paint = new Paint();
    protected ImgTextRenderer textRenderer = new ImgTextRenderer();
    protected ImgTextLayoutRenderer spanRenderer = new ImgTextLayoutRenderer();

    // 记录外层布局中的selectedIndex
    // 有时不需要高亮时，一般置为-1
    protected int selectedIndex;

    public RectF bounds;

    public TextContainer layer;

    public TextPage() {
    }

    public void drawAll(Canvas canvas) {
        int i = 0;
        // The counter i advances for every item, skipped kinds included, so it matches the index
        // drawHighlight stored.
        synchronized (this) {
            if (this.content == null || this.content.items == null) {
                return;
            }

            for (ImgTextItemBase item : this.content.items) {
                if (item instanceof ImgTextSimpleItem) {
                    String text = this.content.text;

                    // Simple items are laid out from the page's shared content.text rather than
                    // from per-item text.
                    this.spanRenderer.drawLayout(this.context, canvas, this.paint, (ImgTextSimpleItem) item, text);
                    ++i;
                    continue;
                }

                if (!(item instanceof ImgTextItem)) {
                    ++i;
                    continue;
                }

                String text = getDisplayText((ImgTextItem) item, i);

                this.textRenderer.drawText(this.context, canvas, this.paint, (ImgTextItem) item, text);

                ++i;
            }
        }

    }

    // 获取容器宽度
    public int getWidth() {
        // Computed once from the first item, through ColorUtils2.applyAlpha with its width and its
        // color or resId. If that item is neither kind, the cache stays -1. Requires content to be
        // non-null.
        if (cachedWidth == -1) {
            if (this.content.items != null && this.content.items.size() > 0) {
                ImgTextItemBase item = this.content.items.get(0);

                if (item instanceof ImgTextItem) {
                    cachedWidth = ColorUtils2.applyAlpha(item.width, ((ImgTextItem) item).color);

                } else if (item instanceof ImgTextSimpleItem) {
                    cachedWidth = ColorUtils2.applyAlpha(item.width, ((ImgTextSimpleItem) item).resId);
                }
            }
        }
        return cachedWidth;
    }

    // 获取容器高度
    public int getHeight() {
        // Follows the same lazy rule, using the first item's height through ColorUtils2.convert.
        if (cachedHeight == -1) {
            if (this.content.items != null && this.content.items.size() > 0) {
                cachedHeight = ColorUtils2.convert(this.content.items.get(0).height);
            }
        }

        return this.cachedHeight;
    }

    // 缓存
    private int cachedWidth, cachedHeight;

    public void resetCache() {
        this.cachedWidth = this.cachedHeight = -1;
    }

    /**
     * If the index is a valid item position, only that item gets a box and the loop stops there.
     * Any other index, such as -1, boxes every ImgTextItem.
     */
    public void drawHighlight(Canvas canvas, int selectionIndex, Matrix m, boolean cursorVisible) {

        // 记录hittest结果
        this.selectedIndex = selectionIndex;

        if (this.content == null || this.content.items == null) {
            return;
        }

        int i = 0;

        for (ImgTextItemBase item : this.content.items) {
            int size = this.content.items.size();

            if (item instanceof ImgTextItem) {
                // An imagePath equal to this marker moves the solid edge of the box from the right
                // side to the bottom.
                boolean vertical = ((ImgTextItem) item).imagePath.equals("竖排");
                float[] p = getCornerPoints(item.bounds, m);

                if (selectedIndex >= 0 && selectedIndex < size) {
                    if (selectedIndex == i) {
                        drawSelectionBox(canvas, p, vertical, cursorVisible);
                        return;
                    }
                } else {
                    drawSelectionBox(canvas, p, vertical, cursorVisible);
                }
            }

            ++i;
        }
    }

    /**
     * Returns the four corners mapped by m as x,y pairs in top-left, top-right, bottom-right,
     * bottom-left order; returns null if either argument is null.
     */
    public float[] getCornerPoints(RectF bounds, Matrix m) {
        if (bounds == null || m == null) {
            return null;
        }

        float[] src = new float[8];
        float[] dst = new float[8];

        src[0] = bounds.left;
        src[1] = bounds.top;
        src[2] = bounds.right;
        src[3] = bounds.top;
        src[4] = bounds.right;
        src[5] = bounds.bottom;
        src[6] = bounds.left;
        src[7] = bounds.bottom;

        m.mapPoints(dst, src);

        return dst;
    }

    protected void drawSelectionBox(Canvas canvas, float[] points, boolean vertical, boolean cursorVisible) {

        // Nothing is drawn while the cursor is hidden, so blinking the cursor blinks the whole
        // box.
        if (points == null || !cursorVisible) {
            return;
        }

        // 虚线框
        this.paint.reset();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(0xffffc433);
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeWidth(2);

        // 文字框
        if (vertical) {
            // The solid edge is the bottom for vertical items and the right for horizontal ones;
            // the dashed pass below draws that edge again 4 pixels outside.
            canvas.drawLine(points[4], points[5], points[6], points[7], this.paint);
        } else {
            canvas.drawLine(points[2], points[3], points[4], points[5], this.paint);
        }

        // Dashes are 3 on and 5 off with phase 1. The effect is set after the solid line so only
        // the remaining edges are dashed.
        float intervals[] = new float[]{3, 5, 3, 5};

        this.paint.setPathEffect(new DashPathEffect(intervals, 1));

        // 顶部
        canvas.drawLine(points[0], points[1], points[2], points[3], this.paint);

        if (vertical) {
            // 右侧
            canvas.drawLine(points[2], points[3], points[4], points[5], this.paint);
            // 底部
            canvas.drawLine(points[4], points[5] + 4, points[6], points[7] + 4, this.paint);
            // 左侧
            canvas.drawLine(points[6], points[7], points[0], points[1], this.paint);

        } else {
            // 右侧
            canvas.drawLine(points[2] + 4, points[3], points[4] + 4, points[5], this.paint);
            // 底部
            canvas.drawLine(points[4], points[5], points[6], points[7], this.paint);
            // 左侧
            canvas.drawLine(points[6], points[7], points[0], points[1], this.paint);
        }

    }

    /**
     * Applies the size to each item's color or resId through ColorUtils2.applyValue and returns
     * the last item's value from cachedWidth. When current is false, items with gravity 1 keep
     * their value but still set the cache. Simple items also get flipped set and their layout
     * rebuilt from content.text.
     */
    public int applySize(int size, boolean current) {
        // Without content, the current cache is returned unchanged.
        if (this.content == null || this.content.items == null) {
            return this.cachedWidth;
        }

        String seg = this.content.text;

        for (ImgTextItemBase item : this.content.items) {
            if (item instanceof ImgTextItem) {
                if (!current && item.gravity == 1) {
                    cachedWidth = ((ImgTextItem) item).color;
                } else {
                    ((ImgTextItem) item).color = ColorUtils2.applyValue(((ImgTextItem) item).color, size);
                    cachedWidth = ((ImgTextItem) item).color;
                }
            } else if (item instanceof ImgTextSimpleItem) {
                if (!current && item.gravity == 1) {
                    cachedWidth = ((ImgTextSimpleItem) item).resId;
                } else {
                    ((ImgTextSimpleItem) item).resId = ColorUtils2.applyValue(((ImgTextSimpleItem) item).resId, size);
                    cachedWidth = ((ImgTextSimpleItem) item).resId;

                    ((ImgTextSimpleItem) item).flipped = true;

                    this.spanRenderer.createLayout(this.context, ((ImgTextSimpleItem) item), seg);
                }
            }
        }

        return this.cachedWidth;
    }

    protected String getDisplayText(ImgTextItem item, int i) {

        // Edit text replaces the item at the stored index, and an empty edit is shown as a single
        // space. Otherwise backgroundPath is used, then the attribute under key 0.
        if (this.selectedIndex == i) {
            if (this.text != null) {
                return this.text.equals("") ? " " : this.text;
            }
        }

        String path = item != null ? item.backgroundPath : null;

        return path != null ? path : item.attributes.get("0");
    }

}
