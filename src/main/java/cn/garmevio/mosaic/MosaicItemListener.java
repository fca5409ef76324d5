/*
 * Handles taps on items of the mosaic type list. When rubber mode is on and the tapped item is
 * already selected, its type is first reapplied to the view, and the modes are marked for reset if
 * rubber or paint was on. If the UI is enabled and a different item was tapped, the selection
 * moves to it, its icon is decoded and shown, and the view gets its doodle source or mosaic type.
 * The reset then turns both modes off and restores the paint size.
 */
package cn.garmevio.mosaic;

import android.graphics.Bitmap;

import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.resource.MosaicRes;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.recycle.RecommendAdapter;

class MosaicItemListener implements AbsAdapter.ItemListener {
    final MosaicPage page;

    MosaicItemListener(MosaicPage page) {
        this.page = page;
    }

    @Override
    public void onItemPressed(AbsAdapter.ItemData item, int position) {
    }

    @Override
    public void onItemClick(AbsAdapter.ItemData item, int position) {
        boolean finish = false;
        RecommendAdapter.ItemInfo itemInfo = (RecommendAdapter.ItemInfo) item;

        if (page.rubberOn) {
            // Id 1066816 carries a MosaicRes extra and needs a doodle source built from the
            // current output. Other items carry an int[] whose element 0 is the icon and element 1
            // the mosaic type.
            if (page.selectedId == 1066816 && itemInfo.id == 1066816) {
                Bitmap origin = page.mosaicView.getOutBmp();
                Bitmap left = FaceBeautyFilter.applyMosaic(origin);
                page.mosaicView.setDoodleType(left, (MosaicRes) itemInfo.extra);
            } else {
                if (page.selectedId == itemInfo.id) {
                    page.mosaicView.setMosaicType(((int[]) itemInfo.extra)[1]);
                    page.mosaicView.refreshMosaic();
                }
            }
            finish = true;
        } else if (page.paintOn) {
            finish = true;
        }

        if (page.uiEnabled && page.selectedId != itemInfo.id) {
            page.adapter.clearSelection();
            Bitmap icon = null;
            // The sub icon is cleared (icon is still null here) before selectedId changes.
            page.subIconView.setCircleIcon(icon);
            page.selectedId = itemInfo.id;
            if (page.selectedId == 1066816) {
                icon = Utils.DecodeImage(page.getContext(), ((MosaicRes) itemInfo.extra).m_icon, 0, -1, -1, -1);
                if (icon != null) {
                    // The decoded icon is scaled to 34 real pixels square for the main circle
                    // icon, while updateIcon gets the unscaled bitmap.
                    page.mainIconView.setCircleIcon(BitmapScaler.scale(icon, ScreenUtils.getRealPixel(34), ScreenUtils.getRealPixel(34), 512, 0, Bitmap.Config.ARGB_8888));
                    page.updateIcon(icon, true);
                }
                Bitmap origin = page.mosaicView.getOutBmp();
                Bitmap left = FaceBeautyFilter.applyMosaic(origin);
                page.mosaicView.setDoodleType(left, (MosaicRes) itemInfo.extra);
            } else {
                icon = Utils.DecodeImage(page.getContext(), ((int[]) itemInfo.extra)[0], 0, -1, -1, -1);
                if (icon != null) {
                    page.mainIconView.setCircleIcon(BitmapScaler.scale(icon, ScreenUtils.getRealPixel(34), ScreenUtils.getRealPixel(34), 512, 0, Bitmap.Config.ARGB_8888));
                    page.updateIcon(icon, true);
                }
                page.mosaicView.setMosaicType(((int[]) itemInfo.extra)[1]);
            }
        }

        // The reset runs whenever rubber or paint was on, even if the tap changed nothing else,
        // and it also sets uiEnabled to true.
        if (finish) {
            page.rubberOn = false;
            page.updateModeIcons(false, false);
            page.updateButtons(page.rubberSelected, page.rubberOn);
            page.mosaicView.setRubberMode(page.rubberOn);
            page.setDrawPaintSize(page.paintSize);
            page.mosaicView.showPaintSize(false);
            page.uiEnabled = true;
            page.rubberSelected = false;
        }
    }

    @Override
    public void onItemLongPress(AbsAdapter.ItemData item, int position) {
    }
}
