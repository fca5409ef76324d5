/*
 * Lays out a list item as its content view on the left and, once opened, an alpha frame on the
 * right that holds a seek bar. The frame is created on first open, and one ValueAnimator of 300 ms
 * runs between baseWidth and the screen width, with forward telling its listeners the direction.
 * Whatever changes curWidth sets the item's width, because onMeasure measures the item at exactly
 * curWidth. resetAlphaFr throws the frame away without animating, so a recycled item can start
 * clean.
 */
package cn.garmevio.makeup.makeup_abs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * 带透明度调节框的item：左边是item本身（{@link #createItemView()}），打开时在右边展开一个带滑块的框
 * （{@link #createAlphaFrLayout()}）。宽度由{@link #curWidth}决定，动画从{@link #baseWidth}展开到整屏。
 */
public abstract class BaseAlphaFrItem extends LinearLayout {
    protected AdapterSpacing layoutConfig;
    protected BaseItemWithAlphaFrMode contentView;
    protected FrameLayout alphaFrame;
    protected MySeekBar seekBar;
    protected MySeekBar.SeekBarListener seekListener;
    protected AlphaFrUpdateListener updateListener;
    protected int baseWidth;
    /**
     * The width used in onMeasure; it starts at the item width and is where each new animation
     * begins.
     */
    protected int curWidth;
    /**
     * true while the frame opens, false while it closes.
     */
    protected boolean forward;
    protected ValueAnimator animator;
    RecyclerView.OnScrollListener scrollListener = new AlphaFrItemScrollListener(this);

    public BaseAlphaFrItem(Context context, AdapterSpacing layoutConfig) {
        super(context);
        this.layoutConfig = layoutConfig;
        contentView = createItemView();
        addView(contentView, new LinearLayout.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight));
        // Closed width and start width are both the item width from the config.
        baseWidth = curWidth = layoutConfig.itemWidth;
        animator = new ValueAnimator();
        // The update and lifecycle listeners get every frame and the start and end of both opening
        // and closing, because the same animator is reused for each direction.
        animator.setDuration(300);
        animator.addUpdateListener(new AlphaFrItemUpdateListener(this));
        animator.addListener(new AlphaFrItemAnimListener(this));
    }

    protected abstract BaseItemWithAlphaFrMode createItemView();

    /**
     * The frame shown right of the item; its first MySeekBar child becomes {@link #seekBar}.
     */
    protected abstract FrameLayout createAlphaFrLayout();

    /**
     * Opens the frame over the rest of the screen right of the item.
     */
    public void openAlphaFr() {
        if (alphaFrame == null) {
            alphaFrame = createAlphaFrLayout();
            // If no frame is supplied, nothing opens and alphaFrame stays null, so the next open
            // tries to create it again.
            if (alphaFrame == null) {
                return;
            }
            // Only the first MySeekBar child gets seekListener, so the adapter must set
            // seekListener before the first open.
            seekBar = null;
            for (int i = 0; i < alphaFrame.getChildCount(); i++) {
                if (alphaFrame.getChildAt(i) instanceof MySeekBar) {
                    seekBar = (MySeekBar) alphaFrame.getChildAt(i);
                    seekBar.setOnProgressChangeListener(seekListener);
                    break;
                }
            }
            // The frame is added with zero width, so only the widths the animation reaches can
            // show it.
            addView(alphaFrame, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        forward = true;
        contentView.onShow();
        // Cancelling first lets an open that starts during a close begin from the current curWidth
        // rather than jumping.
        animator.cancel();
        // Example: with an item width of 200 and a screen width of 1080, a fresh open animates
        // from 200 to 1080.
        animator.setIntValues(curWidth, ScreenUtils.screenWidth);
        animator.start();
    }

    public void closeAlphaFr() {
        if (alphaFrame == null) {
            return;
        }
        forward = false;
        contentView.onHide();
        animator.cancel();
        // The frame stays attached after closing, so the next open reuses it and its seek bar.
        animator.setIntValues(curWidth, baseWidth);
        animator.start();
    }

    /**
     * Drops the frame at once, without animation (a recycled item bound to another row).
     */
    public void resetAlphaFr() {
        if (alphaFrame == null) {
            return;
        }
        animator.cancel();
        // The frame is removed and nulled, so the next open builds a fresh frame and finds its
        // seek bar again.
        removeView(alphaFrame);
        alphaFrame = null;
        forward = false;
        curWidth = baseWidth;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.leftMargin = params.rightMargin = 0;
        contentView.setLayoutParams(params);
        contentView.onHide();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width spec is ignored; only curWidth decides the width.
        super.onMeasure(MeasureSpec.makeMeasureSpec(curWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public interface AlphaFrUpdateListener {
        /**
         * @param item    the item view
         * @param percent animated fraction
         * @param forward true while opening
         */
        void onUpdate(View item, float percent, boolean forward);
    }

    public interface AlphaFrSeekListener extends MySeekBar.SeekBarListener {
        void onAnimationFinished(MySeekBar seekBar);

        void onAnimationStarted(MySeekBar seekBar);
    }
}
