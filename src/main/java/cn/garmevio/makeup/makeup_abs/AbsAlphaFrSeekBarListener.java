/*
 * Forwards BaseAlphaFrItem seek bar and animation callbacks to AbsAlphaFrAdapter's
 * AbsAlphaFrListener, adding adapter.alphaFrOpen to the animation events. Around each item
 * animation it toggles RecyclerView layout freezing and the UI state of an enclosing
 * RecommendDragContainer. When the animation starts the list is unfrozen and the container
 * disabled; when it finishes the list is frozen if the panel is open and the container is
 * re-enabled.
 */
package cn.garmevio.makeup.makeup_abs;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.widget.recycle.RecommendDragContainer;

class AbsAlphaFrSeekBarListener implements BaseAlphaFrItem.AlphaFrSeekListener {
    final AbsAlphaFrAdapter adapter;

    AbsAlphaFrSeekBarListener(AbsAlphaFrAdapter liser) {
        this.adapter = liser;
    }

    @Override
    public void onProgressChanged(MySeekBar seekBar, int progress) {
        AbsAlphaFrAdapter.AbsAlphaFrListener liser = (AbsAlphaFrAdapter.AbsAlphaFrListener) adapter.listener;
        if (liser != null) {
            liser.onProgressChanged(seekBar, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(MySeekBar seekBar) {
        AbsAlphaFrAdapter.AbsAlphaFrListener liser = (AbsAlphaFrAdapter.AbsAlphaFrListener) adapter.listener;
        if (liser != null) {
            liser.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onAnimationFinished(MySeekBar seekBar) {
        // AlphaFrItemAnimListener calls this at animation end when the list is idle, and
        // AlphaFrItemScrollListener calls it once scrolling stops.
        AbsAlphaFrAdapter.AbsAlphaFrListener liser = (AbsAlphaFrAdapter.AbsAlphaFrListener) adapter.listener;
        if (liser != null) {
            liser.onAnimationFinished(seekBar, adapter.alphaFrOpen);
        }

        // An open panel keeps the layout frozen until the next onAnimationStarted unfreezes it.
        if (adapter.alphaFrOpen) {
            adapter.recyclerView.setLayoutFrozen(true);
        } else {
            adapter.recyclerView.setLayoutFrozen(false);
        }
        if (adapter.recyclerView.getParent() instanceof RecommendDragContainer) {
            ((RecommendDragContainer) adapter.recyclerView.getParent()).setUIEnable(true);
        }
    }

    @Override
    public void onAnimationStarted(MySeekBar seekBar) {
        // AlphaFrItemAnimListener.onAnimationStart triggers this, and unfreezing happens before
        // the listener call, so the listener finds the list unfrozen.
        adapter.recyclerView.setLayoutFrozen(false);
        if (adapter.recyclerView.getParent() instanceof RecommendDragContainer) {
            ((RecommendDragContainer) adapter.recyclerView.getParent()).setUIEnable(false);
        }

        AbsAlphaFrAdapter.AbsAlphaFrListener liser = (AbsAlphaFrAdapter.AbsAlphaFrListener) adapter.listener;
        if (liser != null) {
            liser.onAnimationStarted(seekBar, adapter.alphaFrOpen);
        }
    }

    @Override
    public void onStopTrackingTouch(MySeekBar seekBar) {
        AbsAlphaFrAdapter.AbsAlphaFrListener liser = (AbsAlphaFrAdapter.AbsAlphaFrListener) adapter.listener;
        if (liser != null) {
            liser.onStopTrackingTouch(seekBar);
        }
    }

}
