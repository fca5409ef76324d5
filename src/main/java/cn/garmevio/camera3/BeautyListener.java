/*
 * Relays beauty-panel callbacks into a CameraPageV4. Shape and beauty data changes go to the
 * page's static setters. Selecting a shape also saves the chosen item and can clear an active
 * sticker. Each handler acts on the page given at construction.
 */
package cn.garmevio.camera3;

import androidx.annotation.Nullable;

import cn.garmevio.camera.action.CameraSite;
import cn.garmevio.camera3.beauty.BeautyShapeConfig;
import cn.garmevio.camera3.beauty.data2.ListenerAdapter;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;

import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;

class BeautyListener extends ListenerAdapter {
    final CameraPageV4 page;

    BeautyListener(CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        // The page refreshes its beauty state first, and the site, when one is attached, is told
        // afterwards, so it sees the refreshed state.
        page.refreshBeauty();
        CameraSite site = page.site;
        if (site != null) {
            site.onBeautyRefresh(page.getContext());
        }
    }


    @Override
    public void onShapeChanged(int position, @Nullable ShapeExAdapter.ShapeItem item, IShapeData data) {
        CameraPageV4.setShapeData(page, data);
    }

    @Override
    public void onShapeSelected(@Nullable ShapeExAdapter.ShapeItem item, IShapeData data) {
        CameraPageV4.setShapeData(page, data);
        if (item != null) {
            // A null item still applies the shape data but keeps the previous saved path and
            // stored shape id.
            page.lastSavedPath = item.savedPath;
            BeautyShapeConfig.getInstance(page.getContext()).setShapeId(item.shapeId);
        }
        // With a sticker selected and shape data pending, choosing a shape clears the sticker: the
        // list item is unchecked, the sticker id becomes -1, and the sticker is reset and resumed
        // before the pending count is cleared. Otherwise only focusAreaSize grows by one.
        if (page.isStickerSelected() && page.isShapeDataPending()) {
            page.beautyPanel.shapeList.setItemChecked(false);
            CameraPageV4.updateStickerId(page, -1);
            page.resetSticker();
            page.resumeSticker();
            page.canTakeShot();
            page.clearPendingCount();
        } else {
            page.focusAreaSize++;
        }
        page.showShapeGuideIfNeeded();
    }

    @Override
    public void onBeautyDataChanged(int position, IBeautyData data) {
        CameraPageV4.setBeautyData(page, data);
    }

    @Override
    public void onStateChanged(boolean visible, int type) {
        if (visible) {
            CameraPageV4.setExposureLevel(page, type);
        } else {
            CameraPageV4.exitBeautyGuide(page, type);
        }
    }

    @Override
    public void onValueChanged(int index, int mode) {
        // The super call runs for every mode, but only mode 2 goes on, and handleStickerChange
        // runs only when showShapeGuideIfNeeded returns false.
        super.onValueChanged(index, mode);
        if (mode == 2) {
            if (!page.showShapeGuideIfNeeded()) {
                page.handleStickerChange();
            }
        }
    }
}
