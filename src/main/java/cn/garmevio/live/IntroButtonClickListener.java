/*
 * Click handler for the intro page that opens the camera from the second item, adds the popup view
 * from the first item, and fades the popup out from the cancel view.
 */
package cn.garmevio.live;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

class IntroButtonClickListener implements View.OnClickListener {

    final LiveIntroPage page;

    IntroButtonClickListener(LiveIntroPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.secondItem) {
            // Records a statistic keyed by a resource id before opening the camera, the same id as
            // IntroViewClickListener's second-item branch.
            MyBeautyStat.onClickByRes(2131823058);
            page.site.openCamera(page.getContext(), null);
        } else if (v == page.firstItem) {
            page.popupView = page.getPopView();
            page.rootLayout.addView(page.popupView);
        } else if (v == page.cancelView) {
            page.fadeOutPopup();
        }
    }
}
