/*
 * Forwards list scroll states to the popup. SCROLL_STATE_IDLE calls onScrollIdle, while both
 * dragging and settling call onScrolling, so a fling reports scrolling until it fully stops.
 */
package cn.garmevio.camera3;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

//设置弹窗滚动监听
class PopSettingScrollListener extends RecyclerView.OnScrollListener {
    final CameraPopSetting popSetting;

    PopSettingScrollListener(final CameraPopSetting popSetting) {
        this.popSetting = popSetting;
    }

    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            popSetting.onScrollIdle();
        }
        else {
            popSetting.onScrolling();
        }
    }
}
