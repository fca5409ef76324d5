/*
 * Lets the user drag a source shape over an image item, showing a rounded magnifier of the area
 * under it, and lets a two-finger pinch zoom the whole view. activeSprite selects the mode:
 * onTouchDown sets it to sourceItem for dragging, and onTouchStartDefault sets it to baseSprite
 * for pinching. While active and pressed, onDraw renders the magnifier and passes it to the
 * listener with an offset. On release, a drag reports a normalized position and scale through
 * onTransformChanged. A pinch calls animateToRect, which stores tween start and delta fields that
 * onDraw then applies to baseSprite on each frame until the animator finishes.
 */
package cn.garmevio.acne.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.display.RelativeView;
import cn.garmevio.easing.Tweener;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

public class AcneView extends RelativeView {

    public ScalableShape imageItem;
    /**
     * Tween length passed to animateToRect when a pinch ends and the view settles back.
     */
    public int duration;

    /**
     * Square bitmap of side 2 * radius, created on the first magnifier draw and reused after that;
     * it is the image handed to onPreviewChanged.
     */
    protected Bitmap magnifierBitmap;
    protected Canvas magnifierCanvas;
    /**
     * Scratch copy the same size as magnifierBitmap; the scene is drawn into it, then masked into
     * magnifierBitmap.
     */
    protected Bitmap maskBitmap;
    protected Canvas maskCanvas;

    protected AcneListener listener;
    protected ScalableShape sourceItem;
    public ArrayList<ScalableShape> itemList;

    protected Matrix matrix;
    protected PaintFlagsDrawFilter drawFilter;

    protected float startScale;
    protected float scaleDelta;
    protected float startX;
    protected float startY;
    protected float offsetDeltaX;
    protected float offsetDeltaY;

    /**
     * Eight-float buffers reused by clipToImage for the four image corners before and after
     * mapping, so drawing allocates nothing here.
     */
    protected float[] rectPoints;
    protected float[] mappedPoints;

    /**
     * Half the magnifier side in pixels; it also sets the size of the corner zones used in
     * adjustOffset.
     */
    protected int radius;
    /**
     * Numerator of the scale sent to onTransformChanged, divided by the on-screen image width.
     */
    protected float baseSize;
    /**
     * Where the listener should place the preview; adjustOffset changes it, and each gesture end
     * resets it to 0.
     */
    protected int offsetX;
    protected int offsetY;

    protected boolean initialized;
    protected boolean dragging;
    protected boolean pinching;
    protected boolean pressed;
    /**
     * While true, onDraw draws the magnifier and does not step the settle tween.
     */
    protected boolean active;

    protected Paint paint;
    protected Tweener animator;
    /**
     * drawScene draws sourceItem at the base center only while this time is strictly later than
     * now.
     */
    protected long holdUntilTime;

    @Override
    protected void onTouchStartDefault(MotionEvent event) {
        pressed = false;
        if (listener != null) {
            listener.onGestureEnd();
        }
        offsetX = 0;
        offsetY = 0;
        if (listener != null) {
            listener.onPreviewChanged(null, offsetX, offsetY);
        }
        active = true;
        pinching = false;
        dragging = false;
        animator.finish();
        activeSprite = null;
        if (imageItem != null) {
            ArrayList<ScalableShape> list = new ArrayList<ScalableShape>();
            list.add(imageItem);
            // The list holds only imageItem, so any result above -1 means the midpoint selected
            // it.
            int spot = getSelectIndex(list, (pointerX1 + pointerX2) / 2, (pointerY1 + pointerY2) / 2);
            if (spot > -1) {
                // A pinch scales the whole view, not the image item, so onTouchMain later sees
                // target == viewShape and runs the bounce-back branch.
                activeSprite = baseSprite;
                initPinch(activeSprite, pointerX1, pointerY1, pointerX2, pointerY2);
            }
        }
    }

