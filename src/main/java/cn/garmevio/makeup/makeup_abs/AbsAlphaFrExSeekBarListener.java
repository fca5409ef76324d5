/*
 * Adapts BaseItemWithAlphaFrContainer seek bar callbacks for AbsAlphaFrExAdapter. Progress and
 * touch events pass straight to the adapter's AbsAlphaFrExListener. onStartTracking is mapped to
 * onAnimationFinished and onStopTracking to onAnimationStarted, and both also freeze or release
 * the RecyclerView layout and the enclosing RecommendDragContainer.
 */
package cn.garmevio.makeup.makeup_abs;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.widget.recycle.RecommendDragContainer;

class AbsAlphaFrExSeekBarListener implements BaseItemWithAlphaFrContainer.SeekBarTrackingListener {
    final AbsAlphaFrExAdapter adapter;

    AbsAlphaFrExSeekBarListener(AbsAlphaFrExAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressChanged(MySeekBar seekBar, int progress) {
        AbsAlphaFrExAdapter.AbsAlphaFrExListener liser = (AbsAlphaFrExAdapter.AbsAlphaFrExListener) adapter.listener;
        if (liser != null) {
            liser.onProgressChanged(seekBar, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(MySeekBar seekBar) {
        AbsAlphaFrExAdapter.AbsAlphaFrExListener liser = (AbsAlphaFrExAdapter.AbsAlphaFrExListener) adapter.listener;
        if (liser != null) {
            liser.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStartTracking(MySeekBar seekBar) {
        AbsAlphaFrExAdapter.AbsAlphaFrExListener liser2 = (AbsAlphaFrExAdapter.AbsAlphaFrExListener) adapter.listener;
        if (liser2 != null) {
            // AlphaFrContainerAnimListener calls this when the container animation ends while the
            // list is idle, so here it reports the animation as finished.
            liser2.onAnimationFinished(seekBar);
        }
        // While the AlphaFr panel is open the RecyclerView is frozen, which in RecyclerView blocks
        // layout and scrolling; when the panel is closed it is released.
        if (adapter.alphaFrOpen) {
            adapter.recyclerView.setLayoutFrozen(true);
        } else {
            adapter.recyclerView.setLayoutFrozen(false);
        }

        // The drag container is enabled after the animation and disabled again in onStopTracking
        // when the next one starts.
        if (adapter.recyclerView.getParent() instanceof RecommendDragContainer) {
            ((RecommendDragContainer) adapter.recyclerView.getParent()).setUIEnable(true);
        }
    }

    @Override
    public void onStopTracking(MySeekBar seekBar) {
        // This runs as the container animation starts: the list is unfrozen and the drag container
        // disabled before the listener is told.
        adapter.recyclerView.setLayoutFrozen(false);

        if (adapter.recyclerView.getParent() instanceof RecommendDragContainer) {
            ((RecommendDragContainer) adapter.recyclerView.getParent()).setUIEnable(false);
        }

        AbsAlphaFrExAdapter.AbsAlphaFrExListener liser = (AbsAlphaFrExAdapter.AbsAlphaFrExListener) adapter.listener;
        if (liser != null) {
            liser.onAnimationStarted(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(MySeekBar seekBar) {
        AbsAlphaFrExAdapter.AbsAlphaFrExListener liser = (AbsAlphaFrExAdapter.AbsAlphaFrExListener) adapter.listener;
        if (liser != null) {
            liser.onStopTrackingTouch(seekBar);
        }
    }
}
