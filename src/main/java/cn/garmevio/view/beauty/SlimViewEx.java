package cn.garmevio.view.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.view.BaseView;

import my.zaldeZo.R;

public class SlimViewEx extends BeautyCommonViewEx
{
	/**
	 * Current mode, one of the EDITMODE constants; it starts in slim mode, changes only through
	 * setMode, and every touch and draw handler below branches on it.
	 */
	private int editMode = EDITMODE_SLIM;
	/**
	 * One-shot flag: initTargets runs only on the first switch to stretch mode, so the target
	 * keeps its position, scale and rotation across later mode changes, and later edits to
	 * leftResId or rightResId have no effect.
	 */
	private boolean needsSetup = true;

	/**
	 * The values are distinct bits (1, 2, 4), but the code here only compares them for equality.
	 */
	protected static final int EDITMODE_SLIM = 1;
	protected static final int EDITMODE_SLIDE = 2;
	protected static final int EDITMODE_STRETCH = 4;

    /**
     * Geometry of the stretch-mode circle in its own square space: (centerX + offsetX, centerY +
     * offsetY) is the target centre in bitmap coordinates, centerX times scaleX is the radius
     * drawn and reported, and rotation is in degrees.
     */
    public static class SlimTarget extends BaseView.ImageState
    {
        int width;
        int height;
        float centerX;
        float centerY;
        /**
         * These defaults are replaced by initTargets with bounds derived from screen width.
         */
        float maxScale = 2.0f;
        float minScale = 0.5f;
        float offsetX = 0;
        float offsetY = 0;
        float rotation = 0;
        float scaleX = 1;
        float scaleY = 1;

        /**
         * Clamps each axis on its own to [minScale, maxScale]; with bounds 0.5 to 2, setScale(3,
         * 0.2) stores 2 and 0.5. Callers that must keep the aspect ratio clamp beforehand, as
         * applyScale does.
         */
        void setScale(float x, float y)
        {
            if(x > this.maxScale)
            {
                this.scaleX = this.maxScale;
            }
            else if(x < this.minScale)
            {
                this.scaleX = this.minScale;
            }
            else
            {
                this.scaleX = x;
            }

            if(y > this.maxScale)
            {
                this.scaleY = this.maxScale;
            }
            else if(y < this.minScale)
            {
                this.scaleY = this.minScale;
            }
            else
            {
                this.scaleY = y;
            }
        }
    }
    /**
     * Exists only after the first setMode(EDITMODE_STRETCH). Stretch-mode drawing dereferences it,
     * which holds because editMode can only become stretch through setMode, and setMode builds the
     * target first.
     */
    protected SlimTarget slimTarget;
    /**
     * Handle states placed by layoutParts around the target; the left and right handles share one
     * decoded bitmap, and the left one is mirrored.
     */
    protected BaseView.ImageState leftPart;
    protected BaseView.ImageState rightPart;
    protected BaseView.ImageState centerPart;

    /**
     * Drawable ids read by initTargets: leftResId supplies both side handles and rightResId
     * supplies the centre handle.
     */
    public int leftResId;
    public int rightResId;

    /**
     * Set to 15% of screen width. The target square is twice this size, so it also sets the
     * target's base radius and the size of its arrow marks.
     */
    protected float baseSize;

    /**
     * Finger position and target offset captured by startDrag, so dragTarget moves the target by
     * the finger's travel instead of snapping its centre to the finger.
     */
    protected float grabOffsetX;
    protected float grabOffsetY;
    protected float grabBaseX;
    protected float grabBaseY;

    /**
     * Target centre in show coordinates, used as the fixed first pointer while the centre handle
     * rotates and scales the target.
     */
    private float anchorX;
    private float anchorY;
    /**
     * Rotation, pinch distance and scales at gesture start. applyRotation and applyScale compute
     * their results relative to these, so startTransform must record them first.
     */
    protected float startAngle;
    protected float startDistance;
    protected float initScaleX;
    protected float initScaleY;

    /**
     * Applied to the preview canvas so the image drawn into it is smoothed.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * True for a one-finger gesture and false once another pointer lands, so a slim release after
     * a pinch emits no onSlimStart.
     */
    private boolean hasMoved = false;
    /**
     * The handlers cast callback to this type, so any callback set on this view must implement it.
     */
    public interface SlimListener extends BeautyCommonViewEx.ControlCallback
    {
        void onTouchStarted(int mode, int pointerCount);

        void onTouchEnded(int mode, int pointerCount);

        void onReset();

        /**
         * Coordinates come from toImagePoint(s), so they are in image space; radius is a display
         * length divided by the current shown image width.
         */
        void onSlimMove(float srcX, float srcY, float dstX, float dstY, float radius);

        void onSlimStart(float srcX, float srcY, float dstX, float dstY, float radius);

        void onRadiusChanged(float r);

        /**
         * Receives the preview bitmap and its view position while a slim drag is drawn, and null
         * with (0, 0) when the preview ends.
         */
        void onCursorChanged(Bitmap cursor, int targetX, int targetY);
    }

    public SlimViewEx(Context context)
    {
        super(context);
    }

    /**
     * Stores the listener as the base view's callback, which receives every event sent here.
     */
    public SlimViewEx(Context context, SlimListener listener)
    {
        super(context);
        callback = listener;
    }

    /** A tap picks a face (the listener's onItemSelected) until exitFaceSelect. */
    public void enterFaceSelect()
    {
        operateMode = MODE_SELECT_FACE;
        invalidate();
    }

    /**
     * Leaves face selection by setting operateMode to -1.
     */
    public void exitFaceSelect()
    {
        operateMode = -1;
        invalidate();
    }

