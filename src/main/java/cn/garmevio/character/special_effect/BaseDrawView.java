/*
 * Keeps a stack of ScalableShape items, draws them in list order, and lets the user pick, drag,
 * rotate and pinch one at a time. A touch-down on the selected item starts either a rotation (on
 * the rotate handle) or a drag. Move events apply it, and the release either handles a tap (edit
 * or delete handle, select, bring to front, deselect) or ends a move by snapping the item with
 * alignItem. Each outcome is reported through ControlListener. onDraw must call drawSelectionBox
 * before drawHandles, because the box fills the dstPoints field that places the handles;
 * drawHandles in turn sets the editVisible and deleteVisible flags that decide whether later taps
 * on those handles count.
 */
package cn.garmevio.character.special_effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import cn.garmevio.character.GeometryUtils;
import cn.garmevio.display.RelativeView;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.tianutils.MathUtils;

import java.util.ArrayList;

public class BaseDrawView extends RelativeView {

    /**
     * Callbacks come only from onTouchMain. onItemSelected receives -1 on deselect, and
     * onSelectionResult follows every tap that no handle or edit request consumed.
     */
    public interface ControlListener {
        /**
         * Selection result callback
         *
         * @param selected whether an item was selected
         */
        void onSelectionResult(boolean selected);

        /**
         * Item selected callback
         *
         * @param selIndex selected item index
         */
        void onItemSelected(int selIndex);

        /**
         * Delete item
         *
         * @param selIndex selected item index
         */
        void onDeleteItem(int selIndex);

        /**
         * Edit item
         */
        void onEditItem();

        /**
         * Move end callback
         */
        void onMoveEnd();
    }

    /**
     * May stay null; every callback site checks it first.
     */
    protected ControlListener controlListener;

    protected ScalableShape editHandle;
    public int editResId;
    /**
     * Set only by drawHandles, so an edit tap counts only if the edit handle was drawn in the
     * latest frame.
     */
    protected boolean editVisible = false;

    public int deleteResId = 0;
    protected ScalableShape deleteHandle;
    protected boolean deleteVisible = false;

    public int rotateResId = 0;
    protected ScalableShape rotateHandle;

    /**
     * Becomes true once a gesture strays more than 20 px on either axis, or on a long press; it
     * tells a drag from a tap at release.
     */
    protected boolean moved = false;
    /**
     * True from touch-down to release; while it is true onDraw hides the handles and shows the
     * guides.
     */
    protected boolean touching = false;
    protected boolean rotating = false;
    /**
     * Screen position of the rotation pivot, fixed at touch-down and reused by every rotateScale
     * call.
     */
    protected float centerX, centerY;

    /**
     * Index into items; -1 means no selection. It starts at 0, so the first item counts as
     * selected as soon as it exists.
     */
    protected int curSelItemIndex;

    // 0 handles touches, -1 ignores the touch-up
    private int touchMode = 0;

    /**
     * Fraction of the reference image's longer side that alignItem uses as the limit on how far an
     * item's centre may leave that image.
     */
    public float sizeRatio = 0.25f;

    /**
     * Draw order: the last item is drawn on top, which is why selection moves an item to the end.
     */
    protected ArrayList<ScalableShape> items = new ArrayList<ScalableShape>();
    /**
     * Scratch matrix shared by drawItem, getItemPoints, clampPoints and drawHandles; clampPoints
     * relies on it still holding what getItemPoints left in it.
     */
    protected Matrix matrix = new Matrix();
    protected float[] srcPoints = new float[8];
    /**
     * Corners of the selection box from the latest drawSelectionBox, in order (0,0), (w,0), (w,h),
     * (0,h); drawHandles reads them.
     */
    protected float[] dstPoints = new float[8];
    protected Paint paint = new Paint();
    protected Path path = new Path();

    public BaseDrawView(Context context, int width, int height) {
        super(context, width, height);
    }

    /**
     * Load a drawable resource
     */
    protected ScalableShape loadHandle(int resId) {
        // resId 0 gives null, so the handle is neither drawn nor hit-tested. The pivot is the
        // bitmap centre, so translating by corner minus pivot centres the handle on that corner.
        ScalableShape shape = null;
        if (resId != 0) {
            shape = new ScalableShape();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            shape.bitmap = bitmap;
            shape.imageWidth = bitmap.getWidth();
            shape.imageHeight = bitmap.getHeight();
            shape.pivotX = shape.imageWidth / 2.0f;
            shape.pivotY = shape.imageHeight / 2.0f;
        }
        return shape;
    }

