/*
 * Places a layer's image on a 1024-unit square and draws it. computeBounds, reached through
 * updateLayout, picks one of nine anchor positions from the layer's name, adds the layer's pivot
 * and stores the result in layer.bounds. draw2 then reads those bounds, so layout has to run
 * before drawing. draw2 builds a matrix that moves the content to the bounds' top-left corner,
 * then applies the layer's offset, scale and rotation around the content's centre. A Bitmap is
 * drawn at its own size and tinted when a text color is set; a Picture is stretched to fill the
 * bounds.
 */
package cn.garmevio.character.special_effect.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.os.Build;

import cn.garmevio.character.special_effect.layer.SvgaLayer;

/**
 * 覆盖层渲染器
 */
public class OverlayRenderer {
    /**
     * Side length of the reference square that computeBounds measures its anchor offsets against.
     */
    protected final int baseSize = 1024;

    /**
     * Kept across calls: a new filter is built only when a non-zero text color is set on Android
     * 4.2 or later, and the paint is given whatever this field holds at that moment.
     */
    protected PorterDuffColorFilter colorFilter;

    public void draw2(Context context, Canvas canvas, Paint paint, SvgaLayer layer) {
        Object content = layer.getImage(context);
        // With no image nothing is drawn and the canvas is left untouched.
        if (content == null) {
            return;
        }
        float[] src = new float[8];
        float[] dst = new float[8];
        int[] imageSize = layer.getSize(context);
        float contentWidth = imageSize[0];
        float contentHeight = imageSize[1];
        Matrix renderMatrix = new Matrix();
        RectF bounds = layer.bounds;

        // Paired with the final restore so any canvas change stays inside this call; content that
        // is neither a Bitmap nor a Picture draws nothing between the two.
        canvas.save();
        if (content instanceof Bitmap) {
            // The shared paint is reset first, so settings from an earlier draw, including a
            // previous color filter, are cleared.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setAlpha(layer.alpha);

            int color = layer.textColor;
            // Zero means no tint. Otherwise SRC_IN keeps the bitmap's alpha and paints every
            // visible pixel in the text color.
            if (color != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//android 4.2及以上才能调用
                    colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
                paint.setColorFilter(colorFilter);
            }
            renderMatrix.reset();
            renderMatrix.postTranslate(bounds.left, bounds.top);
            // A scale of 1 keeps the bitmap at its own pixel size, so unlike the Picture branch
            // the bitmap is not stretched to the bounds.
            renderMatrix.postScale(1.0f, 1.0f, bounds.left, bounds.top);
            src[0] = 0;
            src[1] = 0;
            src[2] = contentWidth;
            src[3] = 0;
            src[4] = contentWidth;
            src[5] = contentHeight;
            src[6] = 0;
            src[7] = contentHeight;
            // Mapping the four corners gives the placed rectangle, and the centre is the midpoint
            // of its top-left and bottom-right corners. Example: bounds left 100 and top 50 with a
            // 200×100 bitmap give a centre of (200, 100).
            renderMatrix.mapPoints(dst, src);
            float centerX = (dst[0] + dst[4]) / 2f;
            float centerY = (dst[1] + dst[5]) / 2f;
            float scaleX = layer.scaleX;
            float scaleY = layer.scaleY;
            renderMatrix.postTranslate(layer.offsetX, layer.offsetY);
            // The pivot is the centre before the offset is added, so the offset is scaled and
            // rotated along with the content.
            renderMatrix.postScale(scaleX, scaleY, centerX, centerY);
            renderMatrix.postRotate(layer.rotation, centerX, centerY);
            canvas.drawBitmap((Bitmap) content, renderMatrix, paint);
        } else if (content instanceof Picture) {
            canvas.save();
            renderMatrix.reset();
            renderMatrix.postTranslate(bounds.left, bounds.top);
            // Stretches the picture to fill the bounds. Example: a 200×100 picture in 400×100
            // bounds scales by 2 horizontally and 1 vertically.
            renderMatrix.postScale(bounds.width() / contentWidth, bounds.height() / contentHeight, bounds.left, bounds.top);
            src[0] = 0;
            src[1] = 0;
            src[2] = contentWidth;
            src[3] = 0;
            src[4] = contentWidth;
            src[5] = contentHeight;
            src[6] = 0;
            src[7] = contentHeight;
            renderMatrix.mapPoints(dst, src);
            float centerX = (dst[0] + dst[4]) / 2f;
            float centerY = (dst[1] + dst[5]) / 2f;
            float scaleX = layer.scaleX;
            float scaleY = layer.scaleY;
            renderMatrix.postTranslate(layer.offsetX, layer.offsetY);
            renderMatrix.postScale(scaleX, scaleY, centerX, centerY);
            renderMatrix.postRotate(layer.rotation, centerX, centerY);
            // Concatenating onto the canvas, inside its own save/restore, lets the Picture replay
            // its drawing commands in the transformed space.
            canvas.concat(renderMatrix);
            ((Picture) content).draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    protected void computeBounds(SvgaLayer layer, int w, int h) {
        float offsetX = 0;
        float offsetY = 0;
        // Names a to i pick a cell of a 3×3 grid, read left to right: a, b and c along the top, d,
        // e and f across the middle, g, h and i along the bottom. Any other name leaves the layer
        // at the top-left. Example: "e" with w 200 and h 100 gives offsets 412 and 462.
        if("a".equals(layer.name)) {
            offsetX = 0;
            offsetY = 0;
        }else if("b".equals(layer.name)) {
            offsetX = (baseSize - w) / 2f;
            offsetY = 0;
        }else if("c".equals(layer.name)) {
            offsetX = (baseSize - w);
            offsetY = 0;
        }else if("e".equals(layer.name)) {
            offsetX = (baseSize - w) / 2f;
            offsetY = (baseSize - h) / 2f;
        }else if("d".equals(layer.name)) {
            offsetX = 0;
            offsetY = (baseSize - h) / 2f;
        }else if("f".equals(layer.name)) {
            offsetX = (baseSize - w);
            offsetY = (baseSize - h) / 2f;
        }else if("g".equals(layer.name)) {
            offsetX = 0;
            offsetY = (baseSize - h);
        }else if("h".equals(layer.name)) {
            offsetX = (baseSize - w) / 2f;
            offsetY = (baseSize - h);
        }else if("i".equals(layer.name)) {
            offsetX = (baseSize - w);
            offsetY = (baseSize - h);
        }

        RectF bounds = new RectF();
        // The pivot shifts the anchored box, while its width and height stay w and h.
        bounds.left = offsetX + layer.pivotX;
        bounds.top = offsetY + layer.pivotY;
        bounds.right = bounds.left + w;
        bounds.bottom = bounds.top + h;
        layer.bounds = bounds;
    }

    public void updateLayout(SvgaLayer layer, int w, int h) {
        // A null layer or a zero dimension leaves the layer's existing bounds unchanged.
        if (layer != null && w != 0 && h != 0) {
            computeBounds(layer, w, h);
        }
    }
}