    @Override
    protected void initStates()
    {
        // The sizes below scale with screen width: on a 1080-px screen, baseSize is 162 and
        // cursorSize is (int) 156.6 = 156, which gives a 312-px preview.
        super.initStates();

        this.leftResId = R.drawable.beauty_slim_view_path_out;
        this.rightResId = R.drawable.beauty_slim_view_rotate_out;

        int screenW = ScreenUtils.screenWidth;

        this.baseSize = (int)((float)screenW * 0.15f);
        // Default slim circle radius; showCircleSize and setManualCircleSize scale from this
        // value.
        this.baseRadius = ScreenUtils.dpToPx(48);
        this.circleRadius = this.baseRadius;

        this.cursorSize = (int)((float)screenW * 0.145f);
        this.cursorInset = ScreenUtils.dpToPx(10);
        this.cursorCorner = ScreenUtils.dpToPx(5);

        // Reused for every dashed link line, so drawing allocates no new Path.
        this.dashPath = new Path();

        this.strokeWidth = ScreenUtils.dpToPx(2);
        this.circleColor = 0xffffffff;
    }

    @Override
    public int getMode()
    {
        return this.editMode;
    }

    /**
     * When another pointer goes down, the gesture becomes a two-finger transform of the image
     * state. The slim circle and preview are hidden, and the start angle and distance of the two
     * pointers are recorded for onPointerMove.
     */
    @Override
    protected void onPointerDown(MotionEvent event)
    {
        this.hasMoved = false;
        this.resetTouchState();
        switch(this.editMode)
        {
            case EDITMODE_SLIM:
            {
                if(this.callback != null)
                {
                    // Slim mode clears the preview through the listener before the pinch takes
                    // over.
                    this.cursorX = 0;
                    this.cursorY = 0;
                    ((SlimListener)this.callback).onCursorChanged(null, this.cursorX, this.cursorY);
                }
                this.activeState = this.imageState;
                break;
            }
            case EDITMODE_SLIDE:
            case EDITMODE_STRETCH:
            {
                this.activeState = this.imageState;
                break;
            }
        }
        startTransform(this.activeState, this.pointer0X, this.pointer0Y, this.pointer1X, this.pointer1Y);

        this.circleVisible = false;
        if(this.callback != null)
        {
            ((SlimListener)this.callback).onTouchEnded(this.editMode, event.getPointerCount());
        }

        invalidate();
    }

    @Override
    protected void onPointerUp(MotionEvent event)
    {
        // Stretch mode does not hand a lifted pointer to the base view.
        switch(this.editMode)
        {
            case EDITMODE_SLIDE:
            case EDITMODE_SLIM:
            {
                super.onPointerUp(event);
                break;
            }
        }
        if(this.callback != null)
        {
            ((SlimListener)this.callback).onTouchStarted(this.editMode, event.getPointerCount());
        }
    }

