/*
 * Tells the panel that its content has scrolled each time the attached RecyclerView scrolls, in
 * any direction and by any amount.
 */
package cn.garmevio.pendant.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:RV滚动监听
 */
class PanelScrollListener extends RecyclerView.OnScrollListener {
    final SelectPanel panel;

    PanelScrollListener(SelectPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        panel.onContentScrolled();
    }
}
