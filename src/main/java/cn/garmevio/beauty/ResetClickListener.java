/*
 * On click, logs a statistic and then either leaves the page or asks for confirmation. The page
 * exits directly only when it is not in its default state and effect 8328 is current. In that case
 * it also stores 9220 under the bty_color_id preference and logs a none effect at 100. In every
 * other case the confirm dialog is shown.
 */
package cn.garmevio.beauty;

import android.view.View;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;
import cn.garmevio.utils.ScaleTouchListener;

class ResetClickListener extends ScaleTouchListener {

    final BeautyPage page;

    ResetClickListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if(!page.touchEnabled) {
            return;
        }
        StatTracker.trackResId(page.getContext(), R.id.stat_bty_beauty_reset);
        MyBeautyStat.trackClick(R.string.美颜美图_美颜界面_主页面_确认);
        if(!page.isDefaultState && page.currentEffect == 8328) {
            if (page.currentEffect == 8328) {
                StatTracker.trackResId(page.getContext(), R.id.stat_bty_category_none);
                PreferenceUtils.putString(page.getContext(), (Object) "bty_color_id", Integer.toString(9220));
                MyBeautyStat.trackEffect(MyBeautyStat.EffectType.none, 100);
            }
            page.exitPage();
        } else {
            page.showConfirmDialog();
        }
    }

    @Override
    public void onPressed(View v) {

    }

    @Override
    public void onPressStateChanged(View v) {

    }
}