    @Override
    protected void onPointerMove(MotionEvent event)
    {
        // Uses the first two pointers as the pinch pair; transformState rebuilds the matrix on
        // each move.
        transformState(this.activeState, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        invalidate();
    }

    /**
     * Single-finger press: chooses the state to act on through getImageState and sets up per-mode
     * gesture state.
     */
    @Override
    protected void onTouchDown(MotionEvent event)
    {
        this.hasMoved = true;
        this.resetTouchState();
        this.activeState = getImageState(this.downX, this.downY);
        switch(this.editMode)
        {
            case EDITMODE_SLIM:
            {
                // The press point is clamped into the shown image rect so both circles start on
                // the image. Touch and point begin equal, so a release without movement reports a
                // zero-length stroke.
                float[] dst = new float[2];
                dst[0] = this.downX;
                dst[1] = this.downY;
                clampToImage(dst, 0,0);
                this.touchX  = dst[0];
                this.touchY  = dst[1];
                this.pointX = this.touchX;
                this.pointY = this.touchY;
                this.circleVisible = true;

                break;
            }
            case EDITMODE_SLIDE:
            {
                super.onTouchDown(event);
                break;
            }
            case EDITMODE_STRETCH:
            {
                // Pressing the target starts a drag that keeps the grab offset.
                if(this.activeState == this.slimTarget || this.activeState == this.imageState)
                {
                    startDrag(this.slimTarget, this.downX, this.downY);
                }
                // Pressing the centre handle pivots about the target centre. The anchor is the
                // centre in show coordinates and the finger is the second pointer, so turning or
                // stretching the finger around the anchor rotates or scales the target.
                if(this.activeState == this.centerPart)
                {
                    PointF center = this.getTargetCenter();
                    toShowPoint(center, center);
                    this.anchorX = center.x;
                    this.anchorY = center.y;
                    startTransform(this.slimTarget, this.anchorX, this.anchorY, this.downX, this.downY);
                }
                break;
            }
        }
        if(this.callback != null)
        {
            ((SlimListener)this.callback).onTouchStarted(this.editMode, event.getPointerCount());
        }
        loadStateMatrix(this.activeState, this.downX, this.downY);
        invalidate();
    }

    @Override
    protected void onTouchMove(MotionEvent event)
    {
        switch(this.editMode)
        {
            case EDITMODE_SLIM:
            {
                // Slim drags move only the end point; the start stays at touchX/touchY from the
                // press.
                this.activeState = this.pendingState;
                float[] dst = new float[2];
                dst[0] = event.getX();
                dst[1] = event.getY();
                clampToImage(dst, 0,0);
                this.pointX = dst[0];
                this.pointY = dst[1];
                // The raw finger position, not the clamped one, decides whether the preview must
                // move out from under the finger.
                updateCursorPosition(event.getX(), event.getY());
                break;
            }
            case EDITMODE_SLIDE:
            {
                super.onTouchMove(event);
                break;
            }
            case EDITMODE_STRETCH:
            {
                if(this.activeState == this.slimTarget)
                {
                    // After the drag, the new centre is converted to show coordinates, clamped to
                    // the shown image and brought back to target space, so the target centre
                    // cannot leave the image.
                    this.dragTarget(this.slimTarget, event.getX(), event.getY());

                    PointF center = this.getTargetCenter();
                    this.toShowPoint(center, center);
                    float[] dst = new float[2];
                    dst[0] = center.x;
                    dst[1] = center.y;
                    clampToImage(dst, 0,0);
                    center.set(dst[0], dst[1]);
                    toItemPoint(center, center);
                    unmapPointByMatrices(center, center, new Matrix[]{this.startState.matrix, this.imageState.matrix});

                    // The offset is the clamped centre minus the local centre. baseSize holds an
                    // int value, so centerX equals it exactly: with baseSize 162, a clamped centre
                    // of (500, 300) gives offset (338, 138).
                    this.slimTarget.offsetX = center.x - this.baseSize;
                    this.slimTarget.offsetY = center.y - this.baseSize;
                }
                if(this.activeState == this.centerPart)
                {
                    // The anchor stays fixed from the press; only the finger end moves.
                    this.transformTarget(this.slimTarget, this.anchorX, this.anchorY, event.getX(), event.getY());
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void onTouchUp(MotionEvent event)
    {
        switch(this.editMode)
        {
            case EDITMODE_SLIM:
            {
                this.activeState = this.pendingState;
                this.circleVisible = false;

                if(this.callback != null)
                {
                    // Skipped after a pinch; a plain press and release still reports, with equal
                    // start and end.
                    if(this.hasMoved)
                    {
                        // The radius is sent as a fraction of the shown image width: a 144-px
                        // circle over a 720-px-wide image gives 0.2.
                        RectF rect = this.getCurImgShowRect();
                        PointF start = new PointF(this.touchX, this.touchY);
                        PointF end = new PointF(this.pointX, this.pointY);
                        this.toImagePoint(start, start);
                        this.toImagePoint(end, end);
                        ((SlimListener)this.callback).onSlimStart(start.x, start.y, end.x, end.y, this.circleRadius / rect.width());
                    }

                    // Clearing the preview tells the listener to hide it.
                    this.cursorX = 0;
                    this.cursorY = 0;
                    ((SlimListener)this.callback).onCursorChanged(null, this.cursorX, this.cursorY);
                }

                break;
            }
            case EDITMODE_SLIDE:
            {
                super.onTouchUp(event);
                break;
            }
            case EDITMODE_STRETCH:
            {
                // Each release reports according to the part that was pressed, using the target's
                // current radius r = centerX * scaleX.
                RectF rect = this.getCurImgShowRect();
                if(this.activeState == this.leftPart && this.callback != null && this.slimTarget != null)
                {
                    // Builds the target centre and a point r/2 to the left along the target's
                    // rotated horizontal axis; with r = 162 and rotation -45, that point sits at
                    // (-57.3, 57.3) from the centre. Both are then converted to image coordinates
                    // for onSlimMove.
                    float[] src = new float[4];
                    src[2] = -((this.slimTarget.centerX * this.slimTarget.scaleX) / 2);
                    src[0] = 0;
                    src[1] = 0;
                    src[3] = 0;
                    float[] dst = new float[src.length];
                    mapByTarget(dst, src);

                    // Overwrites the mapped origin with the centre, which is what mapByTarget
                    // gives for (0, 0) anyway.
                    PointF center = this.getTargetCenter();
                    dst[0] = center.x;
                    dst[1] = center.y;
                    this.toItemPoints(dst, dst);
                    toImagePoints(src, dst);

                    ((SlimListener)this.callback).onSlimMove(src[0], src[1], src[2], src[3], (this.slimTarget.centerX * this.slimTarget.scaleX) / rect.width());
                }
                else if(this.activeState == this.rightPart && this.callback != null && this.slimTarget != null)
                {
                    // Same as the left handle, but r/2 to the right of the centre.
                    float[] src = new float[4];
                    src[2] = (this.slimTarget.centerX * this.slimTarget.scaleX) / 2;
                    src[0] = 0;
                    src[1] = 0;
                    src[3] = 0;
                    float[] dst = new float[src.length];
                    mapByTarget(dst, src);

                    PointF center = this.getTargetCenter();
                    dst[0] = center.x;
                    dst[1] = center.y;
                    this.toItemPoints(dst, dst);
                    toImagePoints(src, dst);

                    ((SlimListener)this.callback).onSlimMove(src[0], src[1], src[2], src[3], (this.slimTarget.centerX * this.slimTarget.scaleX) / rect.width());
                }
                else if(this.activeState == this.centerPart || this.activeState == this.slimTarget)
                {
                    // Target drags and centre-handle turns report only the new radius fraction.
                    if(this.callback != null && this.slimTarget != null)
                    {
                        ((SlimListener)this.callback).onRadiusChanged((this.slimTarget.centerX * this.slimTarget.scaleX) / rect.width());
                    }
                }

                // finishGesture runs for every stretch release, whichever part was hit.
                this.finishGesture();
                break;
            }
        }
        if(this.callback != null)
        {
            ((SlimListener)this.callback).onTouchEnded(this.editMode, event.getPointerCount());
        }
        loadStateMatrix(this.activeState, this.upX, this.upY);
        invalidate();
    }

    /**
     * Decides which state a press acts on. Slim mode always returns pendingState. Stretch mode
     * tries the target first, then the left, right and centre handles in that order, so the
     * earlier one wins where handles overlap; a miss or an odd-length coordinate list yields
     * pendingState.
     */
    @Override
    protected BaseView.ImageState getImageState(float... dst)
    {
        switch(this.editMode)
        {
            case EDITMODE_SLIM:
            {
                return this.pendingState;
            }
            default:
            {
                return super.getImageState(dst);
            }
            case EDITMODE_STRETCH:
            {
                // The target test uses the downX/downY fields rather than the passed coordinates.
                if(this.slimTarget != null && this.isPointInTarget(this.downX, this.downY))
                {
                    return this.slimTarget;
                }
                BaseView.ImageState temp = this.pendingState;
                if(dst.length % 2 != 0)
                {
                    return temp;
                }
                // Handle matrices exclude the draw offset that drawPart adds, so the offset is
                // taken off the press first; this changes the passed array in place.
                Matrix m = new Matrix();
                m.postTranslate(-drawOffsetX, -drawOffsetY);
                m.mapPoints(dst);
                temp = this.hitTestPart(this.leftPart, dst);
                if(temp == this.leftPart)
                {
                    return temp;
                }
                temp = this.hitTestPart(this.rightPart, dst);
                if(temp == this.rightPart)
                {
                    return temp;
                }
                temp = this.hitTestPart(this.centerPart, dst);
                if(temp == this.centerPart)
                {
                    return temp;
                }
            }
        }
        return this.pendingState;
    }

    /**
     * A relayout hides the slim circle, drops the active state and tells the listener to reset.
     */
    @Override
    protected void onLayoutSize(int w, int h)
    {
        super.onLayoutSize(w, h);

        this.circleVisible = false;
        this.activeState = this.pendingState;
        if(this.callback != null)
        {
            ((SlimListener)this.callback).onReset();
        }
    }

	/**
	 * Switching mode cancels the current touch state and hides the circle. Slim and stretch modes
	 * realign the image state to the original shown rect, passing the flag value 258 to
	 * alignImage; slide mode keeps the current image transform.
	 */
	@Override
	public void setMode(int mode)
	{
		this.resetTouchState();
		this.editMode = mode;
		this.circleVisible = false;
        this.activeState = this.pendingState;
        switch(this.editMode)
        {
            case EDITMODE_SLIM:
            {
                RectF rect = this.getOrgImgShowRect();
                this.alignImage(this.imageState, rect.width(), rect.height(), 258);
                break;
            }
            case EDITMODE_SLIDE:
            {
                break;
            }
            case EDITMODE_STRETCH:
            {
                // initTargets reads imageState.bitmap, so an image must be loaded before the first
                // switch to stretch mode.
                if(this.needsSetup)
                {
                    this.needsSetup = false;
                    this.initTargets();
                }
                RectF rect = this.getOrgImgShowRect();
                this.alignImage(this.imageState, rect.width(), rect.height(), 258);
                break;
            }
        }
        this.invalidate();
    }

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The overlay is drawn after the base view, so circles and handles sit on top of the
		// image.
		super.onDraw(canvas);

        this.drawOverlay(canvas);
	}

    @Override
    public float getImgHeight()
    {
        // Uses the rect of the image as currently shown.
        RectF r = this.getCurImgShowRect();
        return r.height();
    }

    /**
     * Sets the slim radius to baseRadius times scale, at least 1 px, and shows a centred preview
     * circle for 500 ms; baseRadius 144 px with scale 0.5 gives 72 px.
     */
    public void showCircleSize(float scale)
    {
        this.circleRadius = this.baseRadius * scale;
        if(this.circleRadius < 1)
        {
            this.circleRadius = 1;
        }
        // drawOverlay keeps invalidating while this time is ahead of now, so the preview
        // disappears on the first frame after it passes.
        this.circleUntil = System.currentTimeMillis() + 500;
        this.invalidate();
    }

    /**
     * Maps a slider value to the radius factor (fadeVal / 2 + 100) / 100, clamped to [1, 1.5]:
     * fadeVal 60 gives 1.3, any negative value gives 1, and 100 or more gives 1.5. Unlike
     * showCircleSize, it sets no preview time and requests no redraw.
     */
    public void setManualCircleSize(float fadeVal)
    {
        float per = (fadeVal / 2.0f + 100) / 100;
        // 使圆圈只变大
        if (per < 1) {
            per = 1;
        }else if (per > 1.5){       // 限制圆圈增大的大小
            per = 1.5f;
        }
        this.circleRadius = this.baseRadius * per;
        if(this.circleRadius < 1)
        {
            this.circleRadius = 1;
        }
    }

    /**
     * In slim mode, draws the live circles and preview while a finger is down, and otherwise the
     * timed size preview. In stretch mode, draws the target, then lays out and draws the handles,
     * so they follow the target's latest rotation and scale.
     */
    private void drawOverlay(Canvas canvas)
    {
        switch(this.editMode)
        {
            case EDITMODE_SLIM:
            {
                if(this.circleVisible)
                {
                    this.drawSlimCircles(canvas, this.circleColor, this.touchX, this.touchY, this.pointX, this.pointY, this.circleRadius, false);
                    this.drawCursor();
                }
                else if(this.imageState != null && this.circleUntil > System.currentTimeMillis())
                {
                    canvas.save();
                    this.paint.reset();
                    this.paint.setAntiAlias(true);
                    this.paint.setStyle(Paint.Style.STROKE);
                    this.paint.setColor(this.circleColor);
                    this.paint.setStrokeWidth(this.strokeWidth);
                    canvas.drawCircle(this.getWidth() / 2.0f, this.getHeight() / 2.0f, this.circleRadius, this.paint);
                    canvas.restore();
                    // This redraw request keeps frames coming until circleUntil passes.
                    this.invalidate();
                }
                break;
            }
            case EDITMODE_STRETCH:
            {
                PointF center = this.getTargetCenter();
                // The arrow size comes from baseSize / 2 and does not scale with the target; the
                // circle radius does.
                this.drawTarget(canvas, this.circleColor, this.baseSize / 2.0f, center.x, center.y, this.slimTarget.centerX * this.slimTarget.scaleX, this.slimTarget.rotation);
                this.layoutParts();
                if(this.leftPart != null)
                {
                    this.drawPart(canvas, this.leftPart);
                }
                if(this.rightPart != null)
                {
                    this.drawPart(canvas, this.rightPart);
                }
                if(this.centerPart != null)
                {
                    this.drawPart(canvas, this.centerPart);
                }
                break;
            }
        }
    }

    /**
     * Target centre without the draw offset: the centre in bitmap space, mapped through the
     * start-state and image-state matrices. Right after initTargets this is the mapped middle of
     * the bitmap.
     */
    private PointF getTargetCenter()
    {
        float[] dst = new float[2];
        dst[0] = this.slimTarget.centerX + this.slimTarget.offsetX;
        dst[1] = this.slimTarget.centerY + this.slimTarget.offsetY;
        Matrix[] mtxs = new Matrix[2];
        mtxs[0] = this.startState.matrix;
        mtxs[1] = this.imageState.matrix;
        mapByMatrices(dst, dst, mtxs);
        return new PointF(dst[0], dst[1]);
    }

    /**
     * Converts the point to item coordinates and passes it, with the nine values of the target
     * matrix and the target's unscaled size, to ProcessorV2.IsSelectTarget.
     */
    protected boolean isPointInTarget(float x, float y)
    {
        float[] m = new float[9];
        Matrix matrix = new Matrix();
        this.getTargetMatrix(matrix, this.slimTarget);
        matrix.getValues(m);

        PointF pt = new PointF(x, y);
        this.toItemPoint(pt, pt);
        return ProcessorV2.IsSelectTarget(m, this.slimTarget.width, this.slimTarget.height, pt.x, pt.y);
    }

    // Moves the magnifier preview to the other top corner when the finger covers it.
    protected void updateCursorPosition(float x, float y)
    {
        // With width 1080 and size 312, a finger at (100, 200) moves the preview to (768, 0) and a
        // finger at (900, 100) moves it to (0, 0). A finger further down than 312 px leaves the
        // preview where it is.
        int size = this.cursorSize * 2;
        float limit = size;
        if(x < limit && y < limit)
        {
            this.cursorX = this.getWidth() - size;
            this.cursorY = 0;
        }
        else if(x > this.getWidth() - size && y < limit)
        {
            this.cursorX = 0;
            this.cursorY = 0;
        }
    }

    /**
     * Each move starts from the base view's matrix field rather than from the previous move's
     * result, then rotates and scales by the two-pointer change.
     */
    @Override
    protected void transformState(BaseView.ImageState state, float downX, float downY, float x, float y){
        state.matrix.set(matrix);

        rotateState(state, downX, downY, x, y);

        scaleState(state, downX, downY, x, y);
    }

    /**
     * Builds the stretch target and its handles. The target square is baseSize * 2, turned -45
     * degrees, and its scale range keeps the radius near 10% to 20% of screen width: on a 1080-px
     * screen, width 324 gives min 216.5 / 324 ≈ 0.668 and max 432.5 / 324 ≈ 1.335, so a radius of
     * about 108 to 216 px.
     */
    private void initTargets()
    {
        this.slimTarget = new SlimTarget();
        this.slimTarget.width = (int)(this.baseSize*2);
        this.slimTarget.height = this.slimTarget.width;
        this.slimTarget.centerX = this.slimTarget.width / 2f;
        this.slimTarget.centerY = this.slimTarget.height / 2f;
        this.slimTarget.rotation = -45;
        int screenW = ScreenUtils.screenWidth;
        this.slimTarget.minScale = (screenW * 2.0f * 0.1f + 0.5f) / this.slimTarget.width;
        this.slimTarget.maxScale = (screenW * 2.0f * 0.2f + 0.5f) / this.slimTarget.width;
        // The offsets put the target centre on the middle of the image bitmap: a 1000 x 800 bitmap
        // with centerX 162 gives offset (338, 238).
        this.slimTarget.offsetX = this.imageState.bitmap.getWidth() / 2f - this.slimTarget.centerX;
        this.slimTarget.offsetY = this.imageState.bitmap.getHeight() / 2f - this.slimTarget.centerY;

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), this.leftResId);
        this.leftPart = new BaseView.ImageState();
        this.leftPart.bitmap = bitmap;

        this.rightPart = new BaseView.ImageState();
        // Shares the left handle's bitmap; layoutParts mirrors only the left copy.
        this.rightPart.bitmap = bitmap;

        bitmap = BitmapFactory.decodeResource(this.getResources(), this.rightResId);
        this.centerPart = new BaseView.ImageState();
        this.centerPart.bitmap = bitmap;

        this.layoutParts();
    }

	/**
	 * Renders the preview into a square bitmap twice cursorSize wide. A white rounded rect sets
	 * the shape, and the image is drawn over it with SRC_IN so it shows only inside that shape,
	 * shifted so the press point lands at the centre. The slim circles go on top with the same
	 * mask, and the same bitmap object goes to the listener each time.
	 */
	private void drawCursor()
    {
        int size = this.cursorSize * 2;
        if(this.cursorBitmap == null)
        {
            // Allocated once; later frames clear and redraw it.
            this.cursorBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(this.cursorBitmap);
        canvas.setDrawFilter(this.drawFilter);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.paint.reset();

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(0xffffffff);
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        RectF rect = new RectF(this.cursorInset, this.cursorInset, size - this.cursorInset, size - this.cursorInset);
        canvas.drawRoundRect(rect, this.cursorCorner * 2, this.cursorCorner * 2, this.paint);

        canvas.save();
        canvas.translate(drawOffsetX, drawOffsetY);
        canvas.concat(this.startState.matrix);
        this.paint.reset();
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        Matrix matrix = new Matrix();
        float[] src = new float[4];
        float[] dst = new float[src.length];
        int half = size / 2;
        src[0] = half;
        src[1] = half;
        src[2] = this.touchX;
        src[3] = this.touchY;
        unmapByMatrices(dst, src, new Matrix[]{this.startState.matrix});
        matrix.set(this.imageState.matrix);
        // Unmapping the bitmap centre and the press point through the start-state matrix gives the
        // shift between them in the canvas's transformed space, so translating the image matrix by
        // that shift puts the press point under the centre.
        matrix.postTranslate(dst[0] - dst[2], dst[1] - dst[3]);
        canvas.drawBitmap(this.imageState.bitmap, matrix, this.paint);
        canvas.restore();

        canvas.save();
        src[0] = this.touchX;
        src[1] = this.touchY;
        src[2] = this.pointX;
        src[3] = this.pointY;
        matrix.reset();
        // The circles get the same shift so the press point maps to (half, half): with half 156,
        // press (400, 500) and point (430, 520) become (156, 156) and (186, 176).
        matrix.postTranslate(half - src[0], half - src[1]);
        matrix.mapPoints(dst, src);
        this.drawSlimCircles(canvas, this.circleColor, dst[0], dst[1], dst[2], dst[3], this.circleRadius, true);
        canvas.restore();
        if(this.callback != null)((SlimListener)this.callback).onCursorChanged(this.cursorBitmap, this.cursorX, this.cursorY);

        // Detaches the bitmap from the temporary canvas once drawing is done.
        canvas.setBitmap(null);
    }

    /**
     * Maps the first coordinate pair into the part bitmap's own space through the inverse of its
     * matrix and accepts it when it lies within the bitmap bounds, edges included. A miss or a
     * null part returns pendingState.
     */
    private BaseView.ImageState hitTestPart(BaseView.ImageState part, float[] points)
    {
        if(part != null)
        {
            float[] dst = new float[points.length];
            Matrix m = new Matrix();
            part.matrix.invert(m);
            m.mapPoints(dst, points);
            if(0 <= dst[0] && dst[0] <= part.bitmap.getWidth() && 0 <= dst[1] && dst[1] <= part.bitmap.getHeight())
            {
                return part;
            }
        }
        return this.pendingState;
    }

    /**
     * Draws two stroked circles of the given radius, a dashed line of 15 on and 8 off between
     * their centres, and a filled 3 dp dot at each centre. With srFromIn the paint uses SRC_IN, so
     * in the preview bitmap the marks appear only over pixels already drawn.
     */
    protected void drawSlimCircles(Canvas canvas, int color, float x1, float y1, float x2, float y2, float radius, boolean srFromIn)
    {
        canvas.save();
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(color);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeMiter(this.strokeWidth * 2);
        if(srFromIn)
        {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawCircle(x1, y1, radius, this.paint);
        canvas.drawCircle(x2, y2, radius, this.paint);
        float[] dashIntervals = new float[2];
        dashIntervals[0] = 15;
        dashIntervals[1] = 8;
        // The dash is set after the circles, so only the link line is dashed.
        this.paint.setPathEffect(new DashPathEffect(dashIntervals, 0));
        this.dashPath.reset();
        this.dashPath.moveTo(x1, y1);
        this.dashPath.lineTo(x2, y2);
        canvas.drawPath(this.dashPath, this.paint);

        int dotRadius = ScreenUtils.dpToPx(3);
        // The reset clears the dash effect before the dots are filled.
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
        if(srFromIn)
        {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawCircle(x1, y1, dotRadius, this.paint);
        canvas.drawCircle(x2, y2, dotRadius, this.paint);
        canvas.restore();
    }

    // Keeps each (x, y) pair inside the displayed image rect shifted by (dx, dy).
    protected void clampToImage(float[] points, float dx, float dy)
    {
        RectF rect = this.getCurImgShowRect();
        float left = rect.left - dx;
        float top = rect.top - dy;
        float right = rect.right - dx;
        float bottom = rect.bottom - dy;
        // Expects an even-length array of x, y pairs, since each step reads index i + 1. Example:
        // with rect left 0, right 720 and dx 0, x = -20 becomes 0 and x = 800 becomes 720.
        int length = points.length;
        for(int i = 0; i < length; i += 2)
        {
            if(points[i] < left)
            {
                points[i] = left;
            }
            else if(points[i] > right)
            {
                points[i] = right;
            }
            int yIndex = i + 1;
            if(points[yIndex] < top)
            {
                points[yIndex] = top;
            }
            else if(points[yIndex] > bottom)
            {
                points[yIndex] = bottom;
            }
        }
    }

    /**
     * Draws the target at (x, y) plus the draw offset, rotated by rotation degrees: a circle of
     * the given radius, a diameter along the rotated vertical axis, two chevrons pointing outward
     * along the horizontal axis, and a filled 4 dp centre dot.
     */
    protected void drawTarget(Canvas canvas, int color, float baseRadius, float x, float y, float radius, float rotation)
    {
        canvas.save();
        canvas.translate(drawOffsetX, drawOffsetY);
        canvas.translate(x, y);
        canvas.rotate(rotation);
        this.paint.reset();
        this.paint.setColor(color);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeMiter(this.strokeWidth * 2);
        canvas.drawCircle(0, 0, radius, this.paint);
        canvas.drawLine(0, -radius, 0, radius, this.paint);
        // Chevron tips sit at plus or minus baseRadius / 3, with arms back to baseRadius / 7 and
        // out by baseRadius / 8; with baseRadius 81, the left tip is at -27 and its arms end at
        // (-11.6, ±10.1).
        canvas.drawLine(-baseRadius / 3, 0, -baseRadius / 7, -baseRadius / 8, this.paint);
        canvas.drawLine(-baseRadius / 3, 0, -baseRadius / 7, baseRadius / 8, this.paint);
        canvas.drawLine(baseRadius / 3, 0, baseRadius / 7, -baseRadius / 8, this.paint);
        canvas.drawLine(baseRadius / 3, 0, baseRadius / 7, baseRadius / 8, this.paint);

        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, ScreenUtils.dpToPx(4), this.paint);
        canvas.restore();
    }

    /**
     * Draws a handle bitmap through its matrix, shifted by the same draw offset that getImageState
     * removes when hit testing.
     */
    protected void drawPart(Canvas canvas, BaseView.ImageState part)
    {
        if(part != null)
        {
            canvas.save();
            canvas.translate(drawOffsetX, drawOffsetY);
            this.paint.reset();
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            canvas.drawBitmap(part.bitmap, part.matrix, this.paint);
            canvas.restore();
        }
    }

    /**
     * Moves the target's local centre onto its mapped centre, then scales and rotates about that
     * point, in that order.
     */
    protected void getTargetMatrix(Matrix matrix, SlimTarget state)
    {
        PointF center = this.getTargetCenter();
        matrix.reset();
        matrix.postTranslate(center.x - state.centerX, center.y - state.centerY);
        matrix.postScale(state.scaleX, state.scaleY, center.x, center.y);
        matrix.postRotate(state.rotation, center.x, center.y);
    }

    /**
     * Places the handles just outside the target circle, where r = centerX * scaleX. Side handles
     * sit at r plus half the handle width along the rotated horizontal axis, and the centre handle
     * at r plus half its height along the rotated vertical axis; each bitmap is then centred on
     * its point. Only the side handles are rotated, and the left one is mirrored first.
     */
    protected void layoutParts()
    {
        float lw = this.slimTarget.centerX * this.slimTarget.scaleX + this.leftPart.bitmap.getWidth() / 2f;
        float cw = this.slimTarget.centerX * this.slimTarget.scaleX + this.centerPart.bitmap.getHeight() / 2f;
        float[] src = new float[6];
        float[] dst = new float[src.length];
        src[0] = -lw;
        src[1] = 0;
        src[2] = +lw;
        src[3] = 0;
        src[4] = 0;
        src[5] = cw;
        // With r 162, a 60-px-wide side handle and rotation -45, lw is 192. The left handle lands
        // at (-135.8, 135.8) from the centre and the right at (135.8, -135.8), while the centre
        // handle goes down and to the right along the diagonal.
        this.mapByTarget(dst, src);

        float cx = this.leftPart.bitmap.getWidth() / 2f;
        float cy = this.leftPart.bitmap.getHeight() / 2f;
        this.leftPart.matrix.reset();
        // Mirroring about the bitmap centre before rotating keeps that centre in place.
        this.leftPart.matrix.postScale(-1, 1, cx, cy);
        this.leftPart.matrix.postRotate(this.slimTarget.rotation, cx, cy);
        this.leftPart.matrix.postTranslate(dst[0] - cx, dst[1] - cy);
        cx = this.rightPart.bitmap.getWidth() / 2f;
        cy = this.rightPart.bitmap.getHeight() / 2f;
        this.rightPart.matrix.reset();
        this.rightPart.matrix.postRotate(this.slimTarget.rotation, cx, cy);
        this.rightPart.matrix.postTranslate(dst[2] - cx, dst[3] - cy);
        cx = this.centerPart.bitmap.getWidth() / 2f;
        cy = this.centerPart.bitmap.getHeight() / 2f;
        this.centerPart.matrix.reset();
        this.centerPart.matrix.postTranslate(dst[4] - cx, dst[5] - cy);
    }

    /**
     * The preview is a square of cursorSize * 2; the inset and corner values shape the white
     * rounded mask inside it.
     */
    private int cursorSize;
    private int cursorInset;
    private int cursorCorner;
    /**
     * Preview position in view pixels, moved by updateCursorPosition and reset to (0, 0) when the
     * preview ends.
     */
    private int cursorX = 0;
    private int cursorY = 0;

    private Bitmap cursorBitmap;

    private Path dashPath;

    private boolean circleVisible = false;

    /**
     * Current slim end point and press point in view coordinates, both clamped into the shown
     * image.
     */
    protected float pointX;
    protected float pointY;
    protected float touchX;
    protected float touchY;

    protected float baseRadius;
    /**
     * Current slim radius in pixels, kept at 1 or more by its setters.
     */
    protected float circleRadius;
    /**
     * Wall-clock time in ms until which the size preview circle is drawn.
     */
    protected long circleUntil;
    
    public int circleColor;
    public int strokeWidth;

    /**
     * Records the pointer angle and distance for a later transformTarget, which must receive its
     * pointers in the same order.
     */
    protected void startTransform(SlimTarget state, float x, float y, float x2, float y2)
    {
        this.recordStartAngle(state, x, y, x2, y2);
        this.recordStartScale(state, x, y, x2, y2);
    }
    protected void startDrag(SlimTarget state, float x, float y)
    {
        this.grabOffsetX = x;
        this.grabOffsetY = y;
        this.grabBaseX = state.offsetX;
        this.grabBaseY = state.offsetY;
    }
    /**
     * Unmaps the current and grab finger positions through the start-state and image-state
     * matrices, then adds their difference to the grabbed offset. If they map to (130, 90) and
     * (100, 100) with a grabbed offset of (338, 238), the offset becomes (368, 228).
     */
    protected void dragTarget(SlimTarget state, float x, float y)
    {
        float[] src = new float[4];
        src[0] = x;
        src[1] = y;
        src[2] = this.grabOffsetX;
        src[3] = this.grabOffsetY;
        Matrix[] mtxs = new Matrix[2];
        mtxs[0] = this.startState.matrix;
        mtxs[1] = this.imageState.matrix;
        unmapByMatrices(src, src, mtxs);
        state.offsetX = src[0] - src[2] + this.grabBaseX;
        state.offsetY = src[1] - src[3] + this.grabBaseY;
    }
    protected void recordStartScale(SlimTarget state, float x, float y, float x2, float y2)
    {
        // The pinch length that later scale changes are measured against.
        this.startDistance = MathUtils.distance(x - x2, y - y2);
        this.initScaleX = state.scaleX;
        this.initScaleY = state.scaleY;
    }
    /**
     * Stores in touchAngle the direction, in degrees, from the second point to the first, in the
     * range -90 to 270. Vertical pairs are handled apart because x - x2 would be the divisor.
     * Example: (0, 0) and (10, 10) give atan(1) = 45, plus 180 because x < x2, so 225.
     */
    protected void recordStartAngle(SlimTarget state, float x, float y, float x2, float y2)
    {
        if(x - x2 == 0)
        {
            if(y >= y2)
            {
                this.touchAngle = 90;
            }
            else
            {
                this.touchAngle = -90;
            }
        }
        else if(y - y2 != 0)
        {
            this.touchAngle = (float)Math.toDegrees(Math.atan((double)(y - y2) / (x - x2)));
            if(x < x2)
            {
                this.touchAngle += 180;
            }
        }
        else
        {
            if(x >= x2)
            {
                this.touchAngle = 0;
            }
            else
            {
                this.touchAngle = 180;
            }
        }
        this.startAngle = state.rotation;
    }

    protected void transformTarget(SlimTarget state, float x, float y, float x2, float y2)
    {
        // Rotation is applied before scale, both from the recorded start values.
        this.applyRotation(state, x, y, x2, y2);
        this.applyScale(state, x, y, x2, y2);
    }

    /**
     * Uses the same angle rule as recordStartAngle, then adds the change since the start to the
     * start rotation: a start angle of 45, a current angle of 75 and a start rotation of -45 give
     * -15.
     */
    protected void applyRotation(SlimTarget state, float x, float y, float x2, float y2)
    {
        float f;
        if(x - x2 == 0)
        {
            if(y >= y2)
            {
                f = 90;
            }
            else
            {
                f = -90;
            }
        }
        else if(y - y2 != 0)
        {
            f = (float)Math.toDegrees(Math.atan((double)(y - y2) / (x - x2)));
            if(x < x2)
            {
                f += 180;
            }
        }
        else
        {
            if(x >= x2)
            {
                f = 0;
            }
            else
            {
                f = 180;
            }
        }
        state.rotation = this.startAngle + f - this.touchAngle;
    }

    /**
     * Scales both axes by the ratio of the current pinch distance to the start distance and clamps
     * to the target's range, keeping the start ratio of scaleY to scaleX. Distances of 10 px or
     * less are ignored, so a finger near the anchor leaves the scale unchanged.
     */
    protected void applyScale(SlimTarget state, float x, float y, float x2, float y2)
    {
        float distance = MathUtils.distance(x - x2, y - y2);
        if(distance > 10)
        {
            float sx = this.initScaleX * (distance / this.startDistance);
            float sy = this.initScaleY * (distance / this.startDistance);
            //max
            if(sx > state.maxScale)
            {
                sx = state.maxScale;
                // Example: start scales of 1 and 1, a start distance of 100 and a current distance
                // of 150 give 1.5, and with maxScale 1.335 both axes become 1.335. A zero start
                // distance makes the ratio infinite, which this clamp turns into maxScale.
                sy = state.maxScale / this.initScaleX * this.initScaleY;
            }
            if(sy > state.maxScale)
            {
                sy = state.maxScale;
                sx = this.initScaleX * (state.maxScale / this.initScaleY);
            }
            //min
            if(sx < state.minScale)
            {
                sx = state.minScale;
                sy = state.minScale / this.initScaleX * this.initScaleY;
            }
            if(sy < state.minScale)
            {
                sy = state.minScale;
                sx = this.initScaleX * (state.minScale / this.initScaleY);
            }
            // setScale clamps once more per axis, since the ratio-keeping step can push the other
            // axis out of range.
            state.setScale(sx, sy);
        }
    }

    /**
     * Rotates target-local offsets about the origin by the target rotation, then moves them to the
     * target centre; (0, 0) maps to the centre itself.
     */
    protected void mapByTarget(float[] dst, float[] src)
    {
        PointF center = this.getTargetCenter();
        Matrix matrix = new Matrix();
        matrix.postRotate(this.slimTarget.rotation);
        matrix.postTranslate(center.x, center.y);
        matrix.mapPoints(dst, src);
    }
}
