/*
 * Canvas editor that draws a template's image slots and text boxes, scaled from a fixed design
 * size into the view, and lets the user drag and pinch the image under a finger. fitMatrix maps
 * design coordinates to view pixels and is rebuilt on size change; each image's own placement is
 * kept in its mSuppMatrix, which gestures change in design units. A down event picks the pressed
 * item, the detectors edit it, and on release a FitAnimation eases the image back to cover its
 * slot. Taps go to the event listener, and every placement change pings the refresh listener.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.edit.support.EditDrawHelper;
import com.elnenor.videotemplatelibs.template.edit.support.MoveGesture;

import java.util.ArrayList;
import java.util.List;

public class EditableCoreView extends View {

    /**
     * Image under the current gesture, set on down and cleared on up or cancel. onDraw draws it
     * last, unclipped, at 70% alpha, so while dragged it shows above everything else.
     */
    private DrawEditImage pressedImage;
    /**
     * Image from the last finished gesture. Single-tap confirmation arrives after up, when
     * pressedImage is already null, so the tap handler checks this one instead.
     */
    private DrawEditImage lastTappedImage;
    /**
     * Text hit on down when no image was hit. Unlike pressedImage it is not cleared on up, so the
     * delayed tap handler can still read it.
     */
    private DrawTextData pressedText;
    protected boolean previewMode = false;
    public boolean editable = true;

    private RefreshListener surfaceChangeListener;
    private DrawItemClickListener eventListener;
    /**
     * The design area mapped into view pixels, refreshed together with fitMatrix.
     */
    private RectF contentRect = new RectF();
    /**
     * Scratch rect shared by the draw, hit-test and fit helpers. drawAddHint receives the value
     * drawImage just left in it, so these helpers must run one after another.
     */
    private RectF tempRect = new RectF();
    private final int designWidth ;
    private final int designHeight;
    private List<DrawEditImage> images = new ArrayList<>();
    private List<DrawTextData> texts = new ArrayList<>();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Maps design coordinates to view pixels. It stays at identity until the view first gets a
     * non-zero size.
     */
    private final Matrix fitMatrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, also written by FitAnimation.
     */
    private final float[] matrixValues = new float[9];

    private Paint imagePaint;
    private Paint borderPaint;
    private TextPaint hintPaint;
    private ScaleGestureDetector scaleDetector;
    private MoveGesture rotationDetector;
    protected GestureDetector gestureDetector;
    /**
     * Last fit animation posted. A new down on the same image removes it, so the new gesture
     * starts from wherever the animation stopped.
     */
    private FitAnimation pendingFit;
    protected Bitmap addIcon;

    public EditableCoreView(Context context,int designWidth,int designHeight) {
        super(context);
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        // 255 * 70 / 100 = 178, the alpha used for the image being dragged and for the placeholder
        // fill.
        imagePaint.setAlpha(255 * 70 / 100);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xFF000000);
        borderPaint.setAlpha(255 * 70 / 100);
        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(true);
        hintPaint.setColor(0xFFFFFFFF);
        hintPaint.setTextSize(30);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        // Receives every touch event, but its listener declines each gesture, so it never changes
        // an image.
        rotationDetector = new MoveGesture(getContext(),new NoOpRotationListener());
        gestureDetector = new GestureDetector(getContext(),new GestureListener());
        addIcon = BitmapFactory.decodeResource(getResources(), R.drawable.template_add);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order: unpressed images with their nested items, then top-level texts, then the pressed
        // image on top.
        drawImages(canvas, images);
        for (int i = 0; i < texts.size(); i++) {
            drawText(canvas, texts.get(i));
        }
        if (pressedImage != null) {
            drawImage(canvas, pressedImage, imagePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero side would give a degenerate mapping, so the matrix is only rebuilt once both
        // sides are positive.
        if (w != 0 && h != 0) {
            updateFitMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when locked or previewing lets the touch fall through to ancestors such
        // as a pager.
        if (!editable || previewMode) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float downX = ev.getX();
            float downY = ev.getY();
            // Images are hit-tested first on down; texts are hit-tested only when no image is hit.
            pressedImage = null;
            pressedText = null;
            pressedImage = findImageAt(images, downX, downY);
            if (pressedImage == null) {
                pressedText = findTextAt(images, texts, downX, downY);
            }
            // Stops an image that is still easing back, so the animation does not fight the new
            // drag.
            if (pendingFit != null && pendingFit.getImage() == pressedImage) {
                removeCallbacks(pendingFit);
            }
        }
        // With nothing pressed the stream is declined. Returning false on down means the rest of
        // this gesture is not delivered here.
        if (pressedImage == null && pressedText == null) {
            return false;
        }
        // The non-short-circuit | makes all three detectors see every event, keeping their
        // internal state consistent even when one has already handled it.
        boolean handled = scaleDetector.onTouchEvent(ev)
                |rotationDetector.onTouchEvent(ev)
                |gestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (pressedImage != null) {
                // On release the image eases toward covering its slot, and the reference moves to
                // lastTappedImage for the pending tap check.
                pendingFit = new FitAnimation(pressedImage);
                post(pendingFit);
            }
            lastTappedImage = pressedImage;
            pressedImage = null;
            invalidate();
        }
        return handled;
    }

    /**
     * Copies the items into the view's own lists, so later changes to the caller's lists are not
     * seen. Null clears that list. The items themselves are shared.
     */
    public void setData(List<DrawEditImage> images, List<DrawTextData> texts) {
        this.images.clear();
        if(images!=null) {
            this.images.addAll(images);
        }
        this.texts.clear();
        if(texts!=null) {
            this.texts.addAll(texts);
        }
        invalidate();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnEventListener(DrawItemClickListener listener) {
        eventListener = listener;
    }

    public void setOnSurfaceChange(RefreshListener listener) {
        surfaceChangeListener = listener;
    }

    public void setPreViewMode(boolean previewMode) {
        this.previewMode = previewMode;
        invalidate();
    }



    /**
     * Eases an image's mSuppMatrix over 100 ms from its current state to the filled-and-centred
     * state, reposting itself each frame on the view's queue.
     */
    protected class FitAnimation implements Runnable {
        private final DrawEditImage image;
        private Interpolator interpolator = new AccelerateDecelerateInterpolator();
        private final float startScale;
        private final float endScale;
        private final float startTranslateX;
        private final float endTranslateX;
        private final float startTranslateY;
        private final float endTranslateY;
        private int durationMs = 100;
        private Matrix startMatrix = new Matrix();
        private final long startTime;

        public FitAnimation(DrawEditImage image) {
            // The end state is found by running centerImage on the real matrix and reading the
            // result. The saved start matrix is then put back, so nothing moves until run.
            this.startMatrix.set(image.mSuppMatrix);
            this.startTime = System.currentTimeMillis();
            this.image = image;
            image.mSuppMatrix.getValues(matrixValues);
            this.startTranslateX = matrixValues[Matrix.MTRANS_X];
            this.startTranslateY = matrixValues[Matrix.MTRANS_Y];
            this.startScale = matrixValues[Matrix.MSCALE_X];
            centerImage(image);
            image.mSuppMatrix.getValues(matrixValues);
            this.endTranslateX = matrixValues[Matrix.MTRANS_X];
            this.endTranslateY = matrixValues[Matrix.MTRANS_Y];
            this.endScale = matrixValues[Matrix.MSCALE_X];
            image.mSuppMatrix.set(this.startMatrix);
        }

        private float interpolate() {
            // Elapsed fraction of the duration, capped at 1. For example, 50 ms in gives 0.5,
            // which the accelerate-decelerate curve also maps to 0.5.
            float t = Math.min(1f, (float) (System.currentTimeMillis() - startTime) * 1f / durationMs);
            return interpolator.getInterpolation(t);
        }

        public DrawEditImage getImage() {
            return image;
        }

        @Override
        public void run() {
            float ip = interpolate();
            // A value outside 0..1, for example from a negative elapsed time, ends the animation
            // without reposting.
            if (ip < 0 || ip > 1) return;
            image.mSuppMatrix.getValues(matrixValues);
            // Ratio from the current scale to the interpolated target, read from MSCALE_X only.
            // Example: start 1, end 2, ip 0.5, current 1.2 gives target 1.5 and sc 1.25.
            float sc = (startScale + ((endScale - startScale) * ip)) / matrixValues[Matrix.MSCALE_X];
            image.mSuppMatrix.postScale(sc, sc, matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y]);
            float itx = startTranslateX + ((endTranslateX - startTranslateX) * ip);
            float ity = startTranslateY + ((endTranslateY - startTranslateY) * ip);
            // Scaling about the translation point leaves MTRANS unchanged, so the values read
            // before scaling still give the correct translation delta.
            float dtx = itx - matrixValues[Matrix.MTRANS_X];
            float dty = ity - matrixValues[Matrix.MTRANS_Y];
            image.mSuppMatrix.postTranslate(dtx, dty);
            // Reposts for the next frame until the curve reaches 1. At the end, centerImage runs
            // on the final matrix.
            if (ip < 1) {
                post(this);
                invalidate();
            } else {
                centerImage(image);
                invalidate();
            }
            if (surfaceChangeListener != null) {
                surfaceChangeListener.onRefresh();
            }
        }
    }

    /**
     * Pinch zoom. The focus point is mapped from view pixels back to design coordinates through
     * the inverse of fitMatrix before it is used as the pivot.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Slots with no media path are not zoomed, but returning true still consumes the
            // gesture.
            if (pressedImage == null || pressedImage.path == null) return true;
            float scaleFactor = detector.getScaleFactor();
            float[] focus = {detector.getFocusX(), detector.getFocusY()};
            Matrix inverse = new Matrix();
            fitMatrix.invert(inverse);
            inverse.mapPoints(focus);
            float focusX = focus[0];
            float focusY = focus[1];
            pressedImage.mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            invalidate();
            if (surfaceChangeListener != null) {
                surfaceChangeListener.onRefresh();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on to deliver onScale calls.
            return true;
        }
    }


    private class GestureListener extends  GestureDetector.SimpleOnGestureListener{

        private long lastTapTime;

        public GestureListener(){

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (pressedImage == null || pressedImage.path == null) return true;
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps any ancestor from intercepting the rest of this gesture, for example as a
                // page swipe.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            float scale = getMatrixValue(fitMatrix,Matrix.MSCALE_X);
            // View-pixel deltas are divided by the fit scale to get design units. For example, 30
            // px at scale 1.5 moves the image 20 units. Scroll distances are old minus new, hence
            // the negation.
            pressedImage.mSuppMatrix.postTranslate(-distanceX / scale, -distanceY / scale);
            if(surfaceChangeListener!=null){
                surfaceChangeListener.onRefresh();
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            long nowTime = System.currentTimeMillis();
            // Taps within one second of the last handled tap are dropped.
            if (nowTime - lastTapTime > 1000) {
                // An image hit wins over a text hit. Both are tested with the tap position against
                // the items saved from the gesture.
                if(hitImage(lastTappedImage,ev.getX(),ev.getY())){
                    if(eventListener!=null){
                        eventListener.onImageClick(EditableCoreView.this,lastTappedImage);
                    }
                }else if(hitText(pressedText,ev.getX(),ev.getY())){
                    if(eventListener!=null){
                        eventListener.onTextClick(EditableCoreView.this,pressedText);
                    }
                }
                lastTapTime = nowTime;
            }
            return super.onSingleTapConfirmed(ev);
        }
    }

    /**
     * Declines every move gesture, which keeps the attached detector from acting.
     */
    private class NoOpRotationListener extends MoveGesture.GestureListenerAdapter {

        @Override
        public boolean onGestureBegin(MoveGesture rotate) {
            return false;
        }

        @Override
        public boolean onGestureScale(MoveGesture rotate) {
            return false;
        }
    }

    /**
     * After zoomToFill, the image's drawn box is compared with the slot box at the origin. A box
     * that fits within the slot is centred on that axis. A larger box that leaves a gap on one
     * side is pulled back to that edge. Example: slot 100 tall, box 150 tall with top 10 gives
     * translateY -10. A null image only triggers a redraw.
     */
    private void centerImage(DrawEditImage editImage) {
        if (editImage != null) {
            zoomToFill(editImage);
            float translateX = 0, translateY = 0;
            RectF rect = new RectF();
            rect.set(0, 0, editImage.editImage.width, editImage.editImage.height);
            RectF bounds = rect;
            drawMatrix.set(editImage.getInsideDrawMatrix());
            tempRect.set(0, 0, editImage.bitmap.getWidth(), editImage.bitmap.getHeight());
            drawMatrix.mapRect(tempRect);
            if (tempRect.height() <= bounds.height()) {
                translateY = (bounds.height() - tempRect.height()) / 2 - tempRect.top;
            } else if (tempRect.top >= 0) {
                translateY = -tempRect.top;
            } else if (tempRect.bottom <= bounds.height()) {//清空裁剪区域 view bottom - pic bottom
                translateY = bounds.height() - tempRect.bottom;
            }
            if (tempRect.width() <= bounds.width()) {
                translateX = (bounds.width() - tempRect.width()) / 2 - tempRect.left;
            } else if (tempRect.left >= 0) {
                translateX = -tempRect.left;
            } else if (tempRect.right <= bounds.width()) {//清空裁剪区域 view right - pic right
                translateX = bounds.width() - tempRect.right;
            }
            editImage.mSuppMatrix.postTranslate(translateX, translateY);
        }
        invalidate();
    }

    /**
     * Scales up uniformly by the larger of the two shortfall ratios, so both sides at least reach
     * the slot; it never shrinks. Example: an 80×120 box in a 100×100 slot gives wScale 1.25,
     * hScale 1 and scale 1.25. The pivot is the box centre shifted by the slot offset.
     */
    private void zoomToFill(DrawEditImage editImage) {
        RectF rect = new RectF();
        rect.set(0, 0, editImage.editImage.width, editImage.editImage.height);
        RectF bounds = rect;
        drawMatrix.set(editImage.getInsideDrawMatrix());
        tempRect.set(0, 0, editImage.bitmap.getWidth(), editImage.bitmap.getHeight());
        drawMatrix.mapRect(tempRect);
        float wScale = 1, hScale = 1, scale = 1;
        if (tempRect.height() < bounds.height()) {
            hScale = bounds.height() * 1f / tempRect.height();
        }
        if (tempRect.width() < bounds.width()) {
            wScale = bounds.width() * 1f / tempRect.width();
        }
        scale = Math.max(wScale, hScale);
        editImage.mSuppMatrix.postScale(scale, scale, editImage.offX + (tempRect.left + tempRect.right) / 2, editImage.offY + (tempRect.top + tempRect.bottom) / 2);
    }

    /**
     * Placeholder for an empty editable slot outside preview mode. A dark translucent fill covers
     * the slot, then the add icon and a label are centred together as one block. Types 0, 1 and 2
     * each pick their own label.
     */
    private void drawAddHint(Canvas canvas, RectF bounds, DrawEditImage editImage) {
        if (editImage.editImage.editable == 1 && !previewMode && editImage.path == null) {
            String hint = "";
            switch (editImage.editImage.type) {
                case 0:
                    hint = "添加图片/视频";
                    break;
                case 1:
                    hint = "添加图片";
                    break;
                case 2:
                    hint = "添加视频";
                    break;
            }
            Paint.FontMetrics fontMetrics = hintPaint.getFontMetrics();
            float hintHeight = (fontMetrics.bottom - fontMetrics.top);
            canvas.drawRect(tempRect, borderPaint);
            // Icon and text height are centred as one block. Example: slot 300 tall, icon 100,
            // text 40 gives top 80. The baseline then sits 20 below the icon's bottom edge.
            int left = Math.round((bounds.width() - addIcon.getWidth()) * 0.5f);
            int top = Math.round((bounds.height() - addIcon.getHeight() - (int) hintHeight) * 0.5f);
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.drawBitmap(addIcon, left, top, null);
            canvas.translate(0, top + addIcon.getHeight());
            canvas.drawText(hint, bounds.width() / 2f, hintHeight / 2f, hintPaint);
            canvas.restore();
        }
    }

    /**
     * tempRect first gets the slot box in view pixels (offset, then fit). The bitmap is drawn with
     * its own draw matrix followed by fitMatrix and clipped to that box, except the pressed image,
     * which may spill out while dragged. tempRect keeps the slot box for drawAddHint.
     */
    private void drawImage(Canvas canvas, DrawEditImage editImage, Paint paint) {
        // A slot without a bitmap draws nothing, not even the add hint.
        if (editImage.bitmap == null) return;
        drawMatrix.reset();
        drawMatrix.postTranslate(editImage.offX, editImage.offY);
        drawMatrix.postConcat(fitMatrix);
        tempRect.set(0, 0, editImage.editImage.width, editImage.editImage.height);
        drawMatrix.mapRect(tempRect);
        drawMatrix.set(editImage.getDrawMatrix());
        drawMatrix.postConcat(fitMatrix);
        canvas.save();
        if (editImage != pressedImage) {
            canvas.clipRect((int) Math.floor(tempRect.left), (int) Math.floor(tempRect.top),
                    (int) Math.ceil(tempRect.right), (int) Math.ceil(tempRect.bottom));
        }
        canvas.drawBitmap(editImage.bitmap, drawMatrix, paint);
        canvas.restore();
        drawAddHint(canvas, tempRect, editImage);
    }

    /**
     * Recursive. Each image is drawn, then its nested images and texts over it, so children appear
     * above their parent.
     */
    private void drawImages(Canvas canvas, List<DrawEditImage> images) {
        for (int i = 0; i < images.size(); i++) {
            DrawEditImage editImage = images.get(i);
            // The pressed image is skipped here together with its nested items; onDraw paints only
            // the pressed image itself, at the end.
            if (editImage != pressedImage) {
                canvas.save();
                drawImage(canvas, editImage, null);

                if (editImage.images.size() > 0) {
                    drawImages(canvas, editImage.images);
                }
                for (int j = 0; j < editImage.texts.size(); j++) {
                    DrawTextData text = editImage.texts.get(j);
                    drawText(canvas, text);
                }
                canvas.restore();
            }
        }
    }

    /**
     * Text is clipped to its box in view pixels and drawn in box-local coordinates, with the fit
     * scale passed to the helper.
     */
    private void drawText(Canvas canvas, DrawTextData text) {
        canvas.save();
        drawMatrix.reset();
        drawMatrix.postTranslate(text.offX, text.offY);
        drawMatrix.postConcat(fitMatrix);
        tempRect.set(0, 0, text.textData.width, text.textData.height);
        drawMatrix.mapRect(tempRect);
        canvas.clipRect(tempRect);
        canvas.translate(tempRect.left, tempRect.top);
        // drawMatrix holds only a translation followed by fitMatrix, so MSCALE_X here is the fit
        // scale.
        float scale = getMatrixValue(drawMatrix, Matrix.MSCALE_X);
        EditDrawHelper.drawText(getContext(), canvas, text, scale);
        canvas.restore();
    }

    private float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    /**
     * CENTER keeps the design aspect ratio and centres it in the view. Example: design 720×1280 in
     * a 1080×1920 view maps into 1081×1921 with scale min(1.5014, 1.5008), about 1.5.
     */
    private void updateFitMatrix() {
        RectF bounds = new RectF(0, 0, designWidth, designHeight);
        RectF screenRect = new RectF(0, 0, getWidth() + 1, getHeight() + 1);
        fitMatrix.setRectToRect(bounds, screenRect, Matrix.ScaleToFit.CENTER);
        contentRect.set(0, 0, designWidth, designHeight);
        fitMatrix.mapRect(contentRect);
    }

    /**
     * Depth-first: an item's nested images are searched before the item itself, so a child slot
     * wins over its parent, and within one list the earliest hit wins. Only slots with editable ==
     * 1 can be hit.
     */
    private DrawEditImage findImageAt(List<DrawEditImage> editImages, float x, float y) {
        DrawEditImage pressedImage = null;
        for (int i = 0; i < editImages.size(); i++) {
            DrawEditImage editImage = editImages.get(i);
            for (int j = 0; j < editImage.images.size(); j++) {
                pressedImage = findImageAt(editImage.images, x, y);
                if (pressedImage != null)
                    break;
            }
            if (pressedImage != null) {
                break;
            }
            if (hitImage(editImage, x, y)) {
                pressedImage = editImage;
                break;
            }
        }
        return pressedImage;
    }

    /**
     * Tests the slot box (offset, then fit), not the image's current transformed bounds.
     */
    private boolean hitImage(DrawEditImage image, float x, float y) {
        if (image == null || image.editImage.editable != 1) return false;
        drawMatrix.reset();
        drawMatrix.postTranslate(image.offX, image.offY);
        drawMatrix.postConcat(fitMatrix);
        tempRect.set(0, 0, image.editImage.width, image.editImage.height);
        drawMatrix.mapRect(tempRect);
        return tempRect.contains(x, y);
    }

    private boolean hitText(DrawTextData textData, float x, float y) {
        if (textData == null || textData.textData.editable != 1) return false;
        drawMatrix.reset();
        drawMatrix.postTranslate(textData.offX, textData.offY);
        drawMatrix.postConcat(fitMatrix);
        tempRect.set(0, 0, textData.textData.width, textData.textData.height);
        drawMatrix.mapRect(tempRect);
        return tempRect.contains(x, y);
    }

    /**
     * Texts at this level are checked before nested ones, the reverse of findImageAt's order.
     */
    private DrawTextData findTextAt(List<DrawEditImage> editImages, List<DrawTextData> textDatas, float x, float y) {
        for (int i = 0; i < textDatas.size(); i++) {
            if (hitText(textDatas.get(i), x, y)) {
                return textDatas.get(i);
            }
        }
        for (int i = 0; i < editImages.size(); i++) {
            DrawTextData text = findTextAt(editImages.get(i).images, editImages.get(i).texts, x, y);
            if (text != null) {
                return text;
            }
        }
        return null;
    }

}
