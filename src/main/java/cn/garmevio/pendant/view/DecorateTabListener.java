package cn.garmevio.pendant.view;

import android.view.View;

import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

/**
 * Description:点击后打开贴纸素材页
 */
class DecorateTabListener extends ScaleTouchListener {
    final SelectPanel panel;

    DecorateTabListener(SelectPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Both statistics trackers record the click before the decorate material download page
        // opens.
        StatTracker.trackResId(panel.getContext(), 2131361913);
        MyBeautyStat.trackClick(2131823475);
        panel.site.openMaterial(panel.getContext(), ResType.DECORATE);
    }

    @Override
    public void onPressStateChanged(View view) {

    }

    @Override
    public void onPressed(View v) {

    }
}