    @Override
    protected void onSecondTouchMove(MotionEvent event) {
        // With two fingers down during a touch, the active item is rotated from both pointer
        // positions on every move.
        if (activeSprite != null) {
            if (touching) {
                float x1 = event.getX(0);
                float y1 = event.getY(0);
                float x2 = event.getX(1);
                float y2 = event.getY(1);
                rotateShape(activeSprite, x1, y1, x2, y2);
                invalidate();
            }
        }
    }

    @Override
    protected void onTouchStartDefault(MotionEvent event) {
        // A second pointer landing mid-touch starts a pinch from the recorded pointer positions.
        if (activeSprite != null && touching) {
            initPinch(activeSprite, pointerX1, pointerY1, pointerX2, pointerY2);
        }
    }

    @Override
    protected void onTouchCancel(MotionEvent event) {
        // A cancel is handled as a release, so the flags are cleared and the listener still hears
        // the outcome.
        onTouchMain(event);
    }

    @Override
    protected void onTouchDown(MotionEvent event) {
        // Reset per gesture so that the previous drag does not turn this touch into a non-tap.
        moved = false;

        // Touch mode -1 (uneditable) starts nothing.
        if (touchMode == 0) {
            touching = true;
            // Only the selected item is grabbed, wherever the finger lands; an unselected item
            // must first be chosen by a tap.
            if (curSelItemIndex >= 0 && curSelItemIndex < items.size()) {
                activeSprite = items.get(curSelItemIndex);
                // The rotate handle is tested first, at the spot where the last drawHandles left
                // it, so a touch there rotates instead of dragging.
                if (rotateHandle != null && hitTest(rotateHandle, touchX, touchY)) {
                    // Rotate
                    rotating = true;
                    if (activeSprite != null) {

                        // The rotation centre is the item pivot, mapped with logicToScreen and kept
                        // for every rotateScale call in onMove.
                        float[] srcPoints = new float[]{activeSprite.translateX + activeSprite.pivotX, activeSprite.translateY + activeSprite.pivotY};
                        float[] dstPoints = new float[2];

                        logicToScreen(dstPoints, srcPoints);

                        centerX = dstPoints[0];
                        centerY = dstPoints[1];
                        initRotateScale(activeSprite, centerX, centerY, touchX, touchY);
                    }
                } else {
                    // Drag
                    initMove(activeSprite, touchX, touchY);
                    invalidate();
                }
            }
        }
    }

    @Override
    protected void onTouchMove(MotionEvent event) {
        // If the movement is large enough
        float dx = Math.abs(event.getX() - touchX);
        float dy = Math.abs(event.getY() - touchY);
        if (dx > 20 || dy > 20) {
            moved = true;
        }
        if (activeSprite != null) {
            if (touching) {
                // The mode chosen at touch-down holds for the whole gesture.
                if (rotating) {
                    rotateScale(activeSprite, centerX, centerY, event.getX(), event.getY());
                } else {
                    moveShape(activeSprite, event.getX(), event.getY());
                }
                invalidate();
            }
        }
    }

