/*
 * Shows one page of stickers as a five-column grid, filled from the StickerMgr singleton's items
 * for the page number given at construction. Each instance registers with the manager as an item
 * listener in its constructor and stays registered until release() is called. Every add, remove,
 * update or select callback redraws a single grid cell.
 */
package cn.garmevio.live.sticker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.camera3.ui.decoration.StickerItemDecoration;

import java.util.ArrayList;

/**
 * getIndex() gives the manager this view's page number, so callbacks can be matched to the page
 * they concern.
 */
public class StickerPagerView extends FrameLayout implements StickerMgr.StickerItemListener {
    private RecyclerView recyclerView;
    private StickerAdapter adapter;

    private int index;

    public StickerPagerView(@NonNull Context context, int index) {
        super(context);
        this.index = index;
        StickerMgr.getInstance().addItemListener(this);
        initViews(context);
    }

    private void initViews(Context context) {
        recyclerView = new RecyclerView(context);
        // Change animations are disabled and the change duration is zero, so notifyItemChanged
        // redraws a cell in place without a crossfade. The cast relies on the default item
        // animator being a SimpleItemAnimator.
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.addItemDecoration(new StickerItemDecoration());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);

        adapter = new StickerAdapter();
        ArrayList<ResourceItem> list = StickerMgr.getInstance().getPageItems(index);
        adapter.setItems(list);
        recyclerView.setAdapter(adapter);
    }

    private void refreshSticker(int realIndex) {
        // The manager converts the global sticker index into this page's adapter position, so only
        // that one cell is rebound.
        int position = StickerMgr.getInstance().getPositionInPage(realIndex, index);
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Replaces the whole item list with the manager's current items for this page.
     */
    public void reloadData() {
        ArrayList<ResourceItem> list = StickerMgr.getInstance().getPageItems(index);
        adapter.setItems(list);
    }

    @Override
    public void onItemUpdated(int index) {
        refreshSticker(index);
    }

    @Override
    public void onItemAdded(int index) {
        refreshSticker(index);
    }

    @Override
    public void onItemRemoved(int index) {
        refreshSticker(index);
    }

    @Override
    public void onItemSelected(int index) {
        refreshSticker(index);
    }

    @Override
    public int getIndex() {
        return index;
    }

    /**
     * Must be called after construction, because the adapter only exists once initViews has run.
     */
    public void setStickerDataHelper(StickerMgr.StickerDataHelper listener) {
        adapter.setListener(listener);
    }

    /**
     * Unregisters from the manager so the singleton no longer keeps a reference to this view. It
     * also detaches the adapter's helper.
     */
    public void release() {
        adapter.setListener(null);
        StickerMgr.getInstance().removeItemListener(this);
    }
}
