/*
 * One-shot scroll listener that delivers a deferred onAnimationFinished for a BaseAlphaFrItem once
 * its RecyclerView becomes idle.
 */
package cn.garmevio.makeup.makeup_abs;

import androidx.recyclerview.widget.RecyclerView;

class AlphaFrItemScrollListener extends RecyclerView.OnScrollListener {
    final BaseAlphaFrItem item;

    AlphaFrItemScrollListener(BaseAlphaFrItem target) {
        this.item = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Removing item.scrollListener, the listener AlphaFrItemAnimListener registered, keeps
            // later idle states from repeating the callback.
            recyclerView.removeOnScrollListener(item.scrollListener);
            if (item.seekListener != null) {
                ((BaseAlphaFrItem.AlphaFrSeekListener) item.seekListener).onAnimationFinished(item.seekBar);
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
