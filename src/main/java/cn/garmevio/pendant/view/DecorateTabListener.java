/*
 * Records two click statistics and then asks the panel's site to open the material-download site
 * for the decorate resource type; the press-state hooks are left empty, so only the click itself
 * has an effect.
 */
package cn.garmevio.pendant.view;

import android.view.View;

import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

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
        StatTracker.trackResId(panel.getContext(), R.integer.修图_素材美化_贴图_下载更多);
        MyBeautyStat.trackClick(R.string.美颜美图_贴图页面_主页面_下载更多);
        // Navigation goes through the panel's site, so the site must be set before this listener
        // is clicked.
        panel.site.openMaterial(panel.getContext(), ResType.DECORATE);
    }

    @Override
    public void onPressStateChanged(View view) {

    }

    @Override
    public void onPressed(View v) {

    }
}