    @Override
    protected void onTouchMain(MotionEvent event) {
        // An uneditable view ignores the release entirely, so no callback fires.
        if (touchMode == -1) {
            return;
        }

        // Cleared before anything else so that the next onDraw shows the handles again instead of
        // the guides.
        touching = false;
        rotating = false;
        // If the movement distance does not exceed the threshold, it is considered a click
        if (!moved) {
            // A handle tap counts only if that handle was drawn in the latest frame and the
            // selection is valid; otherwise the tap falls through to item selection.
            if (editHandle != null && hitTest(editHandle, touchX, touchY)) {
                if (editVisible) {
                    if (curSelItemIndex >= 0 && curSelItemIndex < items.size()) {
                        if (controlListener != null) {
                            controlListener.onEditItem();
                        }
                        return;
                    }
                }
            }

            if (deleteHandle != null && hitTest(deleteHandle, touchX, touchY)) {
                if (deleteVisible) {
                    if (curSelItemIndex >= 0 && curSelItemIndex < items.size()) {
                        if (controlListener != null) {
                            controlListener.onDeleteItem(curSelItemIndex);
                        }
                        return;
                    }
                }
            }

            boolean sel = false;
            // Find the touched item
            int hitItem = getSelectIndex(items, touchX, touchY);
            // If nothing is hit and no item is selected, select the first one
            if (hitItem < 0 && curSelItemIndex < 0 && items.size() > 0) {
                hitItem = 0;
            }

            if (hitItem >= 0) {
                // Tapping the already selected item asks for an edit when the edit handle is
                // showing; otherwise it is simply reselected.
                if (hitItem == curSelItemIndex) {
                    if (editVisible) {
                        if (controlListener != null) {
                            controlListener.onEditItem();
                        }
                        return;
                    }
                }
                // Moves the hit item to the end so that it draws on top. With three items, tapping
                // index 0 gives the order 1, 2, 0, and the listener is told 2.
                activeSprite = items.get(hitItem);
                items.remove(hitItem);
                items.add(activeSprite);
                hitItem = items.size() - 1;
                curSelItemIndex = hitItem;
                if (controlListener != null) {
                    controlListener.onItemSelected(curSelItemIndex);
                }
                invalidate();
                sel = true;
            } else {
                // A tap on empty space clears an existing selection and reports -1.
                if (curSelItemIndex >= 0) {
                    // Deselect all
                    curSelItemIndex = -1;
                    if (controlListener != null) {
                        controlListener.onItemSelected(curSelItemIndex);
                    }
                    invalidate();
                }
                activeSprite = null;
            }

            if (controlListener != null) {
                controlListener.onSelectionResult(sel);
            }
        } else {
            // After a drag, the selected item is snapped and nudged back into range, then
            // onMoveEnd is reported.
            if (curSelItemIndex != -1) {
                if (curSelItemIndex < items.size()) {
                    alignItem(items.get(curSelItemIndex));
                    invalidate();
                }
            }
            if (curSelItemIndex >= 0) {
                if (controlListener != null) {
                    controlListener.onMoveEnd();
                }
            }
        }
    }