    @Override
    protected void onSecondTouchMove(MotionEvent event) {
        if (activeSprite != null) {
            ScalableShape item = activeSprite;
            pinchShape(item, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            invalidate();
        }
    }

    @Override
    protected void onTouchCancel(MotionEvent event) {
        dragging = false;
        // Falls through to onTouchMain so a pinch ends with the same settle-and-reset logic.
        onTouchMain(event);
    }

    @Override
    protected void onTouchDown(MotionEvent event) {
        pressed = true;
        if (listener != null) {
            listener.onGestureStart();
        }
        if (animator.isFinished()) {
            active = true;
            dragging = true;
            // Setting this to now stops the centered hold draw in drawScene, because that check
            // needs a strictly later time.
            holdUntilTime = System.currentTimeMillis();
            activeSprite = sourceItem;
            final float dx = touchX, dy = touchY;
            float[] point = new float[2];
            screenToLogic(point, new float[]{dx, dy});
            final ScalableShape item = activeSprite;
            // Subtracting the pivot makes translate + pivot equal the touch point in logic
            // coordinates, so the shape's center jumps under the finger.
            item.translateX = point[0] - item.pivotX;
            item.translateY = point[1] - item.pivotY;
            adjustOffset(touchX, touchY);
            invalidate();
            initMove(activeSprite, touchX, touchY);
        }
    }

    @Override
    protected void onTouchMove(MotionEvent event) {
        if (activeSprite == sourceItem) {
            final float dx = event.getX(),
                    dy = event.getY();
            ScalableShape item = activeSprite;
            moveShape(item, dx, dy);
            adjustOffset(dx, dy);
            float[] point = new float[2];
            point[0] = item.translateX;
            point[1] = item.translateY;
            // Clamps the translation, not the center: passing the pivot as the shift keeps
            // translate + pivot inside imageItem's scaled bounds.
            clampPoints(point, item.pivotX, item.pivotY);
            item.translateX = point[0];
            item.translateY = point[1];
            invalidate();
        }
    }

    @Override
    protected void onTouchMain(MotionEvent event) {
        pressed = false;
        if (listener != null) {
            listener.onGestureEnd();
        }
        if (activeSprite == baseSprite) {
            active = false;
            // If the view is zoomed out below 1 on either axis, it animates back to showing the
            // whole image item.
            if (baseSprite.scaleX < 1F || baseSprite.scaleY < 1F) {
                animateToRect(new RectF(0F, 0F, 1F, 1F), 18, this.duration, false);
            } else {
                final float[] point = new float[2];
                point[0] = imageItem.translateX + imageItem.pivotX;
                point[1] = imageItem.translateY + imageItem.pivotY;
                float[] result = new float[2];
                logicToScreen(result, point);
                boolean bounded = false;
                // Checks each axis separately; result is the image center on screen, and it is
                // kept so the scaled image leaves no gap at either edge.
                float scaledWidth = baseSprite.scaleX * imageItem.scaleX * imageItem.imageWidth;
                if (scaledWidth > baseSprite.imageWidth) {
                    float halfScaledWidth = scaledWidth / 2.0f;
                    // For example, with a screen width of 1000 and a scaled width of 1500, the
                    // half width is 750 and the lowest allowed center is 250. A center at 900 is
                    // clamped to 750.
                    float lowerbound = baseSprite.imageWidth - halfScaledWidth;
                    if (result[0] < lowerbound) {
                        bounded = true;
                        result[0] = lowerbound;
                    } else if (result[0] > halfScaledWidth) {
                        bounded = true;
                        result[0] = halfScaledWidth;
                    }
                } else {
                    // An image narrower than the screen is always centered, which forces an
                    // animation even if it is already centered.
                    bounded = true;
                    result[0] = baseSprite.imageWidth / 2.0f;
                }
                float scaledHeight = baseSprite.scaleY * imageItem.scaleY * imageItem.imageHeight;
                if (scaledHeight > baseSprite.imageHeight) {
                    float halfScaledHeight = scaledHeight / 2.0f;
                    float lowerbound = baseSprite.imageHeight - halfScaledHeight;
                    if (result[1] < lowerbound) {
                        bounded = true;
                        result[1] = lowerbound;
                    } else if (result[1] > halfScaledHeight) {
                        bounded = true;
                        result[1] = halfScaledHeight;
                    }
                } else {
                    bounded = true;
                    result[1] = baseSprite.imageHeight / 2.0f;
                }
                // Turns the clamped center back into the visible part of the image as 0..1
                // fractions. With a center of 750, a width of 1500 and a screen of 1000: left = 0,
                // right = (1500 - 500) / 1500 ≈ 0.667.
                if (bounded) {
                    float left = (result[0] - (scaledWidth / 2.0f));
                    left = left > 0 ? 0 : -left / scaledWidth;
                    float right = (result[0] + (scaledWidth / 2.0f));
                    right = right < baseSprite.imageWidth ? 1f : (scaledWidth - (right - baseSprite.imageWidth)) / scaledWidth;
                    float top = result[1] - (scaledHeight / 2.0f);
                    top = top > 0 ? 0 : -top / scaledHeight;
                    float bottom = (result[1] + (scaledHeight / 2.0f));
                    bottom = bottom < baseSprite.imageHeight ? 1f : (scaledHeight - (bottom - baseSprite.imageHeight)) / scaledHeight;
                    RectF rect = new RectF(left, top, right, bottom);
                    animateToRect(rect, 18, this.duration, false);
                }
            }
            offsetX = 0;
            offsetY = 0;
            if (listener != null) {
                listener.onPreviewChanged(null, offsetX, offsetY);
            }
            dragging = false;
            pinching = false;
            activeSprite = null;
            // itemList is emptied at the end of every pinch, but not at the end of a drag.
            itemList.clear();
            invalidate();
        } else {
            active = false;
            if (dragging && listener != null && imageItem != null && baseSprite != null) {
                ScalableShape output = activeSprite;
                final float[] point = new float[2];
                point[0] = output.translateX + output.pivotX;
                point[1] = output.translateY + output.pivotY;
                float[] result = new float[2];
                toNormalizedPoints(result, point);
                // The reported scale is baseSize divided by the image's displayed width, that is,
                // its own scale times the view zoom.
                listener.onTransformChanged(result[0], result[1], baseSize / (imageItem.imageWidth * imageItem.scaleX * baseSprite.scaleX));
            }
            offsetX = 0;
            offsetY = 0;
            if (listener != null) {
                listener.onPreviewChanged(null, offsetX, offsetY);
            }
            dragging = false;
            activeSprite = null;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The magnifier is drawn after the scene, so it captures the frame that was just built,
        // and only while a gesture is active.
        if (initialized && imageSprite.imageWidth > 0 && imageSprite.imageHeight > 0) {
            drawScene(canvas);
            if (active) {
                drawMagnifier(activeSprite);
                if (listener != null && pressed) {
                    listener.onPreviewChanged(magnifierBitmap, offsetX, offsetY);
                }
            }
        }
        // Steps the settle tween after drawing, so each frame shows the previous values.
        // invalidate keeps frames coming until the animator finishes. The scale is kept uniform by
        // copying scaleX into scaleY.
        if (!active && !animator.isFinished()) {
            final float frac = animator.getCurrentValue();
            baseSprite.scaleX = startScale + frac * scaleDelta;
            baseSprite.scaleY = baseSprite.scaleX;
            baseSprite.translateX = startX + frac * offsetDeltaX;
            baseSprite.translateY = startY + frac * offsetDeltaY;
            invalidate();
        }
    }

    /**
     * The image item is clipped to the image bounds, while the held and dragged source shape are
     * drawn over it without a clip.
     */
    protected void drawScene(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        clipToImage(canvas);
        drawItem(canvas, imageItem);
        canvas.restore();
        if (holdUntilTime > System.currentTimeMillis()) {
            if (sourceItem != null && sourceItem.bitmap != null) {
                matrix.reset();
                // Places the source bitmap so that its pivot falls on baseSprite's pivot, and
                // keeps redrawing until holdUntilTime passes.
                matrix.postTranslate(baseSprite.pivotX - sourceItem.pivotX, baseSprite.pivotY - sourceItem.pivotY);
                paint.reset();
                paint.setAntiAlias(true);
                canvas.drawBitmap(sourceItem.bitmap, matrix, paint);
                invalidate();
            }
        }
        if (dragging && sourceItem != null) {
            drawActiveItem(canvas, sourceItem);
        }
    }

    protected void drawItem(Canvas canvas, ScalableShape item) {
        if (item != null) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            setMatrixFor(matrix, item);
            canvas.drawBitmap(item.bitmap, matrix, paint);
        }
    }

    /**
     * Differs from drawItem only in how the matrix is built, using setDrawMatrixFor.
     */
    protected void drawActiveItem(Canvas canvas, ScalableShape item) {
        if (item != null) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            setDrawMatrixFor(matrix, item);
            canvas.drawBitmap(item.bitmap, matrix, paint);
        }
    }

