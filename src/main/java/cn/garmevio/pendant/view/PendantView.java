/*
 * Extends an editing canvas with two optional pendant sprites and two handles, all drawn around
 * the selected item. While editMode is 8, a touch on the primary pendant reports the selected item
 * to the click listener, and a touch on the secondary pendant toggles that item's horizontal flip.
 * Neither case passes the touch on to the base handling. On each draw, drawSnappedItem takes the
 * item's unrotated screen corners and pushes them outward by each sprite's pivot. It then rotates
 * them with the item and places each sprite at a chosen corner. computeMaxItems caps the item
 * count by heap size.
 */
package cn.garmevio.pendant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import cn.garmevio.display.CoreViewV3;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.graphics.Shape;
import cn.garmevio.tianutils.MathUtils;

public class PendantView extends CoreViewV3 {
    /**
     * The primary pendant goes at the item's top-left corner and is tested first on touch.
     */
    protected ScalableShape primaryPendant;
    /**
     * The secondary pendant goes at the item's top-right corner, the same spot as handleEnd, and
     * is drawn over it.
     */
    protected ScalableShape secondaryPendant;

    /**
     * In mode 8, onTouchDown casts the view's listener to this type when the primary pendant is
     * hit, so the listener must implement it.
     */
    public interface OnPendantClickListener extends CoreViewV3.EditListener {
        void onPendantClick(ScalableShape item);
    }

    @Override
    protected void onTouchDown(MotionEvent event) {
        touching = true;

        // Only mode 8 has pendant handling. Every other mode, and a mode-8 touch that hits neither
        // pendant, falls through to super.onTouchDown.
        switch (editMode) {
            case 8:
                if (selectedIndex >= 0) {
                    // The primary pendant is checked first, so where the two pendants overlap, the
                    // primary one wins.
                    if (primaryPendant != null && hitTest(primaryPendant, touchX, touchY)) {
                        activeSprite = primaryPendant;

                        if (listener != null) {
                            ((OnPendantClickListener) listener).onPendantClick(items.get(selectedIndex));
                        }
                        // Returning here skips super.onTouchDown, so the base touch handling does
                        // not run for this touch.
                        return;
                    } else if (secondaryPendant != null && hitTest(secondaryPendant, touchX, touchY)) {
                        activeSprite = secondaryPendant;

                        ScalableShape item = items.get(selectedIndex);
                        // Only NONE and HORIZONTAL toggle. Any other flip value is left as it is.
                        if (item.flip == Shape.Flip.NONE) {
                            item.flip = Shape.Flip.HORIZONTAL;
                        } else if (item.flip == Shape.Flip.HORIZONTAL) {
                            item.flip = Shape.Flip.NONE;
                        }

                        invalidate();
                        return;
                    }
                }
                break;
        }

        super.onTouchDown(event);
    }

