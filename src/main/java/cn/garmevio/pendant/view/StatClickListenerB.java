package cn.garmevio.pendant.view;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

/**
 * Description:代理统计点击事件
 */
class StatClickListenerB extends ScaleTouchListener {
    final SelectPanel panel;
    final View.OnClickListener listener;

    /**
     * Same as StatClickListener but records different statistics ids. listener must not be null.
     */
    StatClickListenerB(SelectPanel panel, View.OnClickListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both statistics events are recorded before the wrapped listener runs.
        StatTracker.trackResId(panel.getContext(), 2131361916);
        MyBeautyStat.trackClick(2131823479);
        listener.onClick(v);
    }

    @Override
    public void onPressStateChanged(View view) {

    }

    @Override
    public void onPressed(View v) {

    }
}