    /**
     * Only the mapped top-left and bottom-right corners are used. The left and top edges are
     * clamped at 0, or moved in by half a pixel when fractional. The right and bottom edges are
     * truncated and capped at the view size.
     */
    protected void clipToImage(Canvas canvas) {
        setMatrixFor(matrix, imageSprite);
        rectPoints[0] = 0;
        rectPoints[1] = 0;
        rectPoints[2] = imageSprite.imageWidth;
        rectPoints[3] = 0;
        rectPoints[4] = imageSprite.imageWidth;
        rectPoints[5] = imageSprite.imageHeight;
        rectPoints[6] = 0;
        rectPoints[7] = imageSprite.imageHeight;
        matrix.mapPoints(mappedPoints, rectPoints);
        if (mappedPoints[0] < 0) {
            mappedPoints[0] = 0;
        } else if (mappedPoints[0] != (int) mappedPoints[0]) {
            mappedPoints[0] += 0.5f;
        }
        if (mappedPoints[1] < 0) {
            mappedPoints[1] = 0;
        } else if (mappedPoints[1] != (int) mappedPoints[1]) {
            mappedPoints[1] += 0.5f;
        }
        mappedPoints[4] = (int) mappedPoints[4];
        mappedPoints[5] = (int) mappedPoints[5];
        if (mappedPoints[4] > getWidth()) {
            mappedPoints[4] = getWidth();
        }
        if (mappedPoints[5] > getHeight()) {
            mappedPoints[5] = getHeight();
        }
        canvas.clipRect(mappedPoints[0], mappedPoints[1], mappedPoints[4], mappedPoints[5]);
    }

