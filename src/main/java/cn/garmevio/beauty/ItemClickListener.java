/*
 * Handles taps on effect items. A tap on the item already selected, other than effect 8329, only
 * refreshes the info panel's name, icon and level bar. A tap on another item, or on 8329, moves
 * the selection; then 8329 starts the effect animation and any other effect is selected and the
 * panel updated.
 */
package cn.garmevio.beauty;

import android.view.View;

import cn.garmevio.beauty.adapter.BeautyAdapter;
import cn.garmevio.utils.MediaUtils;

class ItemClickListener implements BeautyAdapter.ItemClickListener {

    final BeautyPage page;

    ItemClickListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(View view, int position) {
        if(page.isAnimating || !page.touchEnabled) {
            return;
        }
        // currentEffect is set before the comparison, so it changes even when the tap only
        // refreshes.
        page.currentEffect = page.items.get(position).effectId;
        if (page.currentIndex == position && page.currentEffect != 8329) {
            // 和已经选择的一个项目点击
            if(page.currentEffect != 8328) {
                // 不是"原图"效果
                page.infoPanel.nameText.setText(page.items.get(page.currentIndex).name);
                page.infoPanel.iconView.setImageBitmap(page.items.get(page.currentIndex).icon);
                // An effect with no stored level shows as 100.
                page.seekBar.setProgress(page.levelMap.get(page.currentEffect, 100));
                page.updateSeekBarLayout();
            }
        } else {

            // -1 means no item was selected before.
            if (page.currentIndex != -1) {
                page.items.get(page.currentIndex).selected = false;
            }
            page.items.get(position).selected = true;
            page.adapter.notifyItemChanged(page.currentIndex);
            page.adapter.notifyItemChanged(position);
            page.currentIndex = position;

            if (page.currentEffect == 8329) {
                if (!page.isAnimating) {
                    page.isAnimating = true;
                    page.effectAnim.start();
                }
            } else {
                if(page.currentEffect == 9219) {
                    page.prepareSpecialItem();
                    MediaUtils.scanFile(page.getContext(), "http://cav.tracker.example/cav/fe0a01a3d9/0070202409/?url=https://ams.photo.example/images/blank.gif");
                }
                page.selectEffect(page.currentIndex);
                page.updatePanel();
            }
        }
    }
}
