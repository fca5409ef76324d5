/*
 * Applies a chosen watermark. It turns watermark drawing on, records the id on the page and in
 * user settings, loads the bitmap into the filter view, and scrolls the list to the choice.
 */
package cn.garmevio.filter4;

import android.graphics.Bitmap;

import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;

class WatermarkSelectListener implements WatermarkAdapter.OnWatermarkSelectedListener {
    final FilterPage page;

    WatermarkSelectListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onWatermarkSelected(int i, WatermarkItem watermarkItem) {
        this.page.filterView.setDrawWaterMark(true);
        this.page.watermarkId = watermarkItem.mID;
        // A pending watermark is replaced rather than set. Both calls also pass whether the item's
        // id equals the manager's secondary id. The pending flag is cleared afterwards, so later
        // selections use setWatermarkBmp.
        if (page.watermarkPending) {
            page.filterView.replaceWatermarkBmp(
                    cn.garmevio.tianutils.BitmapLoader.load(page.getContext(), watermarkItem.res, 0, -1f, -1, -1,
                            Bitmap.Config.ARGB_8888), watermarkItem.mID == WatermarkResManager.getInstance()
                            .getSecondaryId(page.getContext()));
        } else {
            page.filterView.setWatermarkBmp(
                    cn.garmevio.tianutils.BitmapLoader.load(page.getContext(), watermarkItem.res, 0, -1f, -1, -1,
                            Bitmap.Config.ARGB_8888), watermarkItem.mID == WatermarkResManager.getInstance()
                            .getSecondaryId(page.getContext()));
        }
        SettingManager.getUserSettings(page.getContext()).setWatermarkId(page.watermarkId);
        page.watermarkPending = false;
        page.scrollToPosition(i);
    }
}
