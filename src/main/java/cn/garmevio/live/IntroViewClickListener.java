/*
 * Scale-on-touch click handler for the intro page that dispatches on the clicked view: back icon,
 * camera item, popup-opening item, popup confirm and popup cancel.
 */
package cn.garmevio.live;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

class IntroViewClickListener extends ScaleTouchListener {

    final LiveIntroPage page;

    IntroViewClickListener(LiveIntroPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.iconView) {
            page.onBack();
        } else if (v == page.secondItem) {
            MyBeautyStat.onClickByRes(2131823058);
            page.site.openCamera(page.getContext(), null);
        } else if (v == page.firstItem) {
            // Unlike IntroButtonClickListener, this path records a statistic before adding the
            // popup.
            MyBeautyStat.onClickByRes(2131823059);
            page.popupView = page.getPopView();
            page.rootLayout.addView(page.popupView);
        } else if (v == page.confirmButton) {
            // Confirm removes the popup at once, without the fade used by cancel. It then opens
            // the live web page in a web view and records an event.
            page.rootLayout.removeView(page.popupView);
            page.popupView = null;
            HashMap<String, Object> params = new HashMap<>();
            params.put("url", "http://www.app.example/wap/live.php?type=android");
            page.site.openWebView(page.getContext(), params);
            MyBeautyStat.onEventByRes(2131823061);
        } else if (v == page.cancelView) {
            page.fadeOutPopup();
        }
    }

}
