/*
 * Handles a watermark pick. It turns on watermark drawing in the preview and records the id in
 * page.makeupInfo and the settings store. It then shows the decoded image on makeupView and
 * scrolls the list to the picked position.
 */
package cn.garmevio.makeup.makeup2;

import android.graphics.Bitmap;

import cn.garmevio.filter4.WatermarkAdapter;
import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.BitmapLoader;

class WatermarkSelectHandler implements WatermarkAdapter.OnWatermarkSelectedListener {
    final MakeupSPage page;

    WatermarkSelectHandler(MakeupSPage target) {
        this.page = target;
    }

    @Override
    public void onWatermarkSelected(int position, WatermarkItem item) {
        page.makeupView.setDrawWaterMark(true);

        page.makeupInfo.watermarkId = item.mID;

        //保存水印id
        SettingManager.getInstance(page.getContext()).setWatermarkId(item.mID);

        // The first pick while showWatermarkHint is set plays the hint animation, and later picks
        // just swap the mask image. The boolean tells makeupView whether this is the secondary
        // watermark.
        if (page.showWatermarkHint) {
            page.makeupView.startHintAnimation(BitmapLoader.decodeBitmap(page.getContext(), item.res, 0, -1.0F, -1, -1, Bitmap.Config.ARGB_8888), item.mID == WatermarkResManager.getInstance().getSecondaryId(page.getContext()));
        } else {
            page.makeupView.setMaskImage(BitmapLoader.decodeBitmap(page.getContext(), item.res, 0, -1.0F, -1, -1, Bitmap.Config.ARGB_8888), item.mID == WatermarkResManager.getInstance().getSecondaryId(page.getContext()));
        }

        page.showWatermarkHint = false;

        page.scrollToWatermark(position);
    }
}
