package cn.garmevio.camera3.beauty.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.garmevio.recycleview.AdapterSpacing;

/**
 * The sizes of the face shape list: each shape item is baseWidth wide when folded and grows by
 * subItemWidth for each of its sub items when it unfolds.
 */
public class ShapeExAdapterConfig extends AdapterSpacing {
    public int baseWidth;
    public int subItemWidth;
    private final float density;

    public ShapeExAdapterConfig(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        prepare();
    }

    @Override
    public void prepare() {
        baseWidth = (int) (64 * density);
        subItemWidth = (int) (56 * density);
        itemWidth = baseWidth;
        itemHeight = (int) (72 * density);
        itemSpacing = (int) (4 * density);
        startMargin = itemWidth / 2;
    }

    @Override
    public void release() {
    }

    /**
     * A horizontal layout manager whose scrolling can be turned off (the list is locked while no
     * item animates).
     */
    public static class MLinearLayoutManager extends LinearLayoutManager {
        private boolean scrollEnabled = true;

        public MLinearLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        public void setScrollEnabled(boolean enabled) {
            scrollEnabled = enabled;
        }

        @Override
        public boolean canScrollHorizontally() {
            return scrollEnabled && super.canScrollHorizontally();
        }
    }
}
