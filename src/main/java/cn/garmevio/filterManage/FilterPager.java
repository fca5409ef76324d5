/*
 * Shows a looping carousel of bitmap pages with a title and a row of indicator dots. Each frame is
 * painted into an offscreen bitmap by drawFrame, and onDraw paints that bitmap through a
 * BitmapShader into a rounded rectangle, so a change to the buffer appears only after an
 * invalidate. Horizontal drags wipe between the current page and its neighbour. On release, settle
 * picks a target and starts the Scroller, and computeScroll draws each step and commits the new
 * index at the end. A Handler message with code 18 is scheduled after idle periods and removed
 * when a drag starts, a scroll step runs or the view detaches.
 */
package cn.garmevio.filterManage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are addressed modulo items.size(), so moving past the last page loops back to the first.
 */
public class FilterPager extends View {
    /**
     * Holds one page. addItem ignores an item whose bitmap is null; an empty title simply draws no
     * text.
     */
    public static class PageItem {
        public Bitmap bitmap;
        public String title;
    }

    List<PageItem> items;
    private BitmapShader shader;
    private Paint textPaint;
    private Paint bgPaint;
    int viewWidth;
    private int viewHeight;
    /**
     * Whole-view rectangle filled by the rounded background; created in onSizeChanged.
     */
    private RectF bounds;
    /**
     * Offscreen frame that drawFrame paints into and that shader samples, so its pixels map one to
     * one onto the view.
     */
    private Bitmap buffer;
    private Canvas canvas;

    /**
     * Page drawn as the base of each frame; it changes when an animation completes, in addItem and
     * in the cancel path.
     */
    int currentIndex;  // Actual
    /**
     * Page whose title and dot are highlighted; it switches to the target once the scroll passes
     * 90% of the width, slightly before currentIndex does.
     */
    private int selectedIndex;
    /**
     * Can hold currentIndex - 1 or currentIndex + 1 unwrapped, such as -1 or items.size(), until
     * computeScroll wraps it.
     */
    int targetIndex;   // Goal
    /**
     * Pixel offset the running scroll starts from; computeScroll adds it to the Scroller's x so
     * the animation continues from where the finger let go.
     */
    int scrollBase;
    /**
     * In drawFrame, 1 reveals the previous page from the left, 4 reveals the next page from the
     * right, and 0 means no transition.
     */
    int direction;     // 1:left->right   4:right->left

    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    private int activePointerId = -1;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * A fling needs more than minFlingDistance pixels of travel and more than minFlingVelocity
     * px/s together; see settle.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int minFlingDistance;
    /**
     * Finger travel accumulated since the drag began, positive to the right; its sign picks the
     * transition direction.
     */
    private float dragOffset;
    private float radius;
    private View.OnClickListener clickListener;
    private OnPageSelectedListener pageListener;
    Scroller scroller;
    private static final Interpolator interpolator = new QuinticEaseOutInterpolator();

    /**
     * Scroller x captured when a touch interrupts a running scroll, so a cancelled touch can
     * resume it; cleared on ACTION_UP.
     */
    private int pendingOffset;
    boolean isAnimating = false;
    boolean isDragging;  //拖动

    public FilterPager(Context context) {
        super(context);
        init();
    }

    public FilterPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFocusable(true);