    // renders the area around the item's center into a rounded magnifier bitmap
    protected void drawMagnifier(ScalableShape item) {
        if (item == null || imageItem == null || imageItem.bitmap == null || imageItem.bitmap.isRecycled())
            return;
        // padding insets the rounded window from the bitmap edge, and borderRadius is doubled for
        // the corner radii.
        int sideLength = 2 * radius;
        int padding = ScreenUtils.toPixel(10);
        int borderRadius = ScreenUtils.toPixel(5);

        // The bitmaps keep the size they were given when first created.
        if (magnifierBitmap == null || magnifierCanvas == null) {
            if (magnifierBitmap != null) {
                magnifierBitmap.recycle();
                magnifierBitmap = null;
            }
            magnifierBitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888);
            magnifierCanvas = new Canvas(magnifierBitmap);
            magnifierCanvas.setDrawFilter(drawFilter);
        }

        if (maskBitmap == null) {
            maskBitmap = magnifierBitmap.copy(Bitmap.Config.ARGB_8888, true);
            maskCanvas = new Canvas(maskBitmap);
            maskCanvas.setDrawFilter(drawFilter);
        }

        magnifierCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        float positionX = item.translateX + item.pivotX;
        float positionY = item.translateY + item.pivotY;
        final float[] point = new float[]{positionX, positionY};

        float[] result = new float[2];
        logicToScreen(result, point);

