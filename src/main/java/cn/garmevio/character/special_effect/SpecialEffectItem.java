/*
 * Renders a GroupLayer of sticker and text layers into one bitmap that a ScalableShape then places
 * on screen. updateBounds lays out or measures each SvgaLayer and TextLayer, plus an optional
 * background decoration, and joins their bounds to size the shape. renderBitmap scales that size
 * to fit the output width and height, then draws the layers through drawContent into a new
 * ARGB_8888 bitmap. update moves the layers to a time before rendering, and the timing getters and
 * setters pass through to the same GroupLayer, returning 0 when it is null.
 */
package cn.garmevio.character.special_effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.garmevio.character.special_effect.layer.BaseLayer;
import cn.garmevio.character.special_effect.layer.GroupLayer;
import cn.garmevio.character.special_effect.layer.ImageLayer;
import cn.garmevio.character.special_effect.layer.StyledLayer;
import cn.garmevio.character.special_effect.layer.SvgaLayer;
import cn.garmevio.character.special_effect.layer.TextLayer;
import cn.garmevio.character.special_effect.text.OverlayRenderer;
import cn.garmevio.character.special_effect.text.TextDrawer;
import cn.garmevio.graphics.ScalableShape;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shape rendered from a GroupLayer. width and height hold the output size, while imageWidth and
 * imageHeight hold the rendered bitmap size.
 */
public class SpecialEffectItem extends ScalableShape
{
    /**
     * Paint handed to the sticker renderer for every SvgaLayer in drawContent.
     */
    protected Paint paint;
    public GroupLayer effectData;
    protected Context context;
    /**
     * Render matrix for the offscreen bitmap; it hides ScalableShape's matrix field, so
     * applyTransform reaches the placement matrix through super.matrix.
     */
    protected Matrix matrix;
    /**
     * Union of all layer bounds in layer space, rebuilt by updateBounds; its left and top become
     * the origin of the rendered bitmap.
     */
    protected RectF textBounds;
    /**
     * Output size the effect is fitted into: renderBitmap derives its scale from it, and update
     * passes it to the layers.
     */
    protected  int height;
    protected  int width;

    public TextDrawer textRenderer = new TextDrawer();

    /**
     * Set by the view when the group holds at least one TextLayer.
     */
    protected boolean hasTextLayer = false;

    public OverlayRenderer stickerRenderer = new OverlayRenderer();

    public SpecialEffectItem(Context context, GroupLayer groupLayer, int width, int height) {
        this.context = context;
        this.height = height;
        this.width = width;
        this.effectData = groupLayer;
        this.textBounds = new RectF();
        this.paint = new Paint();
        this.matrix = new Matrix();
    }

    /**
     * Changes only the target size; the bitmap keeps its old size until renderBitmap runs again.
     */
    public void setSize(int width, int height) {
        this.height = height;
        this.width = width;
    }

    /**
     * The scale is the smaller of width/1024 and height/1024. For a 720x1280 output that is 0.703,
     * and because 720/1280 is 0.5625 it drops to 0.5625, so bounds of 1000x400 become a 562x225
     * bitmap.
     */
    public Bitmap renderBitmap() {
        boolean isVisible = effectData.isVisible();
        updateBounds();
        float scale = this.width / 1024.0f;
        float heightScale = this.height / 1024.0f;
        if (scale >= heightScale) {
            scale = heightScale;
        }
        // 9:16 and square outputs are drawn slightly smaller
        float ratio = (float) this.width / this.height;
        if (Math.abs(0.5625f - ratio) < 0.01f || ratio == 1.0f) {
            scale *= 0.8f;
        }
        int bitmapWidth = (int) (this.imageWidth * scale);
        int bitmapHeight = (int) (this.imageHeight * scale);
        // Bounds that round down to zero pixels give no bitmap, and imageWidth then keeps the
        // unscaled size from updateBounds.
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return null;
        }

