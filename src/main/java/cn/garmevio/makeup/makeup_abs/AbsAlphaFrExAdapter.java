/*
 * Base for expandable group lists whose selected child can open an alpha frame inside its row's
 * container. On each bind, a container that supports a frame gets the adapter's shared animation
 * callback and seek listener. onChildClick toggles the frame only for the selected child of the
 * selected group and tracks it in alphaFrOpen, while closeAlphaFr hides it before any other
 * selection. The nested item classes carry a group's ids, thumbs and names, where index 0 is the
 * group itself.
 */
package cn.garmevio.makeup.makeup_abs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.recycleview.BaseItemContainer;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import java.util.ArrayList;

/**
 * 可展开分组、带透明度调节框的适配器的基类；数据为{@link AlphaFrExGroupItem}
 */
public abstract class AbsAlphaFrExAdapter extends BaseExAdapter {
    /**
     * 选中项的透明度调节框是否打开
     */
    public boolean alphaFrOpen = false;
    /**
     * These callbacks are built once with this adapter and shared by every container, so animation
     * and seek events from any row come back here.
     */
    private final BaseItemWithAlphaFrContainer.ChangeCallback changeCallback = new AbsAlphaFrExAnimListener(this);
    private final BaseItemWithAlphaFrContainer.SeekBarTrackingListener seekListener = new AbsAlphaFrExSeekBarListener(this);

    public AbsAlphaFrExAdapter(ExtendedAdapterSpacing spc) {
        super(spc);
    }

    /**
     * A row whose container has an alpha frame hands its frame's animation and seek bar here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // super runs first so the row is bound before its container is given the callbacks; the
        // callbacks are set again on every bind because containers are recycled between rows.
        super.onBindViewHolder(holder, position);
        if (holder.itemView instanceof BaseItemWithAlphaFrContainer) {
            BaseItemWithAlphaFrContainer container = (BaseItemWithAlphaFrContainer) holder.itemView;
            container.setChangeCB(changeCallback);
            container.setOnProgressChangeListener(seekListener);
        }
    }

    /**
     * A click on the selected item opens or closes its frame beside it; any other click closes the
     * open frame and selects as usual.
     */
    @Override
    protected void onChildClick(BaseItem view, int groupPos) {
        BaseItemContainer container = (BaseItemContainer) view.getParent();
        // The frame toggles only when all three conditions hold: the row's container supports a
        // frame, the row is the selected group, and the clicked view sits at the adapter's
        // childPos inside that container.
        if (container instanceof BaseItemWithAlphaFrContainer && groupPos == selectedPosition && container.indexOfChild(view) == childPos) {
            // The flag flips before show or hide, so clicking twice quickly reverses the frame.
            alphaFrOpen = !alphaFrOpen;
            if (alphaFrOpen) {
                ((BaseItemWithAlphaFrContainer) container).show(childPos);
            } else {
                ((BaseItemWithAlphaFrContainer) container).hide();
            }
            return;
        }
        // Any other child click, including a click in a row without frame support, first closes
        // the open frame and then lets the base adapter select.
        closeAlphaFr();
        super.onChildClick(view, groupPos);
    }

    /**
     * 关闭当前打开的透明度调节框
     */
    public void closeAlphaFr() {
        if (alphaFrOpen) {
            alphaFrOpen = false;
            // The flag is cleared even when the selected row is off screen and nothing can be
            // hidden.
            View view = recyclerView != null ? findChildByPosition(selectedPosition) : null;
            if (view instanceof BaseItemWithAlphaFrContainer) {
                ((BaseItemWithAlphaFrContainer) view).hide();
            }
        }
    }

    /**
     * 打开过程中每帧调用：把item滚到列表左边targetLeftMargin处，percent为1时到位
     */
    protected void expandItem(View item, float percent) {
        if (recyclerView != null) {
            int[] location = new int[2];
            item.getLocationOnScreen(location);
            // Example: the item is at screen x 300, the list's left is 20 and targetLeftMargin is
            // 30, so dx is 250, and percent 0.4 scrolls 100. dx is measured again every frame, so
            // percent 1 covers the rest. layoutConfig must be an AbsAlphaFrConfig or the cast
            // throws.
            int dx = location[0] - recyclerView.getLeft() - ((AbsAlphaFrConfig) layoutConfig).targetLeftMargin;
            recyclerView.scrollBy((int) (dx * percent), 0);
        }
    }

    /**
     * 收起过程中每帧调用：把item滚回中间
     */
    protected void onItemCollapse(View item) {
        // Closing scrolls the item back with a smooth scroll rather than the stepwise scroll that
        // expandItem uses.
        smoothScrollToCenter(item);
    }

    /**
     * 一个分组：ids[0]、thumbs[0]、names[0]为分组本身，其后为组内各项
     */
    public static class AlphaFrExGroupItem extends ExItem {
        public int[] ids;
        public Object[] thumbs;
        public String[] names;
        /**
         * 分组对应的素材
         */
        public Object resData;
        /**
         * 分组的遮罩色
         */
        public int style;
        public RecommendExAdapter.ItemInfo.Style mode = RecommendExAdapter.ItemInfo.Style.NORMAL;
        public boolean unlocked;

        /**
         * ids also become the childIds that the adapter finds items by.
         */
        public void setData(int[] ids, Object[] thumbs, String[] names, Object resData) {
            // ids and childIds become the same array, so a later change to one is seen through the
            // other.
            this.ids = childIds = ids;
            this.thumbs = thumbs;
            this.names = names;
            this.resData = resData;
        }
    }

    /**
     * 列表头（下载更多）：thumbs为推荐素材的缩略图，value为显示的数字
     */
    public static class AlphaFrExHeaderItem extends AlphaFrExGroupItem {
        /**
         * The header's setData overloads leave ids, and so childIds, as they were.
         */
        public int value;
        public ArrayList<RecommendRes> recoItems;

        public void setData(Object[] thumbs, String[] names, int value) {
            this.thumbs = thumbs;
            this.names = names;
            this.value = value;
        }

        public void setData(Object[] thumbs) {
            this.thumbs = thumbs;
        }
    }

    /**
     * 无妆项
     */
    public static class AlphaFrExAddItem extends AlphaFrExGroupItem {
    }

    /**
     * 推荐项：value为背景色
     */
    public static class AlphaFrExRecoItem extends AlphaFrExGroupItem {
        public int value;
        public ArrayList<RecommendRes> recoItems;

        public void setData(int[] ids, Object[] thumbs, String[] names, int bkColor) {
            // The Object cast picks the group's four-argument setData, so the ids also become
            // childIds, and resData is null for a recommended item.
            setData(ids, thumbs, names, (Object) null);
            value = bkColor;
        }
    }

    /**
     * The adapter's seek and animation callbacks are meant to end up on this listener, along with
     * the base group events.
     */
    public interface AbsAlphaFrExListener extends ExAdapterListener {
        void onProgressChanged(MySeekBar seekBar, int progress);

        void onStartTrackingTouch(MySeekBar seekBar);

        void onStopTrackingTouch(MySeekBar seekBar);

        void onAnimationStarted(MySeekBar seekBar);

        void onAnimationFinished(MySeekBar seekBar);
    }
}