        maskCanvas.save();
        // Moves the screen position of the shape's center to (radius, radius), so the magnifier is
        // centered on it; the white fill shows wherever the scene does not draw.
        maskCanvas.translate(-result[0] + radius, -result[1] + radius);
        maskCanvas.drawColor(0xFFFFFFFF);
        drawScene(maskCanvas);
        maskCanvas.restore();

        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        RectF maskRect = new RectF(padding, padding, sideLength - padding, sideLength - padding);
        magnifierCanvas.drawRoundRect(maskRect, borderRadius << 1, borderRadius << 1, paint);

        paint.reset();
        // SRC_IN keeps the scene only where the white rounded rectangle is already opaque, which
        // trims it to the rounded window.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setFilterBitmap(true);
        magnifierCanvas.drawBitmap(maskBitmap, 0, 0, paint);
    }

    // keeps the points inside the bounds of the scaled image, shifted by dx/dy
    protected void clampPoints(float[] points, float dx, float dy) {
        if (points == null || imageItem == null) {
            return;
        }
        // For example, with imageItem translateX 0, pivotX 500 and scaleX 1, centers can run from
        // 0 to 1000. A shift of 50 makes that -50..950 for the translation values.
        float minX = imageItem.translateX + imageItem.pivotX - imageItem.pivotX * imageItem.scaleX - dx;
        float minY = imageItem.translateY + imageItem.pivotY - imageItem.pivotY * imageItem.scaleY - dy;
        float maxX = imageItem.translateX + imageItem.pivotX + imageItem.pivotX * imageItem.scaleX - dx;
        float maxY = imageItem.translateY + imageItem.pivotY + imageItem.pivotY * imageItem.scaleY - dy;
        final int count = points.length / 2;
        final int limit = count * 2;
        for (int i = 0; i < limit; i += 2) {
            if (points[i] < minX) {
                points[i] = minX;
            } else if (points[i] > maxX) {
                points[i] = maxX;
            }

            if (points[i + 1] < minY) {
                points[i + 1] = minY;
            } else if (points[i + 1] > maxY) {
                points[i + 1] = maxY;
            }
        }
    }

    // converts coordinates to positions relative to the image (0..1)
    protected boolean toNormalizedPoints(float[] points, float[] coordinates) {
        boolean result = false;
        if (imageItem != null) {
            result = true;
            final int count = coordinates.length / 2;
            final int limit = count * 2;
            for (int i = 0; i < limit; i += 2) {
                points[i] = ((coordinates[i] - imageItem.translateX - imageItem.pivotX)
                        / (imageItem.imageWidth * imageItem.scaleX) + 0.5f);
                points[i + 1] = ((coordinates[i + 1] - imageItem.translateY - imageItem.pivotY)
                        / (imageItem.imageHeight * imageItem.scaleY) + 0.5f);
            }
        }
        return result;
    }

    // moves the magnifier preview to the other top corner when the finger covers it
    protected void adjustOffset(float x, float y) {
        // The zones are squares of side 2 * radius in the top corners. For example, with radius
        // 100 and width 1080, a touch at (50, 50) gives offsetX 880. A touch outside both zones
        // leaves the offset as it was.
        if (x < radius * 2 && y < radius * 2) {
            offsetX = baseSprite.imageWidth - radius * 2;
            offsetY = 0;
        } else if (x > baseSprite.imageWidth - radius * 2 && y < radius * 2) {
            offsetX = 0;
            offsetY = 0;
        }
    }

    /**
     * Computes the zoom and translation that frame rect, which is given as 0..1 fractions of
     * imageItem, and starts a tween; onDraw then moves baseSprite there.
     */
    public void animateToRect(RectF rect, int mode, int duration, boolean immediately) {
        // maxX/maxY take the larger edge of each axis, minX/minY the smaller one
        float maxX = rect.left;
        float minX = rect.right;
        if (!(maxX > minX)) {
            maxX = rect.right;
            minX = rect.left;
        }
        float minY = rect.top;
        float maxY = rect.bottom;
        if (rect.top > rect.bottom) {
            minY = rect.bottom;
            maxY = rect.top;
        }
        if (imageItem == null) {
            return;
        }
        float destWidth = (maxX - minX) * imageItem.imageWidth * imageItem.scaleX;
        // A rect of zero size is given a width or height of 1 so the ratios below never divide by
        // zero.
        if (destWidth <= 0) {
            destWidth = 1;
        }
        float destHeight = (maxY - minY) * imageItem.imageHeight * imageItem.scaleY;
        if (destHeight <= 0) {
            destHeight = 1;
        }
        float widthRatio = baseSprite.imageWidth / destWidth;
        float heightRatio = baseSprite.imageHeight / destHeight;
        // The smaller ratio makes the whole rect fit on screen, and the result is then clamped to
        // baseSprite's scale limits. For example, half of a 1000-wide image on a 1000-wide screen
        // gives a ratio of 2.
        heightRatio = heightRatio < widthRatio ? heightRatio : widthRatio;
        heightRatio = heightRatio > baseSprite.maxScale ? baseSprite.maxScale
                : (heightRatio < baseSprite.minScale ? baseSprite.minScale : heightRatio);
        float scaledWidth = destWidth * heightRatio;
        float scaledHeight = destHeight * heightRatio;
        float width = imageItem.imageWidth * imageItem.scaleX * heightRatio;
        float height = imageItem.imageHeight * imageItem.scaleY * heightRatio;
        float translateX = imageItem.translateX;
        float translateY = imageItem.translateY;
        float dx = imageItem.pivotX;
        float dy = imageItem.pivotY;
        final int screenHeight = baseSprite.imageHeight;
        final int screenWidth = baseSprite.imageWidth;
        float baseX = (screenWidth - scaledWidth) / 2.0f - minX * width
                - (translateX + dx - dx * imageItem.scaleX) * heightRatio;
        float baseY = (screenHeight - scaledHeight) / 2.0f - minY * height
                - (translateY + dy - dy * imageItem.scaleY) * heightRatio;
        float positionX = screenWidth / 2.0f - (minX + maxX) * width / 2.0f;
        float correctX;
        // An image narrower than the screen is centered. Otherwise it is shifted just enough to
        // close a gap at the left edge (position > 0) or at the right edge.
        if (width <= screenWidth) {
            correctX = screenWidth / 2.0f - (positionX + width / 2.0f);
        } else if (positionX > 0) {
            correctX = -positionX;
        } else if (width + positionX < screenWidth) {
            correctX = screenWidth - (width + positionX);
        } else {
            correctX = 0;
        }
        float positionY = screenHeight / 2.0f - (minY + maxY) * height / 2.0f;
        float correctY;
        if (height <= screenHeight) {
            correctY = screenHeight / 2.0f - (positionY + height / 2.0f);
        } else if (positionY > 0) {
            correctY = -positionY;
        } else if (height + positionY < screenHeight) {
            correctY = screenHeight - (height + positionY);
        } else {
            correctY = 0;
        }
        float targetX = baseX + correctX;
        float targetY = baseY + correctY;
        startScale = baseSprite.scaleX;
        startX = baseSprite.translateX;
        startY = baseSprite.translateY;
        scaleDelta = heightRatio - startScale;
        // Deltas are measured from the current translation, so onDraw reaches the target when frac
        // is 1; the pivot terms account for the scale change.
        offsetDeltaX = targetX + baseSprite.pivotX * heightRatio - baseSprite.pivotX - startX;
        offsetDeltaY = targetY + heightRatio * baseSprite.pivotY - baseSprite.pivotY - startY;
        // The mode is set after start, and the tween is driven only by onDraw, which calls
        // animator.getCurrentValue().
        animator.start(0, 1, duration);
        animator.setMode(mode);
    }

    protected AcneView() {
        super(null, 0, 0);
    }

    public interface AcneListener {
        /**
         * A null image tells the receiver to clear the preview.
         */
        public void onPreviewChanged(Bitmap image, int offsetX, int textOffsetY);

        public void onTransformChanged(float x, float y, float scale);

        public void onGestureStart();

        public void onGestureEnd();
    }
}
