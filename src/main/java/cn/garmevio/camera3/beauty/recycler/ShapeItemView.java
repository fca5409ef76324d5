/*
 * Shows one face shape with its parts beside it. onMeasure makes the view exactly currentWidth
 * wide; setItem sets that width at once from the bound item, and animateWidth moves it over 250
 * ms. ShapeExAdapter binds the view through setItem. On a tap it sets the state and scale
 * listeners before it calls animateWidth.
 */
package cn.garmevio.camera3.beauty.recycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One face shape of the shape list: its name in a cell baseWidth wide and, beside it, the list of
 * its parts (container), which is as wide as currentWidth leaves it: none while folded.
 */
public class ShapeItemView extends FrameLayout {
    public interface ItemStateListener {
        void onExpandStart(ShapeItemView view);

        void onExpandEnd(ShapeItemView view);
    }

    public interface ItemScaleListener {
        void onScaleProgress(ShapeItemView view, float progress);
    }

    public interface ItemSelectListener {
        void onItemSelected(int position, int nodePos, ShapeExAdapter.ItemHolder holder);
    }

    final ShapeExAdapterConfig config;
    final TextView titleView;
    final RecyclerView container;
    final ShapeSubAdapter subAdapter;
    ItemStateListener stateListener;
    ItemScaleListener scaleListener;
    ItemSelectListener selectListener;
    final RecyclerView.OnScrollListener scrollListener = new ItemScrollListener(this);
    /**
     * The width that onMeasure uses: baseWidth when the item is bound folded, expandedWidth() when
     * it is bound unfolded.
     */
    int currentWidth;
    boolean animating;
    private ValueAnimator widthAnimator;

    public ShapeItemView(Context context, ShapeExAdapterConfig config) {
        super(context);
        this.config = config;
        currentWidth = config.baseWidth;
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(config.baseWidth, LayoutParams.MATCH_PARENT));
        container = new RecyclerView(context);
        container.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        subAdapter = new ShapeSubAdapter(config);
        subAdapter.clickListener = new SubItemSelectListener(this);
        container.setAdapter(subAdapter);
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        // The list starts with no width, and the left margin of baseWidth keeps it to the right of
        // the title cell.
        lp.leftMargin = config.baseWidth;
        addView(container, lp);
    }

    /** Shows the item: its name, selected or not, its parts unfolded or not. */
    void setItem(ShapeExAdapter.ShapeItem item, boolean selected, boolean expanded) {
        // A recycled view may still be animating for the item it showed before, so that animation
        // is stopped first.
        if (widthAnimator != null) {
            widthAnimator.cancel();
        }
        titleView.setText(item.title);
        titleView.setBackgroundColor(selected ? 0xffe91e63 : 0xff424242);
        subAdapter.setItems(item.subItems);
        // Example at density 2 with three parts: the view is 128 + 3 × 112 = 464 px unfolded, so
        // the list gets 464 − 128 = 336 px; folded, the list gets 0.
        currentWidth = expanded ? expandedWidth() : config.baseWidth;
        ((LayoutParams) container.getLayoutParams()).width = currentWidth - config.baseWidth;
        container.setVisibility(expanded ? VISIBLE : GONE);
        requestLayout();
    }

    private int expandedWidth() {
        // Each part adds one cell of subItemWidth, so the list holds every part; with no parts
        // this is just baseWidth.
        return config.baseWidth + subAdapter.getItemCount() * config.subItemWidth;
    }

    /** Unfolds or folds the parts: the width moves between baseWidth and the parts' width. */
    void animateWidth(boolean expand) {
        if (widthAnimator != null) {
            widthAnimator.cancel();
        }
        // The list is shown before the width grows, so the parts appear as room opens. When
        // folding it is left visible here, and finishLayout is what hides it.
        if (expand) {
            container.setVisibility(VISIBLE);
        }
        // The animation starts from currentWidth, the width last set, not from either end.
        widthAnimator = ValueAnimator.ofInt(currentWidth, expand ? expandedWidth() : config.baseWidth);
        widthAnimator.addUpdateListener(new WidthAnimatorListener(this, config));
        widthAnimator.addListener(new ItemAnimatorListener(this, config));
        widthAnimator.setDuration(250).start();
    }

    /** Folded: the parts' list is put away. */
    void finishLayout() {
        container.setVisibility(GONE);
    }

    void setChangeSubFrCB(ItemStateListener listener) {
        stateListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width spec is ignored, so the WRAP_CONTENT width that ShapeExAdapter gives
        // the view has no effect.
        super.onMeasure(MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