        // Size and pivots are stored even for an invisible group, so the shape keeps a usable
        // layout while null is returned.
        imageWidth = bitmapWidth;
        imageHeight = bitmapHeight;
        pivotY = imageHeight / 2.0f;
        pivotX = imageWidth / 2.0f;
        if (!isVisible) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.save();
        matrix.reset();
        // Moves the top-left of the bounds to the origin before scaling, so layers with negative
        // bounds still land inside the bitmap.
        matrix.postTranslate(-textBounds.left, -textBounds.top);
        matrix.postScale(scale, scale);
        canvas.setMatrix(matrix);
        drawContent(canvas);
        canvas.restore();
        this.bitmap = createBitmap;
        return createBitmap;
    }

    /**
     * Timing setters write through to the GroupLayer, so any item holding the same layer sees the
     * change.
     */
    public void setEndTime(long endTime) {
        GroupLayer groupLayer = this.effectData;
        if (groupLayer != null) {
            groupLayer.setEndTime(endTime);
        }
    }

    public void setStartTime(long startTime) {
        GroupLayer groupLayer = this.effectData;
        if (groupLayer != null) {
            groupLayer.setStartTime(startTime);
        }
    }

    public long getEndTime() {
        BaseLayer layer = this.effectData;
        if (layer != null) {
            return layer.getEndTime();
        }
        return 0;
    }

    public long getStartTime() {
        BaseLayer layer = this.effectData;
        if (layer != null) {
            return layer.getStartTime();
        }
        return 0;
    }

    /**
     * Recomputes textBounds and the unscaled image size, and must run before renderBitmap scales
     * them. Each layer is laid out or measured before its bounds join the union; layers that are
     * neither SvgaLayer nor TextLayer add nothing.
     */
    public void updateBounds() {
        textBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        GroupLayer groupLayer = effectData;
        if (groupLayer != null) {
            ArrayList<StyledLayer> layers = groupLayer.layers;
            if (layers != null) {

                Iterator<StyledLayer> it = layers.iterator();
                while (it.hasNext()) {
                    StyledLayer styledLayer = it.next();
                    if (styledLayer instanceof SvgaLayer) {
                        SvgaLayer svgaLayer = (SvgaLayer) styledLayer;
                        int[] size = svgaLayer.getSize(context);
                        stickerRenderer.updateLayout(svgaLayer, size[0], size[1]);
                        textBounds.union(styledLayer.bounds);
                    } else if (styledLayer instanceof TextLayer) {
                        textRenderer.measureLayer(context, (TextLayer) styledLayer);
                        textBounds.union(styledLayer.bounds);
                    }
                }

                // The background decoration is laid out around the current layer bounds. For a
                // group whose layerIndex is 10003 it is widened evenly on both sides to the output
                // width before it joins the union.
                ImageLayer imageLayer = effectData.backgroundLayer;
                if (imageLayer != null) {
                    RectF layoutDecoration = textRenderer.layoutDecoration(textBounds, imageLayer);
                    if (layoutDecoration.width() > 0.0f && layoutDecoration.height() > 0.0f && effectData.layerIndex == 10003) {
                        // With an output width of 720 and a decoration 500 wide, 110 is added on
                        // each side, making it 720 wide.
                        float width = (this.width - layoutDecoration.width()) / 2.0f;
                        layoutDecoration.left -= width;
                        layoutDecoration.right += width;
                    }
                    textBounds.union(layoutDecoration);
                }

                // Rounds to the nearest pixel; when layers is null these fields keep their
                // previous values.
                imageWidth = (int) (textBounds.width() + 0.5f);
                imageHeight = (int) (textBounds.height() + 0.5f);
                pivotY = imageHeight / 2.0f;
                pivotX = imageWidth / 2.0f;
            }
        }
    }

    /**
     * Frees the layer resources and drops the bitmap; update or renderBitmap can build it again
     * later.
     */
    public void release() {
        GroupLayer groupLayer = this.effectData;
        if (groupLayer != null) {
            groupLayer.release();
        }
        this.bitmap = null;
    }

    /**
     * Builds the on-screen draw matrix from the shape's placement matrix. The bitmap's mapped
     * center is the midpoint of its mapped top-left and bottom-right corners and is taken before
     * the group's offset is applied; scale and rotation then act about that point. Alpha also
     * comes from the group.
     */
    protected void applyTransform(Paint targetPaint, Matrix targetMatrix) {
        BaseLayer layer = this.effectData;
        if (layer == null) {
            return;
        }
        targetPaint.setAlpha(layer.alpha);
        targetMatrix.reset();
        targetMatrix.set(super.matrix);
        float[] corners = new float[8];
        float[] mappedCorners = new float[8];
        corners[0] = 0.0f;
        corners[1] = 0.0f;
        corners[2] = (float) this.imageWidth;
        corners[3] = 0.0f;
        corners[4] = (float) this.imageWidth;
        corners[5] = (float) this.imageHeight;
        corners[6] = 0.0f;
        corners[7] = (float) this.imageHeight;
        targetMatrix.mapPoints(mappedCorners, corners);
        float centerX = (mappedCorners[0] + mappedCorners[4]) / 2.0f;
        float centerY = (mappedCorners[1] + mappedCorners[5]) / 2.0f;
        BaseLayer offsetLayer = this.effectData;
        targetMatrix.postTranslate(offsetLayer.offsetX, offsetLayer.offsetY);
        BaseLayer scaleLayer = this.effectData;
        targetMatrix.postScale(scaleLayer.scaleX, scaleLayer.scaleY, centerX, centerY);
        targetMatrix.postRotate(this.effectData.rotation, centerX, centerY);
    }

    /**
     * Reports the layer's current time, not its duration.
     */
    public long getLength() {
        BaseLayer layer = this.effectData;
        if (layer != null) {
            return layer.getCurrentTime();
        }
        return 0;
    }

    public long getDefaultAnimTime() {
        GroupLayer groupLayer = this.effectData;
        if (groupLayer != null) {
            return groupLayer.getTotalDuration();
        }
        return 0;
    }

    /**
     * Draws the background decoration first so stickers and text cover it, then each layer in list
     * order; the canvas is expected to carry the bounds-to-bitmap matrix set in renderBitmap.
     */
    public void drawContent(Canvas canvas) {
        GroupLayer groupLayer = effectData;
        if (groupLayer == null) {
            return;
        }
        textRenderer.drawDecoration(context, canvas, effectData, groupLayer.backgroundLayer);
        for (StyledLayer styledLayer : effectData.layers) {
            if (styledLayer instanceof SvgaLayer) {
                stickerRenderer.draw2(context, canvas, paint, (SvgaLayer) styledLayer);
            } else if (styledLayer instanceof TextLayer) {
                TextLayer textLayer = (TextLayer) styledLayer;
                Paint textPaint = textLayer.getPaint(context);
                textRenderer.drawText(context, canvas, textPaint, textLayer);
            }
        }
    }

    /**
     * Synchronized, so a time step and its re-render do not interleave with another synchronized
     * call on this item.
     */
    public synchronized void update(long time) {
        if (effectData != null) {
            effectData.update(this.context, time, this.width, this.height);
        }
        bitmap = renderBitmap();
    }

    /**
     * index counts only TextLayers: with layers [svga, text, svga, text], index 1 edits the fourth
     * layer. Empty text is stored as a single space, and an index past the last TextLayer returns
     * null without rendering.
     */
    public Bitmap renderText(String text, int index) {
        int textIndex = 0;
        for (StyledLayer styledLayer : effectData.layers) {
            if (styledLayer instanceof TextLayer) {
                if (textIndex == index) {
                    ((TextLayer) styledLayer).content = (!text.isEmpty() ? text : " ");
                    return renderBitmap();
                }
                textIndex++;
            }
        }
        return null;
    }

    /**
     * Both ends of the range are inclusive; a null group is never visible.
     */
    public boolean isVisibleAt(long time) {
        return effectData != null && time >= effectData.getStartTime() && time <= effectData.getEndTime();
    }
}
