/*
 * Manages the effect items placed over a picture frame (imageSprite) in a drawing view. It creates
 * and positions SpecialEffectItems, drives them by playback time, keeps them in place when the
 * frame is resized, and copies them onto another frame for export. setCurTime and getActiveEffects
 * make times relative to titleTime before checking visibility; each of these calls updates at most
 * three visible items and releases the others, which drops their bitmaps. The getters that use the
 * selection read curSelItemIndex and expect the selected entry to be a SpecialEffectItem.
 */
package cn.garmevio.character.special_effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import cn.garmevio.character.PositionUtils;
import cn.garmevio.character.special_effect.layer.GroupLayer;
import cn.garmevio.character.special_effect.layer.StyledLayer;
import cn.garmevio.character.special_effect.layer.TextLayer;
import cn.garmevio.character.special_effect.text.VideoTextCache;
import cn.garmevio.character.videotext.AsyncImageLoader;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpecialEffectView extends BaseDrawView
{
    /**
     * Set by copyEffect; while it is true, setCurTime does not call invalidate.
     */
    private boolean batchMode = false;
    /**
     * Output size given to the most recent copyEffect call.
     */
    private int copyWidth;
    private int copyHeight;
    /**
     * Start of the timeline, subtracted from absolute times before visibility checks.
     */
    private long titleTime;

    /**
     * Pivot of the selected item saved before a text edit, so alignText can measure how far the
     * item's size moved.
     */
    protected float lastCenterX;
    protected float lastCenterY;

    /** The picture's frame that the effects are placed on (the view's imageSprite), for the export. */
    public final ScalableShape textList;

    public SpecialEffectView(Context context, int date, int img) {
        super(context, date, img);
        textList = imageSprite;
    }

    /**
     * Adds the group as a new item sized to the frame and returns its index in items, or -1 for a
     * null group. The bitmap is rendered first because computeStartPoint reads the item's measured
     * imageWidth and imageHeight.
     */
    public int addEffect(GroupLayer r, long startTime, long endTime) {
        if (r != null) {
            ScalableShape scalableShape = new SpecialEffectItem(getContext(), r, imageSprite.imageWidth, imageSprite.imageHeight);
            SpecialEffectItem item = (SpecialEffectItem) scalableShape;
            item.effectData = r;
            item.bitmap = item.renderBitmap();

            PointF pointF = computeStartPoint(r, item);
            item.translateX = pointF.x;
            item.translateY = pointF.y;
            item.defaultScale = 1.5f;

            ArrayList<StyledLayer> layers = r.layers;
            if (layers != null) {
                Iterator<StyledLayer> it = layers.iterator();
                // Stops at the first TextLayer; hasTextLayer stays false when layers is null or
                // holds no TextLayer.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (it.next() instanceof TextLayer) {
                        item.hasTextLayer = true;
                        break;
                    }
                }
            }

            item.setStartTime(startTime);
            item.setEndTime(endTime);
            // scalableShape has the static type ScalableShape, so this passes the placement
            // matrix, not SpecialEffectItem's own render matrix.
            setMatrixFor(scalableShape.matrix, item);
            items.add(item);
            r.reset();
            return items.size() - 1;
        } else {
            return -1;
        }
    }

    /**
     * Releases every effect item and empties the list; release() keeps the items but also clears
     * the image loader and text caches.
     */
    public void clearEffects() {
        ArrayList<ScalableShape> list = this.items;
        if (list != null) {
            for (ScalableShape next : list) {
                if (next instanceof SpecialEffectItem) {
                    ((SpecialEffectItem) next).release();
                }
            }
            this.items.clear();
        }
    }

    public void release() {
        ArrayList<ScalableShape> list = this.items;
        if (list != null) {
            for (ScalableShape next : list) {
                if (next instanceof SpecialEffectItem) {
                    ((SpecialEffectItem) next).release();
                }
            }
        }
        AsyncImageLoader.getInstance().clear();
        VideoTextCache.getInstance().clear();
    }

    public List<SpecialEffectItem> getAllText() {
        ArrayList<SpecialEffectItem> effects = new ArrayList<>();
        ArrayList<ScalableShape> list = this.items;
        if (list != null) {
            for (ScalableShape scalableShape : list) {
                if (scalableShape instanceof SpecialEffectItem) {
                    effects.add((SpecialEffectItem) scalableShape);
                }
            }
        }
        return effects;
    }

    /**
     * Returns -1 when no valid item is selected; the two getters below use the same guard.
     */
    public long getDefaultAnimTime() {
        int i = this.curSelItemIndex;
        if (i < 0 || i >= this.items.size()) {
            return -1;
        }
        return ((SpecialEffectItem) this.items.get(this.curSelItemIndex)).getDefaultAnimTime();
    }

    public long getSelectEndTime() {
        int i = this.curSelItemIndex;
        if (i < 0 || i >= this.items.size()) {
            return -1;
        }
        return ((SpecialEffectItem) this.items.get(this.curSelItemIndex)).getEndTime();
    }

    public long getSelectStartTime() {
        int i = this.curSelItemIndex;
        if (i < 0 || i >= this.items.size()) {
            return -1;
        }
        return ((SpecialEffectItem) this.items.get(this.curSelItemIndex)).getStartTime();
    }

    /**
     * Example: with titleTime 2000 and time 5000, each item is checked at 3000. The first three
     * visible items in list order are updated and re-rendered; later visible items and all hidden
     * ones are released, so their bitmap is null and drawItem skips them.
     */
    public void setCurTime(long time) {
        long relativeTime = time - titleTime;
        int count = 0;

        // at most three effects are shown at the same time
        for (ScalableShape scalableShape : this.items) {
            if (scalableShape instanceof SpecialEffectItem) {
                SpecialEffectItem effectItem = (SpecialEffectItem) scalableShape;
                if (effectItem.isVisibleAt(relativeTime)) {
                    if (count < 3) {
                        effectItem.update(relativeTime);
                        count++;
                    } else {
                        effectItem.release();
                    }
                } else {
                    effectItem.release();
                }
            }
        }
        if (!this.batchMode) {
            invalidate();
        }
    }


    /**
     * invalidate runs even when the index is out of range and nothing changed.
     */
    public void setEndTime(int index, long endTime) {
        if (index >= 0 && index < this.items.size()) {
            ((SpecialEffectItem) this.items.get(index)).setEndTime(endTime);
        }
        invalidate();
    }

    public void setStartTime(int index, long startTime) {
        if (index >= 0 && index < this.items.size()) {
            ((SpecialEffectItem) this.items.get(index)).setStartTime(startTime);
        }
        invalidate();
    }

    public void setTitleTime(long startAt) {
        this.titleTime = startAt;
    }

    /**
     * Resizes the frame to width x height and moves each item so that its offset from the frame
     * center grows or shrinks with the frame's displayed size.
     */
    public void resize(int width, int height) {
        // Displayed frame size and center before the resize; oldWidth and oldHeight must be
        // non-zero for the offsets below to be finite.
        float oldWidth = this.imageSprite.imageWidth * this.imageSprite.scaleX;
        float oldHeight = this.imageSprite.imageHeight * this.imageSprite.scaleY;
        float oldCenterX = this.imageSprite.translateX + (this.imageSprite.pivotX * this.imageSprite.scaleX);
        float oldCenterY = this.imageSprite.translateY + (this.imageSprite.pivotY * this.imageSprite.scaleY);
        this.baseSprite.imageWidth = width;
        this.baseSprite.imageHeight = height;
        this.baseSprite.pivotX = this.baseSprite.imageWidth / 2.0f;
        this.baseSprite.pivotY = this.baseSprite.imageHeight / 2.0f;
        this.imageSprite.imageWidth = this.baseSprite.imageWidth;
        this.imageSprite.imageHeight = this.baseSprite.imageHeight;
        this.imageSprite.pivotX = this.baseSprite.pivotX;
        this.imageSprite.pivotY = this.baseSprite.pivotY;
        float shapeWidth = this.imageSprite.imageWidth * this.imageSprite.scaleX;
        float shapeHeight = this.imageSprite.imageHeight * this.imageSprite.scaleY;
        setMatrixFor(this.imageSprite.matrix, this.imageSprite);
        setMatrixFor(this.baseSprite.matrix, this.baseSprite);
        // shapeWidth2 and shapeHeight2 hold the new displayed frame center, read after both
        // matrices are refreshed.
        float shapeWidth2 = this.imageSprite.translateX + (this.imageSprite.pivotX * this.imageSprite.scaleX);
        float shapeHeight2 = this.imageSprite.translateY + (this.imageSprite.pivotY * this.imageSprite.scaleY);
        int visibleCount = 0;

        // keep each item at the same relative position inside the resized frame
        for (ScalableShape scalableShape : this.items) {
            float centerX = scalableShape.translateX + (scalableShape.pivotX * scalableShape.scaleX);
            float centerY = scalableShape.translateY + (scalableShape.pivotY * scalableShape.scaleY);
            // If the displayed frame goes from 500 to 1000 wide, an item 100 right of the old
            // center ends up 200 right of the new one.
            float offsetX = ((centerX - oldCenterX) * shapeWidth) / oldWidth;
            float offsetY = ((centerY - oldCenterY) * shapeHeight) / oldHeight;
            if (scalableShape instanceof SpecialEffectItem) {
                SpecialEffectItem effectItem = (SpecialEffectItem) scalableShape;
                // Effect items are refitted to the new displayed frame size and re-rendered before
                // placement, because the new translate depends on their new pivots.
                effectItem.setSize(Math.round(shapeWidth), Math.round(shapeHeight));
                effectItem.bitmap = effectItem.renderBitmap();
                effectItem.translateX = offsetX + shapeWidth2 - (scalableShape.pivotX * scalableShape.scaleX);
                effectItem.translateY = offsetY + shapeHeight2 - (scalableShape.pivotY * scalableShape.scaleY);
                // Visibility here uses each item's own current layer time rather than a view time;
                // as in setCurTime, only three visible items keep their bitmaps.
                if (effectItem.isVisibleAt(effectItem.getLength())) {
                    if (visibleCount < 3) {
                        visibleCount++;
                    } else {
                        effectItem.release();
                    }
                } else {
                    effectItem.release();
                }
            }
        }

        invalidate();
    }

    /**
     * Edits the index-th TextLayer of the selected item, re-renders it and shifts it by an amount
     * chosen from the group's name. Returns the new bitmap, or null when no valid item is selected
     * or the index has no TextLayer.
     */
    public Bitmap updateText(int index, String text) {
        SpecialEffectItem effectItem;
        if (this.items.size() > 0 && this.curSelItemIndex >= 0 && this.curSelItemIndex < this.items.size() && (effectItem = (SpecialEffectItem) this.items.get(this.curSelItemIndex)) != null) {
            // Pivots are half the current bitmap size and are saved before renderText changes that
            // size.
            this.lastCenterX = effectItem.pivotX;
            this.lastCenterY = effectItem.pivotY;
            effectItem.bitmap = effectItem.renderText(text, index);
            alignText(effectItem);
            invalidate();
            return effectItem.bitmap;
        }
        return null;
    }

    /**
     * dx and dy are the change in displayed half-size. Example: pivotX going from 100 to 130 at
     * scaleX 1 gives dx 30; a group named c moves left by 60, one named b by 30, and names that
     * match no branch leave the item where it is.
     */
    private void alignText(SpecialEffectItem effectItem) {
        float dx = (effectItem.pivotX * effectItem.scaleX) - (this.lastCenterX * effectItem.scaleX);
        float dy = (effectItem.pivotY * effectItem.scaleY) - (this.lastCenterY * effectItem.scaleY);
        if (effectItem.effectData.name.equals("c")) {
            effectItem.translateX -= dx * 2.0f;
        } else if (effectItem.effectData.name.equals("b")) {
            effectItem.translateX -= dx;
        } else if (effectItem.effectData.name.equals("d")) {
            effectItem.translateY -= dy;
        } else if (effectItem.effectData.name.equals("e")) {
            effectItem.translateX -= dx;
            effectItem.translateY -= dy;
        } else if (effectItem.effectData.name.equals("f")) {
            effectItem.translateY -= dy;
            effectItem.translateX -= dx;
        } else if (effectItem.effectData.name.equals("g")) {
            effectItem.translateY -= dy;
        } else if (effectItem.effectData.name.equals("h")) {
            effectItem.translateY -= dy;
            effectItem.translateX -= dx;
        } else if (effectItem.effectData.name.equals("i")) {
            effectItem.translateY -= dy;
            effectItem.translateX -= dx;
        }
    }

    /**
     * Refreshes the shape's placement matrix, then for effect items derives this.matrix and the
     * paint's alpha from the group. The bitmap is drawn inside a full-view layer saved with the
     * same paint.
     */
    @Override
    protected void drawItem(Canvas canvas, ScalableShape scalableShape) {
        if (scalableShape != null && scalableShape.bitmap != null) {
            this.paint.reset();
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            setMatrixFor(scalableShape.matrix, scalableShape);
            if (scalableShape instanceof SpecialEffectItem) {
                ((SpecialEffectItem) scalableShape).applyTransform(this.paint, this.matrix);
            }
            canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), this.paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(scalableShape.bitmap, this.matrix, this.paint);
            canvas.restore();
        }
    }

    /**
     * Sets the item's starting scale and asks PositionUtils for its translate. Items whose half
     * size (integer division) comes within one pixel of the displayed frame size are scaled by
     * screenWidth/720, so a 1080-wide screen gives 1.5; smaller items keep scale 1.
     */
    protected PointF computeStartPoint(GroupLayer groupLayer, ScalableShape scalableShape) {
        String name = groupLayer.name;
        int width = scalableShape.imageWidth;
        int height = scalableShape.imageHeight;
        float frameWidth = this.imageSprite.imageWidth * this.imageSprite.scaleX;
        float frameHeight = this.imageSprite.imageHeight * this.imageSprite.scaleY;
        if (width / 2 >= frameWidth - 1.0f || height / 2 >= frameHeight - 1.0f) {
            scalableShape.scaleX = scalableShape.scaleY = (ScreenUtils.screenWidth * 1) / 720.0f;
        } else {
            scalableShape.scaleX = 1.0f;
            scalableShape.scaleY = 1.0f;
        }
        // The first array is the top-left of the displayed frame when it is scaled about its
        // pivot: translateX 0, pivotX 360 and scaleX 0.5 give 180.
        return PositionUtils.computePosition(new float[]{(this.imageSprite.translateX + this.imageSprite.pivotX) - (this.imageSprite.pivotX * this.imageSprite.scaleX), (this.imageSprite.translateY + this.imageSprite.pivotY) - (this.imageSprite.pivotY * this.imageSprite.scaleY)}, new float[]{groupLayer.pivotX, groupLayer.pivotY}, name, new float[]{frameWidth, frameHeight}, new int[]{width, height}, scalableShape);
    }

    public void copyEffects(ArrayList<SpecialEffectItem> effects, int width, int height, ScalableShape scalableShape) {
        if (effects != null && scalableShape != null) {
            Iterator<SpecialEffectItem> it = effects.iterator();
            while (it.hasNext()) {
                copyEffect(it.next(), width, height, scalableShape);
            }
        }
    }

    /**
     * Adds a copy of the item placed on another frame that is scaled to width x height. The copy
     * holds the source's GroupLayer, so timing set on the copy also changes the source.
     */
    public void copyEffect(SpecialEffectItem specialEffectItem, int width, int height, ScalableShape scalableShape) {
        if (specialEffectItem != null && scalableShape != null) {
            SpecialEffectItem specialEffectItem2 = new SpecialEffectItem(getContext(), specialEffectItem.effectData, width, height);
            int srcWidth = specialEffectItem.imageWidth;
            int srcHeight = specialEffectItem.imageHeight;
            float[] srcPoint = new float[2];
            float[] dstPoint = new float[2];
            // translate plus pivot is the point the copy's matrix below scales and rotates about.
            srcPoint[0] = specialEffectItem.translateX + specialEffectItem.pivotX;
            srcPoint[1] = specialEffectItem.translateY + specialEffectItem.pivotY;
            // Ratio of the export width to the displayed frame width: imageWidth 1000 at scaleX
            // 0.5 shows 500 pixels, so a width of 1080 gives 2.16. The center is mapped through
            // the frame's matrix and then scaled by this ratio.
            float scale = width / (scalableShape.imageWidth * scalableShape.scaleX);
            this.matrix.reset();
            this.matrix.postConcat(scalableShape.matrix);
            this.matrix.postScale(scale, scale);
            this.matrix.mapPoints(dstPoint, srcPoint);
            this.copyHeight = height;
            this.copyWidth = width;
            this.batchMode = true;
            // Rendered before the scale is set, so the copy's imageWidth, imageHeight and pivots
            // are known.
            specialEffectItem2.bitmap = specialEffectItem2.renderBitmap();
            specialEffectItem2.translateX = dstPoint[0] - specialEffectItem2.pivotX;
            specialEffectItem2.translateY = dstPoint[1] - specialEffectItem2.pivotY;
            // Picks the copy's scale so its displayed size is the source's displayed size times
            // the ratio: a source 200 wide at scale 1 with ratio 2.16 needs 432 pixels, so a copy
            // 300 wide gets 1.44.
            specialEffectItem2.scaleX = ((specialEffectItem.scaleX * srcWidth) * scale) / specialEffectItem2.imageWidth;
            specialEffectItem2.scaleY = ((specialEffectItem.scaleY * srcHeight) * scale) / specialEffectItem2.imageHeight;
            // The copy's placement matrix is built directly: translate so the pivot sits on the
            // mapped center, then scale and rotate about that point. The cast reaches
            // ScalableShape's matrix, which SpecialEffectItem's own field hides.
            specialEffectItem2.rotation = specialEffectItem.rotation;
            ((ScalableShape) specialEffectItem2).matrix.reset();
            ((ScalableShape) specialEffectItem2).matrix.postTranslate(dstPoint[0] - specialEffectItem2.pivotX, dstPoint[1] - specialEffectItem2.pivotY);
            ((ScalableShape) specialEffectItem2).matrix.postScale(specialEffectItem2.scaleX, specialEffectItem2.scaleY, dstPoint[0], dstPoint[1]);
            ((ScalableShape) specialEffectItem2).matrix.postRotate(specialEffectItem2.rotation, dstPoint[0], dstPoint[1]);
            specialEffectItem2.setStartTime(specialEffectItem.getStartTime());
            specialEffectItem2.setEndTime(specialEffectItem.getEndTime());
            items.add(specialEffectItem2);
        }
    }

    /**
     * Like setCurTime, but returns the visible items it updated (at most three) and does not
     * invalidate; the others are released. Synchronized against other synchronized calls on this
     * view.
     */
    public synchronized ArrayList<SpecialEffectItem> getActiveEffects(long time) {
        long relativeTime = time - titleTime;
        ArrayList<SpecialEffectItem> effects = new ArrayList<>();
        int count = 0;
        if (items != null) {
            for (ScalableShape scalableShape : items) {
                if (scalableShape instanceof SpecialEffectItem) {
                    SpecialEffectItem effectItem = (SpecialEffectItem) scalableShape;
                    if (effectItem.isVisibleAt(relativeTime)) {
                        if (count < 3) {
                            effectItem.update(relativeTime);
                            effects.add(effectItem);
                        } else {
                            effectItem.release();
                        }
                        count++;
                    } else {
                        effectItem.release();
                    }
                }
            }
        }
        return effects;
    }

}
