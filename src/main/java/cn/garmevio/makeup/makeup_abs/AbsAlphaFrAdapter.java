/*
 * Runs a horizontal list of alpha items where clicking an unselected item selects it and clicking
 * the selected item opens or closes its alpha frame. onCreateViewHolder gives each item the
 * adapter's shared seek and update listeners, and onBindViewHolder syncs each item with
 * selectedPosition. The alphaFrOpen flag is shared by onClick and closeAlphaFr and always
 * describes the frame of the selected row. Each frame of the open animation calls onItemExpand to
 * scroll that item toward targetLeftMargin, and closing calls onItemCollapse to centre it again.
 */
package cn.garmevio.makeup.makeup_abs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.recycleview.BaseAdapter;

/**
 * 以{@link BaseAlphaFrItem}为item的适配器：点击未选中的item选中它，再次点击已选中的item开关其透明度调节框。
 * 调节框打开时列表冻结；滑块与动画事件交给{@link AbsAlphaFrListener}。
 * layoutConfig需为{@link AbsAlphaFrConfig}。
 */
public abstract class AbsAlphaFrAdapter extends AbsDragAdapter {
    /**
     * 选中项的透明度调节框是否打开
     */
    public boolean alphaFrOpen = false;
    /**
     * One seek listener and one update listener serve the whole adapter; both are built with this
     * adapter and are set on every item that onCreateViewHolder creates, so events from any item
     * come back here.
     */
    private final BaseAlphaFrItem.AlphaFrSeekListener seekListener = new AbsAlphaFrSeekBarListener(this);
    private final BaseAlphaFrItem.AlphaFrUpdateListener updateListener = new AbsAlphaFrAnimListener(this);

    public AbsAlphaFrAdapter(AdapterSpacing layoutConfig) {
        super(layoutConfig);
    }

    protected abstract BaseAlphaFrItem createAlphaFrItem(Context context);

    @Override
    public int getItemViewType(int position) {
        // Every position gets this one type, so as long as no subclass overrides this method,
        // onCreateViewHolder always takes the item branch.
        return 1 << 28;
    }

    /**
     * Builds the alpha item for view type 1 << 28 and returns null for every other type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1 << 28) {
            return null;
        }
        BaseAlphaFrItem item = createAlphaFrItem(parent.getContext());
        item.seekListener = seekListener;
        item.updateListener = updateListener;
        // The WRAP_CONTENT width is only a request, because the item's onMeasure forces its own
        // curWidth; the height comes from the config.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutConfig.itemHeight));
        return new BaseAdapter.ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1 << 28) {
            BaseAlphaFrItem item = (BaseAlphaFrItem) holder.itemView;
            item.contentView.setData(items.get(position), position);
            item.setTag(position);
            // A recycled view may still carry an open frame from another row, so an unselected row
            // drops it at once with resetAlphaFr instead of animating it closed.
            if (selectedPosition == position) {
                item.contentView.onSelected();
            } else {
                item.contentView.onUnSelected();
                item.resetAlphaFr();
            }
            item.setOnTouchListener(touchListener);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * A click on the selected item opens or closes its frame; any other click closes the open frame
     * and selects as usual.
     */
    @Override
    protected void onClick(View view) {
        if (view instanceof BaseAlphaFrItem) {
            BaseAlphaFrItem item = (BaseAlphaFrItem) view;
            if (getPositionOf(view) == selectedPosition) {
                // The flag flips before the animation starts, so a second click while the frame is
                // opening closes it from whatever width it has reached.
                alphaFrOpen = !alphaFrOpen;
                if (alphaFrOpen) {
                    item.openAlphaFr();
                } else {
                    item.closeAlphaFr();
                }
                return;
            }
            // Selecting a different item lets its content view handle the click first; then the
            // old selection's frame closes and the base adapter moves the selection.
            item.contentView.onClick();
        }
        // Views that are not alpha items also reach this line, so any click that does not toggle
        // the selected frame closes an open one.
        closeAlphaFr();
        super.onClick(view);
    }

    /**
     * 关闭当前打开的透明度调节框
     */
    public void closeAlphaFr() {
        if (alphaFrOpen) {
            // The flag is cleared even when the selected row has no view on screen; in that case
            // no close animation runs.
            alphaFrOpen = false;
            View view = recyclerView != null ? findChildByPosition(selectedPosition) : null;
            if (view instanceof BaseAlphaFrItem) {
                ((BaseAlphaFrItem) view).closeAlphaFr();
            }
        }
    }

    /**
     * 打开过程中每帧调用：把item滚到列表左边targetLeftMargin处，percent为1时到位
     */
    protected void onItemExpand(View item, float percent) {
        if (recyclerView != null) {
            int[] location = new int[2];
            item.getLocationOnScreen(location);
            // Example: the item is at screen x 400, the list's left is 0 and targetLeftMargin is
            // 40, so dx is 360 and percent 0.5 scrolls 180. Because dx is measured again on every
            // frame, the remaining distance shrinks, and percent 1 scrolls the rest. The cast
            // requires layoutConfig to be an AbsAlphaFrConfig.
            int dx = location[0] - recyclerView.getLeft() - ((AbsAlphaFrConfig) layoutConfig).targetLeftMargin;
            recyclerView.scrollBy((int) (dx * percent), 0);
        }
    }

    /**
     * 收起过程中每帧调用：把item滚回中间
     */
    protected void onItemCollapse(View item) {
        smoothScrollToCenter(item);
    }

    public interface AbsAlphaFrListener extends ItemListener {
        void onProgressChanged(MySeekBar seekBar, int progress);

        void onStartTrackingTouch(MySeekBar seekBar);

        void onStopTrackingTouch(MySeekBar seekBar);

        /**
         * @param open whether the frame is opening (true) or closing
         */
        void onAnimationStarted(MySeekBar seekBar, boolean open);

        void onAnimationFinished(MySeekBar seekBar, boolean open);

        /**
         * Each frame of the animation: the item's x on screen moving to its end place.
         */
        void onItemScroll(View item, float x, float percent, boolean open);
    }
}