    @Override
    protected void drawSnappedItem(Canvas canvas, ScalableShape item) {
        if (item != null) {
            // The matrix moves the item's pivot onto its on-screen centre and then scales about
            // that centre. No rotation is applied yet; rotation is added separately for each
            // sprite.
            matrix.reset();
            // The item's centre in logic coordinates is its translation plus its pivot, converted
            // to screen coordinates into center.
            tempPoint[0] = item.translateX + item.pivotX;
            tempPoint[1] = item.translateY + item.pivotY;
            float[] center = new float[2];
            logicToScreen(center, tempPoint);
            matrix.postTranslate(center[0] - item.pivotX, center[1] - item.pivotY);
            matrix.postScale(item.scaleX * baseSprite.scaleX, item.scaleY * baseSprite.scaleY, center[0], center[1]);
            // Corner order is top-left (0,1), top-right (2,3), bottom-right (4,5), bottom-left
            // (6,7). mappedPoints gets these corners on screen, unrotated.
            cornerPoints[0] = 0;
            cornerPoints[1] = 0;
            cornerPoints[2] = item.imageWidth;
            cornerPoints[3] = 0;
            cornerPoints[4] = item.imageWidth;
            cornerPoints[5] = item.imageHeight;
            cornerPoints[6] = 0;
            cornerPoints[7] = item.imageHeight;
            matrix.mapPoints(mappedPoints, cornerPoints);

            // mappedPoints2 receives corners that have been pushed outward and then rotated. It is
            // reused by each sprite below.
            float[] mappedPoints2 = new float[8];

            if (handleStart != null && handleStartEnabled) {
                // Each corner is pushed away from the box by the handle's pivot, so the handle's
                // centre sits just outside the corner. The corners are then rotated by the item's
                // rotation about its centre.
                cornerPoints[0] = mappedPoints[0] - handleStart.pivotX;
                cornerPoints[1] = mappedPoints[1] - handleStart.pivotY;
                cornerPoints[2] = mappedPoints[2] + handleStart.pivotX;
                cornerPoints[3] = mappedPoints[3] - handleStart.pivotY;
                cornerPoints[4] = mappedPoints[4] + handleStart.pivotX;
                cornerPoints[5] = mappedPoints[5] + handleStart.pivotY;
                cornerPoints[6] = mappedPoints[6] - handleStart.pivotX;
                cornerPoints[7] = mappedPoints[7] + handleStart.pivotY;

                Matrix rotationMatrix = new Matrix();
                rotationMatrix.postRotate(item.rotation, center[0], center[1]);
                rotationMatrix.mapPoints(mappedPoints2, cornerPoints);

                float[] sourcePoints = new float[8];
                cornerPoints[0] = 0;
                cornerPoints[1] = 0;
                cornerPoints[2] = imageSprite.imageWidth;
                cornerPoints[3] = 0;
                cornerPoints[4] = imageSprite.imageWidth;
                cornerPoints[5] = imageSprite.imageHeight;
                cornerPoints[6] = 0;
                cornerPoints[7] = imageSprite.imageHeight;

                // The rotation matrix is reused to find imageSprite's screen rectangle, using its
                // top-left corner (0,1) and bottom-right corner (4,5).
                setMatrixFor(rotationMatrix, imageSprite);
                rotationMatrix.mapPoints(sourcePoints, cornerPoints);

                // handleStart is placed and drawn only when that rectangle overlaps the area from
                // 0 to baseSprite's image width and height. Otherwise it is not drawn in this
                // pass.
                if (sourcePoints[0] < baseSprite.imageWidth && sourcePoints[1] < baseSprite.imageHeight && sourcePoints[4] > 0 && sourcePoints[5] > 0) {
                    // The rectangle is clamped to that area so the handle cannot be placed off it.
                    float left = sourcePoints[0] < 0 ? 0 : sourcePoints[0];
                    float top = sourcePoints[1] < 0 ? 0 : sourcePoints[1];
                    float right = sourcePoints[4] > baseSprite.imageWidth ? baseSprite.imageWidth : sourcePoints[4];
                    float bottom = sourcePoints[5] > baseSprite.imageHeight ? baseSprite.imageHeight : sourcePoints[5];

                    // Where there is room, the area is shrunk by half the handle on each side so
                    // the handle stays fully inside. For example, left 0 and right 200 with a
                    // 40-wide handle whose pivot is 20 become 20 and 180. A span of 30 is left as
                    // it is.
                    if (right - left > handleStart.imageWidth) {
                        left += handleStart.pivotX;
                        right -= handleStart.pivotX;
                    }

                    if (bottom - top > handleStart.imageHeight) {
                        top += handleStart.pivotY;
                        bottom -= handleStart.pivotY;
                    }

                    float x = (left + right) / 2;
                    float y = (top + bottom) / 2;

                    // Large starting values keep a corner out of the minimum when it is not
                    // measured below.
                    float dl = 999999;
                    float dt = 999999;
                    float dr = 999999;
                    float db = 999999;

                    // Corners are tried in a fixed order: bottom-right, then bottom-left, then
                    // top-left only if there is no primary pendant, then top-right only if neither
                    // an enabled handleEnd nor a secondary pendant uses it. The first corner
                    // inside the area is taken.
                    if (mappedPoints2[4] > left && mappedPoints2[4] < right && mappedPoints2[5] > top && mappedPoints2[5] < bottom) {
                        tempPoint[0] = mappedPoints2[4];
                        tempPoint[1] = mappedPoints2[5];
                    } else if (mappedPoints2[6] > left && mappedPoints2[6] < right && mappedPoints2[7] > top && mappedPoints2[7] < bottom) {
                        tempPoint[0] = mappedPoints2[6];
                        tempPoint[1] = mappedPoints2[7];
                    } else if (primaryPendant == null && mappedPoints2[0] > left && mappedPoints2[0] < right && mappedPoints2[1] > top && mappedPoints2[1] < bottom) {
                        tempPoint[0] = mappedPoints2[0];
                        tempPoint[1] = mappedPoints2[1];
                    } else if ((handleEnd == null || !handleEndEnabled) && secondaryPendant == null && mappedPoints2[2] > left && mappedPoints2[2] < right && mappedPoints2[3] > top && mappedPoints2[3] < bottom) {
                        tempPoint[0] = mappedPoints2[2];
                        tempPoint[1] = mappedPoints2[3];
                    } else {
                        // no free corner lies inside the visible area: use the free corner nearest to its centre
                        if (primaryPendant == null) {
                            dl = MathUtils.distance(x - mappedPoints2[0], y - mappedPoints2[1]);
                        }

                        if ((handleEnd == null || !handleEndEnabled) && secondaryPendant == null) {
                            dr = MathUtils.distance(x - mappedPoints2[2], y - mappedPoints2[3]);
                        }

                        dt = MathUtils.distance(x - mappedPoints2[4], y - mappedPoints2[5]);
                        db = MathUtils.distance(x - mappedPoints2[6], y - mappedPoints2[7]);

                        // On equal distances the checks run in the order dt (bottom-right), dr
                        // (top-right), db (bottom-left), and then top-left.
                        float minDis = Math.min(Math.min(Math.min(dl, dr), dt), db);
                        if (minDis == dt) {
                            tempPoint[0] = mappedPoints2[4];
                            tempPoint[1] = mappedPoints2[5];
                        } else if (minDis == dr) {
                            tempPoint[0] = mappedPoints2[2];
                            tempPoint[1] = mappedPoints2[3];
                        } else if (minDis == db) {
                            tempPoint[0] = mappedPoints2[6];
                            tempPoint[1] = mappedPoints2[7];
                        } else {
                            tempPoint[0] = mappedPoints2[0];
                            tempPoint[1] = mappedPoints2[1];
                        }
                    }

                    // The chosen screen point goes back to logic coordinates, and the pivot is
                    // subtracted so the handle is centred on it.
                    screenToLogic(mappedPoint, tempPoint);

                    handleStart.translateX = mappedPoint[0] - handleStart.pivotX;
                    handleStart.translateY = mappedPoint[1] - handleStart.pivotY;

                    paint.reset();
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    // From here matrix no longer holds the item's transform. The later sprites
                    // reset it and use only mappedPoints, which were already computed.
                    setMatrixFor(matrix, handleStart);
                    canvas.drawBitmap(handleStart.bitmap, matrix, paint);
                }
            }

            // handleEnd always goes at the pushed-out, rotated top-right corner, with no check
            // against the visible area.
            if (handleEnd != null && handleEndEnabled) {
                cornerPoints[0] = mappedPoints[0] - handleEnd.pivotX;
                cornerPoints[1] = mappedPoints[1] - handleEnd.pivotY;
                cornerPoints[2] = mappedPoints[2] + handleEnd.pivotX;
                cornerPoints[3] = mappedPoints[3] - handleEnd.pivotY;
                cornerPoints[4] = mappedPoints[4] + handleEnd.pivotX;
                cornerPoints[5] = mappedPoints[5] + handleEnd.pivotY;
                cornerPoints[6] = mappedPoints[6] - handleEnd.pivotX;
                cornerPoints[7] = mappedPoints[7] + handleEnd.pivotY;

                matrix.reset();
                matrix.postRotate(item.rotation, center[0], center[1]);
                matrix.mapPoints(mappedPoints2, cornerPoints);
                tempPoint[0] = mappedPoints2[2];
                tempPoint[1] = mappedPoints2[3];
                screenToLogic(mappedPoint, tempPoint);
                handleEnd.translateX = mappedPoint[0] - handleEnd.pivotX;
                handleEnd.translateY = mappedPoint[1] - handleEnd.pivotY;
                paint.reset();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                setMatrixFor(matrix, handleEnd);
                canvas.drawBitmap(handleEnd.bitmap, matrix, paint);
            }

            // Drawn after handleEnd at the same corner, so it appears on top of it.
            if (secondaryPendant != null) {
                cornerPoints[0] = mappedPoints[0] - secondaryPendant.pivotX;
                cornerPoints[1] = mappedPoints[1] - secondaryPendant.pivotY;
                cornerPoints[2] = mappedPoints[2] + secondaryPendant.pivotX;
                cornerPoints[3] = mappedPoints[3] - secondaryPendant.pivotY;
                cornerPoints[4] = mappedPoints[4] + secondaryPendant.pivotX;
                cornerPoints[5] = mappedPoints[5] + secondaryPendant.pivotY;
                cornerPoints[6] = mappedPoints[6] - secondaryPendant.pivotX;
                cornerPoints[7] = mappedPoints[7] + secondaryPendant.pivotY;

                matrix.reset();
                matrix.postRotate(item.rotation, center[0], center[1]);
                matrix.mapPoints(mappedPoints2, cornerPoints);
                tempPoint[0] = mappedPoints2[2];
                tempPoint[1] = mappedPoints2[3];
                screenToLogic(mappedPoint, tempPoint);
                secondaryPendant.translateX = mappedPoint[0] - secondaryPendant.pivotX;
                secondaryPendant.translateY = mappedPoint[1] - secondaryPendant.pivotY;
                paint.reset();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                setMatrixFor(matrix, secondaryPendant);
                canvas.drawBitmap(secondaryPendant.bitmap, matrix, paint);
            }

            // The primary pendant sits at the top-left corner. Unlike the other sprites, its
            // translation is the corner point itself, not offset by its pivot. It is drawn last,
            // so it covers everything drawn before it.
            if (primaryPendant != null) {
                cornerPoints[0] = mappedPoints[0] - primaryPendant.pivotX;
                cornerPoints[1] = mappedPoints[1] - primaryPendant.pivotY;
                cornerPoints[2] = mappedPoints[2] + primaryPendant.pivotX;
                cornerPoints[3] = mappedPoints[3] - primaryPendant.pivotY;
                cornerPoints[4] = mappedPoints[4] + primaryPendant.pivotX;
                cornerPoints[5] = mappedPoints[5] + primaryPendant.pivotY;
                cornerPoints[6] = mappedPoints[6] - primaryPendant.pivotX;
                cornerPoints[7] = mappedPoints[7] + primaryPendant.pivotY;

                matrix.reset();
                matrix.postRotate(item.rotation, center[0], center[1]);
                matrix.mapPoints(mappedPoints2, cornerPoints);
                tempPoint[0] = mappedPoints2[0];
                tempPoint[1] = mappedPoints2[1];
                screenToLogic(mappedPoint, tempPoint);
                primaryPendant.translateX = mappedPoint[0];
                primaryPendant.translateY = mappedPoint[1];
                paint.reset();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                setMatrixFor(matrix, primaryPendant);
                canvas.drawBitmap(primaryPendant.bitmap, matrix, paint);
            }
        }
    }

    @Override
    public int computeMaxItems() {
        // The cap grows in steps with the heap limit in MB. For example, 80 MB gives 24 items, 40
        // MB gives 12, and anything below 24 MB gives 6.
        long maxMemory = Runtime.getRuntime().maxMemory();
        long maxMemortMB = maxMemory / (1024 * 1024);
        int maxItems = 6;
        if (maxMemortMB >= 96) {
            maxItems = 32;
        } else if (maxMemortMB >= 64) {
            maxItems = 24;
        } else if (maxMemortMB >= 32) {
            maxItems = 12;
        } else if (maxMemortMB >= 24) {
            maxItems = 8;
        }

        return maxItems;
    }

    public PendantView(Context context, int w, int h) {
        super(context, w, h);
    }
}
