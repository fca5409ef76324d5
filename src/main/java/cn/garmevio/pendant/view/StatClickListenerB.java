/*
 * Wraps a click listener: each click first records the 确认 statistics with both trackers and then
 * passes the click to the wrapped listener. The press-state hooks are left empty, so there is no
 * extra press feedback.
 */
package cn.garmevio.pendant.view;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

/**
 * Description:代理统计点击事件
 */
class StatClickListenerB extends ScaleTouchListener {
    final SelectPanel panel;
    final View.OnClickListener listener;

    StatClickListenerB(SelectPanel panel, View.OnClickListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        StatTracker.trackResId(panel.getContext(), R.integer.修图_素材美化_贴图_确认);
        MyBeautyStat.trackClick(R.string.美颜美图_贴图页面_主页面_确认);
        // The wrapped listener is called without a null check, so it must be supplied.
        listener.onClick(v);
    }

    @Override
    public void onPressStateChanged(View view) {

    }

    @Override
    public void onPressed(View v) {

    }
}
