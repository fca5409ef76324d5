/*
 * Item-level twin of AlphaFrContainerAnimListener for BaseAlphaFrItem width animations. The seek
 * listener gets onAnimationStarted at the start and onAnimationFinished at the end. The end call
 * is deferred to item.scrollListener while the parent RecyclerView is still scrolling.
 */
package cn.garmevio.makeup.makeup_abs;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

class AlphaFrItemAnimListener implements Animator.AnimatorListener {
    final BaseAlphaFrItem item;

    AlphaFrItemAnimListener(BaseAlphaFrItem alphaFrItem) {
        this.item = alphaFrItem;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        //回调开始
        if (item.seekListener != null) {
            ((BaseAlphaFrItem.AlphaFrSeekListener) item.seekListener).onAnimationStarted(item.seekBar);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Ending exactly at baseWidth removes the alphaFrame view and clears the field;
        // AlphaFrItemUpdateListener skips a null frame.
        if (item.curWidth == item.baseWidth) {
            if (item.alphaFrame != null) {
                item.removeView(item.alphaFrame);
                item.alphaFrame = null;
            }
        }

        if (item.seekListener != null) {
            RecyclerView parent = (RecyclerView) item.getParent();
            if (parent != null) {
                if (parent.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (item.seekListener != null) {
                        ((BaseAlphaFrItem.AlphaFrSeekListener) item.seekListener).onAnimationFinished(item.seekBar);
                    }
                } else {
                    // AlphaFrItemScrollListener removes itself and sends onAnimationFinished once
                    // the scroll goes idle.
                    parent.addOnScrollListener(item.scrollListener);
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