        Context context = getContext();
        scroller = new Scroller(context, interpolator);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledPagingTouchSlop();
        // Thresholds are dp scaled to pixels: at density 2, a fling needs 800 px/s and 50 px of
        // travel, and corners get a 20 px radius.
        minFlingVelocity = (int) (400 * density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingDistance = (int) (25 * density);
        radius = 10 * density;

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, getResources().getDisplayMetrics()));
        textPaint.setShadowLayer(3, 0, 2, 0x1a000000);

        items = new ArrayList<>();

        // Messages with code 18 go to FilterPagerAutoScrollCallback, which is given this pager.
        handler = new Handler(new FilterPagerAutoScrollCallback(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending code 18 message so it cannot be handled after the view leaves the
        // window.
        handler.removeMessages(18);
    }

    Handler handler;

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            handler.removeMessages(18);
            // Fraction of the width covered. With width 1000, a drag of 400 and dx 600, it runs
            // from 0.4 to 1.0. Leftward scrolls produce negative values, hence the sign flip.
            float offset = (scrollBase + scroller.getCurrX()) * 1f / viewWidth;
            if (offset < 0) {
                offset = -offset;
            }
            drawFrame(currentIndex, offset, direction);
            if (offset > 0.9f) {
                selectedIndex = (targetIndex + items.size()) % items.size();
            }

            ViewCompat.postInvalidateOnAnimation(this);
        } else if (isAnimating) {
            // The listener receives the unwrapped target, so it can be given -1 or items.size()
            // when the pager loops.
            if (pageListener != null && currentIndex != targetIndex) {
                pageListener.onPageSelected(targetIndex);
            }
            // Completion step: wraps the target into range and makes it both the base page and the
            // highlighted page.
            selectedIndex = currentIndex = (targetIndex + items.size()) % items.size();
            scrollBase = 0;
            isAnimating = false;
            if (!isDragging) {
                // Idle again, so code 18 is scheduled two seconds later unless a new drag has
                // started.
                handler.sendEmptyMessageDelayed(18, 2000);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }

        // The buffer reaches the screen only through bgPaint's shader, which clips it to rounded
        // corners of radius.
        canvas.drawRoundRect(bounds, radius, radius, bgPaint);

        if (items.size() > selectedIndex && !TextUtils.isEmpty(items.get(selectedIndex).title)) {
            textPaint.setColor(Color.WHITE);
            canvas.drawText(items.get(selectedIndex).title, ScreenUtils.toPx(20), viewHeight - ScreenUtils.toPx(24), textPaint);
        }

        if (items != null && !items.isEmpty()) {
            // Dots sit near the bottom-right corner. Iterating from the last item places the last
            // item's dot rightmost and item 0 leftmost, each step moving left by _offsetX.
            int _offsetY = ScreenUtils.toPx(24);
            float _radius = ScreenUtils.toPx(6);
            int _offsetX = ScreenUtils.toPx(20);
            int _offsetXTemp = _offsetY;
            for (int i = items.size() - 1; i >= 0; i--) {
                int color = Color.WHITE;
                if (i == selectedIndex) {
                    color = ImageUtils2.resolveColorOr(0xffe75988);
                }
                // textPaint is shared by the title and the dots, so its colour is set before each
                // use.
                textPaint.setColor(color);
                canvas.drawCircle(viewWidth - _offsetXTemp - _radius, viewHeight - _offsetY - _radius, _radius, textPaint);
                _offsetXTemp += _offsetX;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;

        // Recreated at every size change so the buffer matches the view; the shader and the canvas
        // drawFrame uses both point at it.
        buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(buffer);

        shader = new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bgPaint.setShader(shader);

        bounds = new RectF(0, 0, w, h);

        drawFrame(currentIndex, 0f, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With fewer than two pages there is nothing to swipe, and View's own handling applies,
        // including the listener given to super.setOnClickListener.
        if (items.size() < 2) {
            return super.onTouchEvent(ev);
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch stops any running scroll and remembers how far it had got in
                // pendingOffset.
                if (!scroller.isFinished()) {
                    pendingOffset = scroller.getCurrX();
                    scroller.abortAnimation();
                } else {
                    pendingOffset = 0;
                }
                lastX = downX = ev.getX();
                lastY = downY = ev.getY();
                activePointerId = ev.getPointerId(0);
                dragOffset = 0;
                final ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                // A new finger takes over as the active pointer, and lastX restarts from it so the
                // drag does not jump.
                lastX = ev.getX(index);
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(ev);
                final int index = ev.findPointerIndex(activePointerId);
                if (index >= 0 && index < ev.getPointerCount()) {
                    lastX = ev.getX(index);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!isDragging) {
                    int index = ev.findPointerIndex(activePointerId);
                    if (index < 0 || index >= ev.getPointerCount()) {
                        break;
                    }
                    final float x = ev.getX(index);
                    final float xDiff = Math.abs(x - lastX);
                    final float y = ev.getY(index);
                    final float yDiff = Math.abs(y - lastY);
                    if (xDiff > touchSlop) {
                        isDragging = true;
                        handler.removeMessages(18);
                        // lastX is placed one slop past the down point on the side of the move, so
                        // the first drag delta counts only the travel beyond the slop.
                        lastX = x - downX > 0 ? downX + touchSlop : downX - touchSlop;
                        lastY = y;
                    } else if (yDiff > touchSlop * 2) {
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                if (isDragging) {
                    final int index = ev.findPointerIndex(activePointerId);
                    if (index < 0 || index >= ev.getPointerCount()) {
                        break;
                    }
                    final float x = ev.getX(index);
                    final float delta = x - lastX;

                    dragOffset += delta;

                    // A positive offset wipes toward the previous page with direction 1, and a
                    // negative one toward the next page with direction 4. For example, -250 on
                    // width 1000 gives fraction 0.25 with direction 4.
                    int intOffset = (int) dragOffset;
                    if (intOffset > 0) {
                        drawFrame(currentIndex, intOffset * 1f / viewWidth, 1);
                    } else {
                        drawFrame(currentIndex, -intOffset * 1f / viewWidth, 4);
                    }

                    lastX = x;
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (isDragging) {
                    // With zero distance, settle finds dx of zero and only clears isDragging.
                    settle(0, 0);
                } else {
                    if (pendingOffset != 0) {
                        // A cancelled touch that had interrupted a scroll resumes it over the rest
                        // of the width. For example, pendingOffset 300 on width 1000 gives dx 700
                        // and 420 ms.
                        if (Math.abs(pendingOffset) != viewWidth) {
                            scrollBase = pendingOffset;
                            int dx;
                            if (scrollBase > 0) {
                                dx = viewWidth - scrollBase;
                            } else {
                                dx = viewWidth + scrollBase;
                            }
                            if (!isAnimating) {
                                targetIndex = currentIndex;
                                currentIndex = (targetIndex - 1 + items.size()) % items.size();
                                selectedIndex = currentIndex;
                                pendingOffset = 0;
                            }
                            int duration = (int) (Math.abs(dx) * 2f / viewWidth * 300);
                            duration = Math.min(duration, 600);
                            isAnimating = true;
                            scroller.startScroll(0, 0, dx, 0, duration);
                            ViewCompat.postInvalidateOnAnimation(this);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                pendingOffset = 0;

                if (isDragging) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Velocity of the active pointer in pixels per second, capped at
                    // maxFlingVelocity.
                    int initialVelocity = (int) VelocityTrackerCompat.getXVelocity(velocityTracker, activePointerId);

                    final int index = ev.findPointerIndex(activePointerId);
                    if (index < 0 || index >= ev.getPointerCount()) {
                        break;
                    }
                    final float x = ev.getX(index);
                    final int totalDelta = (int) (x - downX);
                    settle(initialVelocity, totalDelta);
                } else if (clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        clickListener = onClickListener;
    }

    public void setOnImageScrollListener(OnPageSelectedListener onImageScrollListener) {
        pageListener = onImageScrollListener;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void addItem(PageItem item, boolean immediate) {
        if (item.bitmap != null) {
            items.add(item);
            if (immediate) {
                // An immediate add jumps straight to the new page with no transition.
                currentIndex = items.size() - 1;
                selectedIndex = targetIndex = currentIndex;
                drawFrame(currentIndex, 0f, 0);
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }

        // Restarts the code 18 timer at one second when two or more pages exist, even if this item
        // was ignored.
        if (items.size() >= 2) {
            handler.removeMessages(18);
            handler.sendEmptyMessageDelayed(18, 1000);
        }
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int index);
    }

    /**
     * Takes the spec size for EXACTLY; otherwise asks for 1000 px capped at the spec size, so
     * AT_MOST 600 gives 600 and an UNSPECIFIED spec of size 0 gives 0.
     */
    private int measureSize(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = 1000;
            if (result > size) {
                result = size;
            }
        }

        return result;
    }

    /**
     * Wraps one step past either end: with 5 pages, -1 maps to 4 and 5 maps to 0. The caller must
     * make sure items is not empty.
     */
    private Bitmap getBitmap(int index) {
        index = (index + items.size()) % items.size();
        return items.get(index).bitmap;
    }

    /**
     * Scales by the larger of the two ratios so the bitmap covers the whole view, then shifts
     * along the overflowing axis to centre it. For a 1000x500 view and a 500x500 bitmap, the scale
     * is 2, the scaled height is 1000, and translateY is 250 - 500 = -250.
     */
    private Matrix computeMatrix(Bitmap bitmap) {
        final Matrix matrix = new Matrix();
        float scaleX = viewWidth * 1f / bitmap.getWidth();
        float scaleY = viewHeight * 1f / bitmap.getHeight();
        if (scaleX > scaleY) {
            float halfHeight = bitmap.getHeight() * scaleX / 2f;
            matrix.setScale(scaleX, scaleX);
            float translateY = viewHeight / 2f - halfHeight;
            if (translateY > 0) {
                translateY = -translateY;
            }
            matrix.postTranslate(0, translateY);
        } else {
            float halfWidth = bitmap.getWidth() * scaleY / 2f;
            matrix.setScale(scaleY, scaleY);
            float translateX = viewWidth / 2f - halfWidth;
            if (translateX > 0) {
                translateX = -translateX;
            }
            matrix.postTranslate(translateX, 0f);
        }
        return matrix;
    }

    /**
     * Paints one frame into the buffer. The page at targetIndex fills the part of the width not
     * yet wiped and the neighbour fills the rest, both drawn unmoved through computeMatrix, so the
     * change is a wipe, not a slide. With width 1000, fraction 0.3 and direction 1, the current
     * page covers x 300 to 1000 and the previous page covers 0 to 300. It writes through the
     * canvas from onSizeChanged and does not invalidate.
     */
    private void drawFrame(int targetIndex, float fraction, int direction) {
        if (items.isEmpty()) {
            return;
        }
        Bitmap bitmap = getBitmap(targetIndex);
        Matrix matrix = computeMatrix(bitmap);

        float maxX = viewWidth * (1f - fraction);
        canvas.save();
        if (direction == 1) {
            // The parameter is reused as the neighbour's index: the previous page for 1, the next
            // page for 4.
            targetIndex--;
            canvas.clipRect(viewWidth - maxX, 0, viewWidth, viewHeight);
        } else if (direction == 4) {
            targetIndex++;
            canvas.clipRect(0, 0, maxX, viewHeight);
        }
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.restore();

        if (direction == 0) {
            return;
        }

        Bitmap targetBitmap = getBitmap(targetIndex);
        matrix = computeMatrix(targetBitmap);
        canvas.save();
        if (direction == 1) {
            canvas.clipRect(0, 0, viewWidth - maxX, viewHeight);
        } else if (direction == 4) {
            canvas.clipRect(maxX, 0, viewWidth, viewHeight);
        }
        canvas.drawBitmap(targetBitmap, matrix, null);
        canvas.restore();
    }

    /**
     * Chooses the target and the remaining scroll. A fling past minFlingDistance follows the
     * velocity sign. Otherwise, travel over a third of the width follows the distance sign, and
     * anything less snaps back with dx = -distance. With width 1000 and a slow drag of 400,
     * direction is 1, dx is 600, the target is currentIndex - 1, and the duration is 600 * 2 /
     * 1000 * 300 = 360 ms, capped at 600 ms.
     */
    private void settle(int velocity, int distance) {
        int targetIndex, dx, direction;
        if (Math.abs(distance) > minFlingDistance && Math.abs(velocity) > minFlingVelocity) {
            if (velocity > 0) {
                direction = 1;
                dx = viewWidth - distance;
                targetIndex = this.currentIndex - 1;
            } else {
                direction = 4;
                dx = -(viewWidth + distance);
                targetIndex = this.currentIndex + 1;
            }
        } else if (Math.abs(distance) > viewWidth / 3f) {
            if (distance > 0) {
                direction = 1;
                dx = viewWidth - distance;
                targetIndex = this.currentIndex - 1;
            } else {
                direction = 4;
                dx = -(viewWidth + distance);
                targetIndex = this.currentIndex + 1;
            }
        } else {
            direction = distance > 0 ? 1 : 4;
            dx = -distance;
            targetIndex = this.currentIndex;
        }
        this.direction = direction;
        this.targetIndex = targetIndex;
        // Nothing is left to scroll, so no Scroller run is started.
        if (dx == 0) {
            isDragging = false;
            return;
        }
        int duration = (int) (Math.abs(dx) * 2f / viewWidth * 300);
        duration = Math.min(duration, 600);

        isDragging = false;
        isAnimating = true;

        // distance becomes the starting offset that computeScroll adds to the Scroller's x.
        scrollBase = distance;

        scroller.startScroll(0, 0, dx, 0, duration);

        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * If the lifted finger was the active one, the other of the first two pointers takes over.
     * lastX moves to that pointer, and the velocity samples are dropped so the switch does not
     * skew the fling speed.
     */
    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }
}
