/*
 * Handles clicks on the back, OK, library and random-pick views, all ignored unless the page is
 * ready and unlocked. While a view is pressed the UI layer's input is off; it is switched back on
 * when the press state changes.
 */
package cn.garmevio.filter4;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class FilterPageClickListener extends ScaleTouchListener {
    final FilterPage page;

    FilterPageClickListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (page.ready && !page.locked) {
            if (view == page.confirmView) {
                // While the recommendation controller's view is visible, back is handled by that
                // controller and the page stays open.
                if (page.recoController != null && page.recoController.isViewVisible()) {
                    page.recoController.setViewVisible(true);
                    return;
                }
                MyBeautyStat.onEvent(2131823359);
                StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_滤镜_取消);
                // Leaves directly only for modes -12 and 0 when fromTemplate and fromEdit are both
                // false; every other case goes through confirmBack.
                if ((page.mode == -12 || page.mode == 0) && !page.fromTemplate && !page.fromEdit) {
                    page.exitPage();
                } else {
                    page.confirmBack();
                }
            } else if (view == page.okView) {
                // OK hands the filtered picture, the filter and its strength back to the site.
                page.save();
            } else if (view == page.libraryView) {
                MyBeautyStat.onEvent(2131823365);
                StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_滤镜_确认);
                page.openLibrary();
            } else if (view == page.toggleView) {
                MyBeautyStat.onEvent(2131823366);
                // The random pick needs busy off and the toggle view's tag set to true, so the tag
                // must hold a Boolean. The picked value is then selected in the filter adapter
                // with both flags true.
                if (!page.busy && page.ready && ((Boolean) page.toggleView.getTag())) {
                    if (page.recommendAdapter != null && page.filterAdapter != null) {
                        page.filterAdapter.selectById(page.recommendAdapter.pickRandomItem(), true, true);
                    }
                }
            }
        }
    }

    @Override
    public void onPressStateChanged(View view) {
        // onPressed disables UI input and this re-enables it.
        page.uiLayer.setUIEnable(true);
    }

    @Override
    public void onPressed(View view) {
        page.uiLayer.setUIEnable(false);
    }
}
