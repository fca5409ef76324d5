/*
 * Backs a RecyclerView of BgmCircleView rows with the shared StyleManager singleton, which holds
 * the item list, the selection and the lookups by type id, while the adapter mutates it and sends
 * the matching RecyclerView notifications. A click goes from onClick, through the clickEnabled
 * check and the 500 ms gap check, into handleItemClick. That method asks the listener, changes the
 * selection, reports it and posts refreshRunnable on the main thread. Outside callers insert,
 * update or remove items by type id through refreshItem, selectBgmAndNotify, notifyItemUpdated,
 * addDefaultBgm and removeBgm. After release clears context and bgmManager, the null-guarded
 * methods return null or zero.
 */
package cn.garmevio.camera3.ui.bgm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.camera3.mgr.StyleManager;
import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.dynamicSticker.newSticker.MyHolder;

import my.zaldeZo.R;

public class BaseBgmAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    protected Context context;
    protected StyleManager bgmManager;
    protected boolean clickEnabled = true;
    protected BgmSelectionListener listener;

    /**
     * Set when addDefaultBgm inserts a type -8 item or the subclass's addVideoBgm inserts one;
     * cleared whenever removeBgm is handed a type -8 item, even one that is not in the list.
     */
    protected boolean defaultItemAdded = false;
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView; while it is
     * null, refreshes are posted through handler instead.
     */
    protected RecyclerView recyclerView;

    /**
     * Shared with BgmAdapterV2, which sets it to 0 so a programmatic click passes the gap check.
     */
    protected long lastClickTime = 0;

    protected Handler handler;

    /**
     * Sets includeHidden on the shared StyleManager, a setting every holder of the singleton sees.
     * Also binds a main-looper handler used for refreshes while the adapter is detached.
     */
    public BaseBgmAdapter(Context c) {
        context = c;
        bgmManager = StyleManager.getInstance();
        bgmManager.setIncludeHidden(true);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true only when more than 500 ms have passed since the previous call, and stores the
     * current time on every call, so a blocked click still restarts the window. For example,
     * clicks at t, t+300 and t+700 give true, false, false (the gaps are 300 and 400), and a click
     * at t+1300 gives true again.
     */
    private boolean isRapidClick() {
        long cur = System.currentTimeMillis();
        boolean ret = cur - lastClickTime > 500;
        lastClickTime = cur;
        return ret;
    }

    /**
     * A single Runnable instance, so calling removeCallbacks before each post drops a refresh that
     * is still pending and leaves at most one queued.
     */
    protected Runnable refreshRunnable = new BaseBgmAdapterRefresher(this);

    /**
     * Finds the row by the item's type id. A missing item is inserted only when defaultIfNotFound
     * is true, and addDefaultBgm accepts only types -8 and -10. A found item is rewritten in place
     * through notifyItemUpdated. The item itself is returned even when nothing was inserted.
     */
    public ResourceItem refreshItem(ResourceItem item, boolean defaultIfNotFound, boolean notify) {
        if (item == null || bgmManager == null) {
            return null;
        }
        int index = bgmManager.indexOfId(context, item.getType());
        if (index == -1) {
            if (defaultIfNotFound) {
                addDefaultBgm(item, notify);
            }
        } else {
            notifyItemUpdated(item, notify);
        }
        return item;
    }

    public ResourceItem refreshItemAll(ResourceItem item) {
        return refreshItem(item, true, true);
    }

    /**
     * Returns without any change for a null item, a negative index, a released adapter or a
     * listener that reports busy.
     */
    protected void handleItemClick(final ResourceItem item, int index) {
        if (item == null || index < 0 || bgmManager == null) {
            return;
        }

        if (listener != null && listener.isBusy()) {
            return;
        }

        // When selectIndex returns index itself, the row counts as already selected, and only loop
        // items report onItemReselected. Otherwise loop items are flagged as having music before
        // onItemSelected is called.
        if (bgmManager.selectIndex(context, index) != index) {
            if (item.isLoop()) {
                item.setHasMusic(true);
            }

            if (listener != null) {
                listener.onItemSelected(item);
            }

            // The refresh is posted instead of run here, so it runs after this click finishes. It
            // goes through the list while attached, otherwise through handler, which is recreated
            // if it is missing.
            if (recyclerView != null) {
                recyclerView.removeCallbacks(refreshRunnable);
                recyclerView.post(refreshRunnable);
            } else {
                if (handler != null) {
                    handler.removeCallbacks(refreshRunnable);
                    handler.post(refreshRunnable);
                } else {
                    handler = new Handler(Looper.getMainLooper());
                    handler.post(refreshRunnable);
                }
            }
        } else if (item.isLoop()) {
            if (listener != null) {
                listener.onItemReselected(item);
            }
        }
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Resets the manager before dropping the references. Afterwards getItemCount returns 0 and the
     * guarded methods return null.
     */
    public void release() {
        bgmManager.reset();
        context = null;
        bgmManager = null;
    }

    @Override
    public int getItemCount() {
        return bgmManager != null ? bgmManager.getCount(context) : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag stores the bind position that onClick reads back as the index, so rows must be
        // rebound after inserts and removals; the full notifyDataSetChanged calls in those methods
        // do this.
        if (holder instanceof MyHolder) {
            View view = ((MyHolder) holder).getItemView();
            BgmCircleView circle = (BgmCircleView) view;
            circle.setTag(position);
            circle.setOnClickListener(this);

            ResourceItem item = bgmManager.getItemAt(context, position);
            if (item != null) {
                circle.setThumb(item.getThumb());
                circle.setText(item.getName());
                circle.setIsSelected(item.isEnabled());
                circle.setThumbDegree(item.getVolume());
                // Only enabled items whose type is not 0 get automatic thumb updates; the thumb
                // angle comes from the item's volume.
                circle.setThumbAutoUpdate(item.isEnabled() && item.getType() != 0);
                circle.setIsClip(item.hasMusic());
                // The base class always shows info state 1; BgmAdapterV2 overwrites it with each
                // StickerItem's count.
                circle.setInfoState(1);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BgmCircleView circle = new BgmCircleView(parent.getContext());
        circle.setId(R.id.bgm_circle_view);
        // The width is 128 units on a 720 baseline, scaled by ScreenAdapter; the height fills the
        // list.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ScreenAdapter.scaleFor720(128), ViewGroup.LayoutParams.MATCH_PARENT);
        circle.setLayoutParams(lp);
        return new MyHolder(circle);
    }

    @Override
    public void onClick(View view) {
        if (!clickEnabled) {
            return;
        }

        // 过滤快速点击
        if (!isRapidClick()) {
            return;
        }

        if (view instanceof BgmCircleView) {
            // The tag is the position from the last bind, so it matches the manager's index only
            // while the rows are up to date.
            int index = (int) ((BgmCircleView) view).getTag();
            ResourceItem item = bgmManager.getItemAt(context, index);
            handleItemClick(item, index);
        }
    }

    public ResourceItem getSelectedBgmInfo() {
        // Reads the row at the manager's selected index, so it returns null after release.
        return bgmManager != null ? bgmManager.getItemAt(context, bgmManager.getSelectedIndex()) : null;
    }

    public boolean isDefaultItemAdded() {
        return defaultItemAdded;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Finds the row by type id and lets updateItem write the item there with its enabled flag.
     * updateItem returns the row the item ends up at. With notify set, both rows are redrawn when
     * they differ; for example, moving from 3 to 1 notifies 1 and then 3, while an unmoved item is
     * notified once.
     */
    public ResourceItem notifyItemUpdated(ResourceItem item, boolean notify) {
        if (item == null || bgmManager == null) {
            return null;
        }
        int index = bgmManager.indexOfId(context, item.getType());
        int newIndex = bgmManager.updateItem(context, item, index, item.isEnabled());
        if (notify) {
            if (newIndex != index) {
                notifyItemChanged(newIndex);
            }
            notifyItemChanged(index);
        }
        return item;
    }

    public ResourceItem removeBgmNotify(ResourceItem item) {
        return removeBgm(item, true);
    }

    /**
     * Removes the row matching the item's type id. If that row was the selected one, selection
     * falls back to row 0; for example, with row 2 selected, removing row 2 selects row 0. An item
     * that is not found leaves the list unchanged but is still returned.
     */
    public ResourceItem removeBgm(ResourceItem item, boolean notify) {
        if (item == null || bgmManager == null) {
            return null;
        }

        int id = item.getType();
        int index = bgmManager.indexOfId(context, id);
        int selectedIndex = bgmManager.getSelectedIndex();

        if (id == -8) {
            defaultItemAdded = false;
        }

        if (index >= 0) {
            if (index == selectedIndex) {
                bgmManager.removeItemAt(context, index);
                bgmManager.selectIndex(context, 0);

                if (notify) {
                    notifyDataSetChanged();
                }
            } else {
                bgmManager.removeItemAt(context, index);

                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        return item;
    }

    public ResourceItem selectBgm(ResourceItem item) {
        return selectBgmAndNotify(item, true, true);
    }

    /**
     * Inserts only types -8 and -10 and returns null for any other type. Type -8 goes to the slot
     * of an existing -8, or else right after the -12 row. Type -10 goes right after the -8 row, or
     * right after -12 if there is no -8. For example, with -12 at 0 and -8 at 1, a -10 item goes
     * to 2; if indexOfId gives -1 for both, the insert goes to 0.
     */
    public ResourceItem addDefaultBgm(ResourceItem item, boolean notify) {
        if (item == null || bgmManager == null) {
            return null;
        }

        int indexOfAudio = bgmManager.indexOfId(context, -12);
        int indexOfCommonMusic = bgmManager.indexOfId(context, -8);
        if (item.getType() == -8) {
            int index = indexOfCommonMusic < 0 ? (indexOfAudio + 1) : indexOfCommonMusic;
            bgmManager.insertItem(context, item, index, item.isEnabled());
            defaultItemAdded = true;
            if (notify) {
                notifyDataSetChanged();
            }
            return item;
        }

        if (item.getType() == -10) {
            int index = indexOfCommonMusic < 0 ? (indexOfAudio + 1) : indexOfCommonMusic + 1;
            bgmManager.insertItem(context, item, index, item.isEnabled());
            if (notify) {
                notifyDataSetChanged();
            }
            return item;
        }

        return null;
    }

    /**
     * Behaves like refreshItem with defaultIfNotFound set to true. A false updateIfFound leaves an
     * item that is already present untouched.
     */
    public ResourceItem selectBgmAndNotify(ResourceItem item, boolean updateIfFound, boolean notify) {
        if (item == null || bgmManager == null) {
            return null;
        }

        int index = bgmManager.indexOfId(context, item.getType());
        if (index == -1) {
            addDefaultBgm(item, notify);
        } else if (updateIfFound) {
            notifyItemUpdated(item, notify);
        }
        return item;
    }

    /**
     * isBusy vetoes clicks, and onNoneSelected is fired by BgmAdapterV2 for type -12 rows.
     */
    public interface BgmSelectionListener {
        void onItemSelected(ResourceItem item);

        void onItemReselected(ResourceItem item);

        boolean isBusy();

        void onNoneSelected();
    }
}
