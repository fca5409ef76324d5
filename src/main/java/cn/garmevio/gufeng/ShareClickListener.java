/*
 * Handles the face page's back and share buttons. Sharing needs an effect bitmap and a ready
 * selected item. It composites the item's frame over the effect, records usage statistics, saves
 * the result to local media and opens the share site with the saved path under "img", which
 * GuFengSharePage.initData reads back. Any failed step ends the click quietly.
 */
package cn.garmevio.gufeng;

import android.view.View;

import cn.garmevio.gufeng.bitmap.BitmapDecoder;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;
import my.zaldeZo.R;

class ShareClickListener extends ScaleTouchListener {
    final GuFengFacePage page;
    ShareClickListener(GuFengFacePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so any other view routed here is ignored.
        if (v == this.page.backButton) {
            page.goBack();
        } else if (v == this.page.shareButton) {
            // 打开分享页面
            if (this.page.effectBitmap == null) {
                return;
            }

            if (!this.page.isItemReady(page.selectedIndex)) {
                return;
            }

            // 先叠加边框
            this.page.shareBitmap = BitmapDecoder.compositeOverlay(
                    this.page.getContext(), this.page.effectBitmap,
                    this.page.faceDataList.get(this.page.selectedIndex).getFrameRes(),
                    this.page.faceDataList.get(this.page.selectedIndex).getFrameRect());
            if (this.page.shareBitmap == null) {
                return;
            }


            // A statistics failure is caught and logged so it cannot stop the share.
            try {
                MyBeautyStat.onUseMaterial(this.page.faceDataList.get(this.page.selectedIndex).getProgress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyBeautyStat.onClickByRes(R.string.faceu_share_page_share_click);

            // 保存至本地
            String path = MediaUtils.saveBitmap(this.page.getContext(), page.shareBitmap, null, 100);
            // If saving returns no path, the share page is not opened, although shareBitmap stays
            // set on the page.
            if (path != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("img", path);
                this.page.site.openShare(this.page.getContext(), map);
            }

        }
    }
}
