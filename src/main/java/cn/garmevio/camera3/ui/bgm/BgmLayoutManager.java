package cn.garmevio.camera3.ui.bgm;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The BGM list's layout manager: it scrolls only while the tab view's UI is enabled.
 */
class BgmLayoutManager extends LinearLayoutManager {
    final BgmTabView tabView;

    BgmLayoutManager(BgmTabView tabView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.tabView = tabView;
    }

    @Override
    public boolean canScrollHorizontally() {
        return tabView.uiEnabled && super.canScrollHorizontally();
    }
}