    public int getCurSelItemIndex() {
        return curSelItemIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        for (ScalableShape item : items) {
            drawItem(canvas, item);
        }
        // Items without a bitmap get no box, handles or guides.
        if (curSelItemIndex >= 0 && curSelItemIndex < items.size()) {
            ScalableShape shape = items.get(curSelItemIndex);
            if (shape.bitmap != null) {
                // Must run before drawHandles, which positions the handles from the corners stored
                // here.
                drawSelectionBox(canvas, shape);
                if (!touching) {
                    drawHandles(canvas, shape);
                }
                if (touching) {
                    drawGuides(canvas, shape);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setControlCallback(ControlListener listener) {
        controlListener = listener;
    }

    public void setCurSelItemIndex(int curSelItemIndex) {
        // No range check: -1, or any index outside items, simply draws no selection.
        this.curSelItemIndex = curSelItemIndex;
        invalidate();
    }

    public void setDeleteRes(int deleteRes) {
        // 0 removes the handle, because loadHandle returns null for it.
        this.deleteResId = deleteRes;
        deleteHandle = loadHandle(deleteResId);
    }

    public void setEditRes(int editRes) {
        this.editResId = editRes;
        editHandle = loadHandle(editResId);
    }

    public void setRotateRes(int rotateRes) {
        this.rotateResId = rotateRes;
        rotateHandle = loadHandle(rotateResId);
    }

    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

    /**
     * Whether the items can be picked, moved and turned: an uneditable view (touch mode -1)
     * starts no gesture and ignores the release.
     */
    public void setEditable(boolean editable) {
        setTouchMode(editable ? 0 : -1);
    }

    /**
     * Draw the selection box
     */
    protected void drawSelectionBox(Canvas canvas, ScalableShape item) {
        // Stored in the field so that drawHandles can place the handles on the same, possibly
        // enlarged, corners.
        dstPoints = getItemPoints(canvas, item, true);
        path.reset();
        path.moveTo(dstPoints[0], dstPoints[1]);
        path.lineTo(dstPoints[2], dstPoints[3]);
        path.lineTo(dstPoints[4], dstPoints[5]);
        path.lineTo(dstPoints[6], dstPoints[7]);
        path.close();
        // The settings end as a 5 px stroke in 0xFFDCB86E; the earlier fill style and colour are
        // replaced before drawing.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x33FFFFFF);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeWidth(5.0f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDCB86E);
        canvas.drawPath(path, paint);
    }

    private boolean drawVerticalGuide(Canvas canvas, float offsetX, float posX, float thresh, float startY, float endY) {
        boolean show = false;
        // Draws only when the item's centre is within thresh of the line: with 2.5, a centre at
        // 101 and a line at 100 show it, while 103 does not.
        if (Math.abs(offsetX - posX) < thresh) {
            drawLine(canvas, posX, startY, posX, endY, paint);
            show = true;
        }
        return show;
    }

    /**
     * Draw an image-text item
     */
    protected void drawItem(Canvas canvas, ScalableShape item) {
        // Items without a bitmap are skipped.
        if (item != null && item.bitmap != null) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // item.matrix is rebuilt from the item's transform and copied, so applyTransform can
            // change the paint and copy without touching the item's own matrix.
            setMatrixFor(item.matrix, item);
            matrix.set(item.matrix);
            if (item instanceof SpecialEffectItem) {
                ((SpecialEffectItem) item).applyTransform(paint, matrix);
            }

            // Each item goes through its own full-view layer composited with the paint, so the
            // paint's alpha or blending applies to the item as a whole.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(item.bitmap, matrix, paint);
            canvas.restore();
        }
    }

    /**
     * Adjust the item
     */
    protected void alignItem(ScalableShape item) {
        if (item == null) {
            return;
        }
        // Straighten the rotation
        if (Math.abs(item.rotation) < 7) {
            item.rotation = 0;
        } else if (Math.abs(item.rotation - 360) < 7) {
            item.rotation = 360;
        }


        // Stay inside the area
        float[] srcPoints = getItemPoints(new Canvas(), item, false);

        float cx = (srcPoints[0] + srcPoints[4]) / 2.0f;
        float cy = (srcPoints[1] + srcPoints[5]) / 2.0f;

        float[] center = new float[]{cx, cy};
        float[] points = new float[]{center[0], center[1]};

        // imageSprite is dereferenced without a check, so it must be set before any move ends.
        ScalableShape ref = imageSprite;
        int refWidth = ref.imageWidth;
        int refHeight = ref.imageHeight;
        float fixWidth;
        // Example: a 1000x800 reference at scale 1 with sizeRatio 0.25 gives fixWidth 250.
        if (refWidth > refHeight) {
            fixWidth = refWidth * sizeRatio * ref.scaleX;
        } else {
            fixWidth = refHeight * sizeRatio * ref.scaleY;
        }

        // The reference image's bounds after scaling about its pivot: a 1000x800 image at
        // translate 0 and scale 1 spans (0,0) to (1000,800).
        float down_w = imageSprite.pivotX * imageSprite.scaleX;
        float down_h = imageSprite.pivotY * imageSprite.scaleY;
        float topX = imageSprite.translateX + imageSprite.pivotX - down_w;
        float topY = imageSprite.translateY + imageSprite.pivotY - down_h;
        float bottomX = imageSprite.translateX + imageSprite.pivotX + down_w;
        float bottomY = imageSprite.translateY + imageSprite.pivotY + down_h;

        // Half the lengths of the item's top and left edges.
        float deltaX = MathUtils.length(srcPoints[0] - srcPoints[2], srcPoints[1] - srcPoints[3]);
        float deltaY = MathUtils.length(srcPoints[0] - srcPoints[6], srcPoints[1] - srcPoints[7]);

        deltaX /= 2.0f;
        deltaY /= 2.0f;

        //x
        if (deltaX > fixWidth) {
            float dx = deltaX - fixWidth;
            topX -= dx;
            bottomX += dx;
        }

        //y
        if (deltaY > fixWidth) {
            float dy = deltaY - fixWidth;
            topY -= dy;
            bottomY += dy;
        }

        // A box around the centre whose half-extent is half of deltaX and deltaY, that is a
        // quarter of the item's edge lengths.
        float aleft = cx - deltaX / 2.0f;
        float atop = cy - deltaY / 2.0f;
        float aright = cx + deltaX / 2.0f;
        float abottom = cy + deltaY / 2.0f;

        float[] borderPoints = new float[]{topX, topY, bottomX, bottomY};
        float[] borderPoints2 = new float[]{topX, 0, bottomX, 0,
                0, topY, 0, bottomY};

        float[] aborderPoints = new float[]{aleft, atop, aright, abottom};
        float[] aborderPoints2 = new float[]{aleft, 0, aright, 0,
                0, atop, 0, abottom};

        float[] distance = new float[]{borderPoints[0] - aborderPoints[0], borderPoints[1] - aborderPoints[1], borderPoints[2] - aborderPoints[2], borderPoints[3] - aborderPoints[3]};

        // A centre left of topX is shifted right by topX - aleft. With topX 0, cx -50 and deltaX
        // 40, aleft is -70, so the shift is 70 and the centre ends at 20. The y part, from the
        // borderPoints2 and aborderPoints2 zeros, is 0. matrix and translate change together so
        // that they stay in step.
        if (points[0] < topX) {
            item.matrix.postTranslate(distance[0], borderPoints2[1] - aborderPoints2[1]);
            item.translateX += distance[0];
            item.translateY += (borderPoints2[1] - aborderPoints2[1]);
        } else if (points[0] > bottomX) {
            item.matrix.postTranslate(distance[2], borderPoints2[3] - aborderPoints2[3]);
            item.translateX += distance[2];
            item.translateY += (borderPoints2[3] - aborderPoints2[3]);
        }

        // Same on the vertical axis; the x part again comes from zeros, so only y moves.
        if (points[1] < topY) {
            item.matrix.postTranslate(borderPoints2[4] - aborderPoints2[4], distance[1]);
            item.translateY += distance[1];
            item.translateX += (borderPoints2[4] - aborderPoints2[4]);
        } else if (points[1] > bottomY) {
            item.matrix.postTranslate(borderPoints2[6] - aborderPoints2[6], distance[3]);
            item.translateY += distance[3];
            item.translateX += (borderPoints2[4] - aborderPoints2[4]);
        }
    }

    /**
     * Draw the alignment guides
     */
    protected void drawGuides(Canvas canvas, ScalableShape item) {
        // Guides are 2 px strokes in the same colour as the selection box.
        paint.reset();
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setColor(0xFFDCB86E);
        paint.setAntiAlias(true);
        // The reference image's corners give its centre lines and its thirds: a span from 0 to 900
        // puts the third lines at 300 and 600.
        float[] borderPoints = getItemPoints(canvas, imageSprite, false);

        float canvasCenterX = (borderPoints[0] + borderPoints[4]) / 2.0f;
        float canvasCenterY = (borderPoints[1] + borderPoints[5]) / 2.0f;

        float segmentPosX1 = borderPoints[0] + ((borderPoints[4] - borderPoints[0]) / 3.0f);
        float segmentPosX2 = borderPoints[4] - ((borderPoints[4] - borderPoints[0]) / 3.0f);

        float segmentPosY1 = borderPoints[1] + ((borderPoints[5] - borderPoints[1]) / 3.0f);
        float segmentPosY2 = borderPoints[5] - ((borderPoints[5] - borderPoints[1]) / 3.0f);

        float[] srcPoints = getItemPoints(canvas, item, false);

        float picCanvasCenterX = (srcPoints[0] + srcPoints[4]) / 2.0f;
        float picCanvasCenterY = (srcPoints[1] + srcPoints[5]) / 2.0f;


        // Each guide spans the reference's full height or width, taken from corner 3's y or corner
        // 1's x, and shows only while the item's centre is within 2.5 px of it.
        drawVerticalGuide(canvas, picCanvasCenterX, canvasCenterX, 2.5f, borderPoints[1], borderPoints[7]);
        drawHorizontalGuide(canvas, picCanvasCenterY, canvasCenterY, 2.5f, borderPoints[0], borderPoints[2]);

        drawHorizontalGuide(canvas, picCanvasCenterY, segmentPosY1, 2.5f, borderPoints[0], borderPoints[2]);
        drawHorizontalGuide(canvas, picCanvasCenterY, segmentPosY2, 2.5f, borderPoints[0], borderPoints[2]);

        drawVerticalGuide(canvas, picCanvasCenterX, segmentPosX1, 2.5f, borderPoints[1], borderPoints[7]);
        drawVerticalGuide(canvas, picCanvasCenterX, segmentPosX2, 2.5f, borderPoints[1], borderPoints[7]);
    }

    protected boolean hitTest(ScalableShape item, float x, float y) {
        // The item's matrix is rebuilt and the point is tested against the mapped image rectangle,
        // so rotation and scale count. Handles use the translate that the last drawHandles gave
        // them.
        setMatrixFor(item.matrix, item);
        float[] points = new float[8];
        points[0] = 0;
        points[1] = 0;
        points[2] = item.imageWidth;
        points[3] = 0;
        points[4] = item.imageWidth;
        points[5] = item.imageHeight;
        points[6] = 0;
        points[7] = item.imageHeight;
        return GeometryUtils.isPointInQuad(item.matrix, points, x, y);
    }

    /**
     * A null item gives eight zeros. The result includes the canvas's current transform, because
     * the item matrix is concatenated onto it and read back. matrix and srcPoints are left set for
     * clampPoints.
     */
    public float[] getItemPoints(Canvas canvas, ScalableShape item, boolean clamp) {
        float[] points = new float[8];
        if (item != null) {
            canvas.save();
            setMatrixFor(matrix, item);
            canvas.concat(matrix);
            canvas.getMatrix(matrix);
            canvas.restore();
            srcPoints[0] = 0;
            srcPoints[1] = 0;
            srcPoints[2] = item.imageWidth;
            srcPoints[3] = 0;
            srcPoints[4] = item.imageWidth;
            srcPoints[5] = item.imageHeight;
            srcPoints[6] = 0;
            srcPoints[7] = item.imageHeight;
            matrix.mapPoints(points, srcPoints);

            if (clamp) {
                points = clampPoints(points);
            }
        }
        return points;
    }


    /**
     * Grows only the returned outline, never the item. Without an edit handle, minWidth stays 0
     * and the points come back unchanged.
     */
    protected float[] clampPoints(float[] points) {
        int limitWidth = 1024;
        int limitHeight = 1024;
        float minWidth = 0;
        if (editHandle != null) {
            minWidth = editHandle.pivotX;
            limitWidth = editHandle.imageWidth;
            limitHeight = editHandle.imageHeight;
        }

        float halfWidth = MathUtils.length(points[0] - points[4], points[1] - points[5]);
        halfWidth /= 2.0f;
        // minWidth becomes 1 + handle half-width / half-diagonal. With a 60x60 handle and a
        // 200x100 on-screen item, the half-diagonal is about 111.8 and minWidth about 1.268.
        // limitWidth / w = 0.3 and limitHeight / h = 0.6, so both scales are 1.268 and the uniform
        // branch runs.
        if (halfWidth > 0 && minWidth > 0) {
            minWidth += halfWidth;
            minWidth /= halfWidth;
            float w = MathUtils.length(points[0] - points[2], points[1] - points[3]);
            float h = MathUtils.length(points[0] - points[6], points[1] - points[7]);

            float minScale = Math.max(limitWidth / w, minWidth);
            float minScaleY = Math.max(limitHeight / h, minWidth);

            if (minScale == minScaleY) {
                // This scales the shared matrix about the centre and remaps the corners from
                // srcPoints.
                matrix.postScale(minScale, minScale, (points[0] + points[4]) / 2.0f, (points[1] + points[5]) / 2.0f);
                matrix.mapPoints(points, srcPoints);
                return points;
            }

            //horizontal
            Matrix m2 = new Matrix();
            m2.preConcat(matrix);
            float[] sp2 = new float[8];
            m2.postScale(minScale, minScale, (points[0] + points[4]) / 2.0f, (points[1] + points[5]) / 2.0f);
            m2.mapPoints(sp2, srcPoints);

            //vertical
            m2.reset();
            m2.postConcat(matrix);
            m2.postScale(minScaleY, minScaleY, (points[0] + points[4]) / 2.0f, (points[1] + points[5]) / 2.0f);
            float[] sp3 = new float[8];
            m2.mapPoints(sp3, srcPoints);

            // linehorizontalT runs through corners 0 and 3 of the minScale outline and
            // linehorizontalB through corners 1 and 2; linevertil runs through corners 0 and 1 of
            // the minScaleY outline and linevertilR through corners 2 and 3. Their crossings give
            // corners whose side edges follow one scale and whose top and bottom edges follow the
            // other.
            float[] linehorizontalT = new float[]{sp2[0], sp2[1], sp2[6], sp2[7]};
            float[] linehorizontalB = new float[]{sp2[2], sp2[3], sp2[4], sp2[5]};
            float[] linevertil = new float[]{sp3[0], sp3[1], sp3[2], sp3[3]};
            float[] linevertilR = new float[]{sp3[4], sp3[5], sp3[6], sp3[7]};

            float[] p1 = GeometryUtils.intersectLines(linehorizontalT, linevertil);
            // A null crossing leaves that corner at its unscaled position.
            if (p1 != null) {
                points[0] = p1[0];//x
                points[1] = p1[1];//y
            }

            float[] p2 = GeometryUtils.intersectLines(linehorizontalT, linevertilR);
            if (p2 != null) {
                points[6] = p2[0];//x
                points[7] = p2[1];//y
            }

            float[] p3 = GeometryUtils.intersectLines(linehorizontalB, linevertilR);
            if (p3 != null) {
                points[4] = p3[0];//x
                points[5] = p3[1];//y
            }

            float[] p4 = GeometryUtils.intersectLines(linehorizontalB, linevertil);
            if (p4 != null) {
                points[2] = p4[0];//x
                points[3] = p4[1];//y
            }
        }
        return points;
    }

    protected void onLongPress(MotionEvent event) {
        // A long press in editable mode starts a pinch. Setting moved makes the release snap the
        // item and report onMoveEnd instead of treating it as a tap.
        if (touchMode == 0) {
            touching = true;
            rotating = false;
            moved = true;
            if (activeSprite != null) {
                pinchShape(activeSprite, pointerX1, pointerY1, pointerX2, pointerY2);
                invalidate();
            }
        }
    }

    private boolean drawHorizontalGuide(Canvas canvas, float offsetY, float posY, float thresh, float startX, float endX) {
        boolean show = false;
        if (Math.abs(offsetY - posY) < thresh) {
            drawLine(canvas, startX, posY, endX, posY, paint);
            show = true;
        }
        return show;
    }

    private void drawLine(Canvas canvas, float startX, float startY, float endX, float endY, Paint paint) {
        canvas.save();
        canvas.drawLine(startX, startY, endX, endY, paint);
        canvas.restore();
    }

    /**
     * Draw the edit, rotate and delete handles
     */
    protected void drawHandles(Canvas canvas, ScalableShape selItem) {
        // Cleared on each draw, so a handle counts for taps only while it is actually shown.
        editVisible = false;
        deleteVisible = false;
        if (selItem == null) {
            return;
        }
        float[] srcPoints = new float[2];
        float[] dstPoints = new float[2];

        // Only a SpecialEffectItem with a text layer gets the edit handle.
        boolean hasLayer = selItem instanceof SpecialEffectItem ? ((SpecialEffectItem) selItem).hasTextLayer : false;
        if (editHandle != null && hasLayer) {
            editVisible = true;
            // Edit sits on corner 1, rotate on corner 2 and delete on corner 0. Each is centred on
            // its corner after logicToScreen.
            srcPoints[0] = this.dstPoints[2];
            srcPoints[1] = this.dstPoints[3];
            logicToScreen(dstPoints, srcPoints);
            editHandle.translateX = dstPoints[0] - editHandle.pivotX;
            editHandle.translateY = dstPoints[1] - editHandle.pivotY;
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            setLocalMatrix(matrix, editHandle);
            canvas.drawBitmap(editHandle.bitmap, matrix, paint);
        }
        // The rotate handle has no visibility flag; onTouchDown hit-tests it at its last drawn
        // place.
        if (rotateHandle != null) {
            srcPoints[0] = this.dstPoints[4];
            srcPoints[1] = this.dstPoints[5];
            logicToScreen(dstPoints, srcPoints);
            rotateHandle.translateX = dstPoints[0] - rotateHandle.pivotX;
            rotateHandle.translateY = dstPoints[1] - rotateHandle.pivotY;
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            setLocalMatrix(matrix, rotateHandle);
            canvas.drawBitmap(rotateHandle.bitmap, matrix, paint);
        }
        if (deleteHandle != null) {
            deleteVisible = true;
            srcPoints[0] = this.dstPoints[0];
            srcPoints[1] = this.dstPoints[1];
            logicToScreen(dstPoints, srcPoints);
            deleteHandle.translateX = dstPoints[0] - deleteHandle.pivotX;
            deleteHandle.translateY = dstPoints[1] - deleteHandle.pivotY;
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            setLocalMatrix(matrix, deleteHandle);
            canvas.drawBitmap(deleteHandle.bitmap, matrix, paint);
        }
    }
}
