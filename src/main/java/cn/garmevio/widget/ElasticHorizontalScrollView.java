package cn.garmevio.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that gives its child an elastic effect when dragged at the scroll edges.
 *
 */
public class ElasticHorizontalScrollView extends HorizontalScrollView {
    final private int dragFactor = 2;
    private float lastX;
    private View content;
    private Rect originalBounds = new Rect();

    public ElasticHorizontalScrollView(final Context context) {
        super(context);
    }

    public ElasticHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Judge if the content is scrolled to either edge.
     *
     * @return true if is at an edge, false else.
     */
    public boolean isAtScrollEdge() {
        // Needs content set in onFinishInflate. When the child fits the view (maxScrollX <= 0),
        // nothing scrolls and no edge counts.
        int maxScrollX = content.getMeasuredWidth() - getWidth();
        if (maxScrollX <= 0) return false;
        int scrollX = getScrollX();
        return scrollX == 0 || scrollX == maxScrollX;
    }

    /**
     * Judge if content has stretched.
     *
     * @return true if has stretched, false else.
     */
    public boolean hasStretched() {
        return !originalBounds.isEmpty();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0)
            content = getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null) return super.onTouchEvent(event);

        handleElasticTouch(event);
        return super.onTouchEvent(event);
    }

    /**
     * Handle the touch event and make elastic effect if necessary.
     *
     * @param event The specified touch event.
     */
    public void handleElasticTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                // The cast binds before the division. For example, with lastX 107 and currentX
                // 100, the offset is 7 / 2 = 3. It is positive when the finger moves left.
                int offsetX = (int) (lastX - currentX) / dragFactor;
                lastX = currentX;

                if (isAtScrollEdge()) {
                    // The first move at an edge only records the resting bounds and shifts
                    // nothing. Later moves are measured from these bounds.
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                        return;
                    }

                    int newLeft = content.getLeft() - offsetX;
                    // Left and right shift by the same offset, so the width is kept.
                    content.layout(newLeft, content.getTop(), content.getRight() - offsetX, content.getBottom());
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hasStretched())
                    restoreContent();
                break;
        }
    }

    /**
     * Move content to original state.
     */
    public void restoreContent() {
        final TranslateAnimation anim = new TranslateAnimation(content.getLeft(), originalBounds.left, 0, 0);
        anim.setDuration(200);
        content.startAnimation(anim);
        // The layout jumps back at once; the 200 ms animation only plays the move visually.
        content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        // Emptying the bounds marks the content as unstretched, so the next edge drag records the
        // bounds again.
        originalBounds.setEmpty();
    }
}
