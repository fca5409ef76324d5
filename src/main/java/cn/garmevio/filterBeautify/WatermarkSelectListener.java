/*
 * Handles a watermark pick. It clears the page's cached watermark, turns on watermark drawing and
 * stores the chosen id on the page and in settings. Then it loads the item's bitmap into the
 * picture view and updates the selected position.
 */
package cn.garmevio.filterBeautify;

import android.graphics.Bitmap;

import cn.garmevio.filter4.WatermarkAdapter;
import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapLoader;

class WatermarkSelectListener implements WatermarkAdapter.OnWatermarkSelectedListener {
    final FilterBeautifyPageV2 page;

    WatermarkSelectListener(FilterBeautifyPageV2 page) {
        this.page = page;
    }

    @Override
    public void onWatermarkSelected(int position, WatermarkItem item) {
        page.watermarkCache = null;
        page.pictureView.setDrawWaterMark(true);
        page.watermarkId = item.mID;
        SettingManager.getInstance(page.getContext()).setWatermarkId(page.watermarkId);
        // Only the first pick after needInitWatermark is set goes through initWaterMark, because
        // the flag is cleared below. The boolean argument is true when the item is the secondary
        // watermark.
        if (page.needInitWatermark) {
            page.pictureView.initWaterMark(BitmapLoader.load(page.getContext(), item.res, 0, -1.0F, -1, -1, Bitmap.Config.ARGB_8888), item.mID == WatermarkResManager.getInstance().getSecondaryId(page.getContext()));
        } else {
            page.pictureView.setWaterMark(BitmapLoader.load(page.getContext(), item.res, 0, -1.0F, -1, -1, Bitmap.Config.ARGB_8888), item.mID == WatermarkResManager.getInstance().getSecondaryId(page.getContext()));
        }

        page.needInitWatermark = false;
        page.updateWatermarkPosition(position);
    }
}
