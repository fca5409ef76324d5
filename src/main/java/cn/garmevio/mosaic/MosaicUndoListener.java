/*
 * Steps the mosaic page through its history on undo and redo. Each step logs a statistic, takes
 * the previous or next entry from page.history, decodes it into the mosaic view and refreshes the
 * undo state, then restores the selected mosaic type on the new image. The view's input is
 * disabled while the image is swapped. Nothing happens while page.uiEnabled is false or undoCtrl
 * reports no step available.
 */
package cn.garmevio.mosaic;

import android.graphics.Bitmap;

import cn.garmevio.acne.view.UndoPanel;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.MosaicRes;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.widget.recycle.RecommendAdapter;

import my.zaldeZo.R;

class MosaicUndoListener implements UndoPanel.UndoPanelListener {
    final MosaicPage page;

    MosaicUndoListener(MosaicPage page) {
        this.page = page;
    }

    @Override
    public void onUndo() {
        if (page.uiEnabled && page.undoCtrl.canUndo()) {
            MyBeautyStat.onClickByRes(R.string.美颜美图_马赛克页面_主页面_撤销);
            // If the history entry is null or the view is missing, the call ends after the
            // statistic is logged.
            Object o = page.history.previous();
            if (o != null && page.mosaicView != null) {
                page.mosaicView.setUiEnabled(false);
                page.mosaicView.setImage(Utils.DecodeImage(page.getContext(), o, 0, -1, -1, -1));
                page.mosaicView.invalidate();
                page.refreshUndoState();
                // The image was replaced, so the mosaic source is rebuilt. Id 1066816 gets a fresh
                // doodle source from the new output; other items call refreshMosaic.
                if (page.typeReady) {
                    RecommendAdapter.ItemInfo info = (RecommendAdapter.ItemInfo) page.adapter.
                            getItemById(page.selectedId);
                    if (info != null) {
                        if (page.selectedId == 1066816) {
                            Bitmap left = FaceBeautyFilter.applyMosaic(page.mosaicView.getOutBmp());
                            MosaicRes res = (MosaicRes) info.extra;
                            page.mosaicView.setDoodleType(left, res);
                        } else {
                            page.mosaicView.refreshMosaic();
                        }
                    }
                }
                // Input is re-enabled only on this path, since the early exit never disabled it.
                page.mosaicView.setUiEnabled(true);
            }
        }
    }

    @Override
    public void onRedo() {
        if (page.uiEnabled && page.undoCtrl.canRedo()) {
            MyBeautyStat.onClickByRes(R.string.美颜美图_马赛克页面_主页面_重做);
            // Redo mirrors onUndo step for step, reading history.next instead of previous.
            Object o = page.history.next();
            if (o != null && page.mosaicView != null) {
                page.mosaicView.setUiEnabled(false);
                page.mosaicView.setImage(Utils.DecodeImage(page.getContext(), o, 0, -1, -1, -1));
                page.mosaicView.invalidate();
                page.refreshUndoState();
                if (page.typeReady) {
                    RecommendAdapter.ItemInfo info = (RecommendAdapter.ItemInfo) page.adapter.
                            getItemById(page.selectedId);
                    if (info != null) {
                        if (page.selectedId == 1066816) {
                            Bitmap left = FaceBeautyFilter.applyMosaic(page.mosaicView.getOutBmp());
                            MosaicRes res = (MosaicRes) info.extra;
                            page.mosaicView.setDoodleType(left, res);
                        } else {
                            page.mosaicView.refreshMosaic();
                        }
                    }
                }
                page.mosaicView.setUiEnabled(true);
            }
        }
    }

}
