/*
 * Connects the makeup adapter's events to the page and its makeupStore, using the face at
 * FaceTrackCache.faceIndex. Dragging the seek bar shows the tip view and previews progress out of
 * 100. On release, the alpha is saved and the effect redrawn only if the value changed since the
 * drag began. Picking a sub-item loads its page items, selection and group into the store and
 * resets alpha to 80. While an animation runs, the main view's UI stays disabled.
 */
package cn.garmevio.makeup.makeup2;

import android.view.View;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.widget.recycle.RecommendExAdapter;

class MakeupSPageCallback implements Makeup2Adapter.Callback {
    final MakeupSPage page;

    MakeupSPageCallback(MakeupSPage page) {
        this.page = page;
    }

    @Override
    public void onStartTrackingTouch(MySeekBar seekBar) {
        // Remembered so that onStopTrackingTouch can skip work when the drag ends on the starting
        // value.
        page.lastAlpha = page.makeupStore.alphas[FaceTrackCache.faceIndex];
        page.seekTipView.setVisibility(View.VISIBLE);
        page.onSeekProgress(seekBar, seekBar.getProgress(), 100);
    }

    @Override
    public void onProgressChanged(MySeekBar seekBar, int progress) {
        page.onSeekProgress(seekBar, progress, 100);
    }

    @Override
    public void onChildClick(BaseExAdapter.ExItem parent, int recyclePosition, int position) {
        Object tag = ((RecommendExAdapter.ItemInfo) parent).ex;
        if (tag == null || !(tag instanceof MakeupSPage.GroupData)) {
            return;
        }
        MakeupSPage.GroupData partData = (MakeupSPage.GroupData) tag;
        if (partData.items == null) {
            return;
        }
        // Child position 0 maps to no sub-item; positions from 1 map to index position - 1, so
        // position 3 picks items.get(2).
        if (position <= 0) {
            return;
        }
        if (position - 1 >= partData.items.size()) {
            return;
        }
        MakeupSPage.SubItemData data = partData.items.get(position - 1);
        // When the store's group index for this face already equals data.id, nothing changes.
        if (page.makeupStore.groupIndexes[FaceTrackCache.faceIndex] == data.id) {
            return;
        }
        page.modified = true;
        // Every new pick starts at alpha 80, replacing any earlier slider value for this face.
        page.makeupStore.alphas[FaceTrackCache.faceIndex] = 80;
        page.makeupStore.setPageItems(data.pageItems);
        page.makeupStore.setSelectedIndex(data.selectedIndex);
        page.makeupStore.setGroupIndex(data.groupIndex);
        page.makeupStore.setGroupIndex(data.id);
        page.refreshEffect();
    }

    @Override
    public void onAnimEnd(MySeekBar seekBar) {
        page.mainView.setUIEnable(true);
    }

    @Override
    public void onAnimStart(MySeekBar seekBar) {
        page.mainView.setUIEnable(false);
        // Brings the bar in line with the stored alpha for the current face.
        if (seekBar != null) {
            seekBar.setProgress(page.makeupStore.alphas[FaceTrackCache.faceIndex]);
        }
    }

    @Override
    public void onStopTrackingTouch(MySeekBar seekBar) {
        page.seekTipView.setVisibility(View.GONE);
        // An unchanged value leaves the store and the effect as they are.
        if (page.lastAlpha == seekBar.getProgress()) {
            return;
        }
        page.makeupStore.alphas[FaceTrackCache.faceIndex] = seekBar.getProgress();
        page.refreshEffect();
    }

    /**
     * The remaining events need no action from this page.
     */
    @Override
    public void onGroupClick(BaseExAdapter.ExItem parent, int recyclePosition, int position) {

    }

    @Override
    public void onItemClick(AbsAdapter.ItemData parent, int position) {

    }

    @Override
    public void onItemDown(AbsAdapter.ItemData parent, int position) {

    }

    @Override
    public void onGroupDown(BaseExAdapter.ExItem parent, int recyclePosition, int position) {

    }

    @Override
    public void onItemUp(AbsAdapter.ItemData parent, int position) {

    }
}
