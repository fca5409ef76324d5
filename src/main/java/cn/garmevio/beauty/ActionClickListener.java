/*
 * Toggles the bottom bar on click: when the page is expanded it logs a statistic and starts the
 * hide animation, and otherwise it logs one and starts the show animation.
 */
package cn.garmevio.beauty;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;
import cn.garmevio.statistics.StatTracker;

class ActionClickListener implements View.OnClickListener {

    final BeautyPage page;

    ActionClickListener(BeautyPage page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        // Clicks are dropped while an animation runs or while the page has touch blocked.
        if(page.isAnimating || !page.touchEnabled) {
            return;
        }
        if(page.isExpanded) {
            StatTracker.trackResId(page.context, R.id.stat_bty_beauty_action_collapse);
            MyBeautyStat.trackClick(R.string.美颜美图_美颜界面_主页面_展开bar);
            page.hideAnim.start();
        } else {
            StatTracker.trackResId(page.context, R.id.stat_bty_beauty_action_expand);
            MyBeautyStat.trackClick(R.string.美颜美图_美颜界面_主页面_收回bar);
            page.showAnim.start();
        }
    }
}
