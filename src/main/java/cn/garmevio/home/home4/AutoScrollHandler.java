/*
 * Handler callback that advances BeautyEntryPage's banner list. Message 1 steps slowly to the next
 * page, or jumps back to the start after the last page; message 2 turns looping off, scrolls one
 * page on and schedules the next step.
 */
package cn.garmevio.home.home4;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

class AutoScrollHandler implements Handler.Callback
{
    final BeautyEntryPage page;

    AutoScrollHandler(BeautyEntryPage page)
    {
        this.page = page;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        switch(message.what)
        {
            case 1:
                // Example: with pageCount 5 and currentPosition 4, next is 0, so the list snaps
                // back to the start instead of animating.
                int next = (page.currentPosition + 1) % page.pageCount;
                if(page.recyclerView != null)
                {
                    if(next == 0)
                    {
                        if(page.scrollListener != null)
                        {
                            page.scrollListener.setPosition(page.recyclerView, 0, 0);
                        }
                        page.recyclerView.scrollToPosition(0);
                        // Only the wrap-around branch reschedules here.
                        page.scheduleAutoScroll(true);
                    }
                    else
                    {
                        RecyclerView.SmoothScroller smoothScroller = new SlowSmoothScroller(this, page.recyclerView.getContext());
                        smoothScroller.setTargetPosition(next);
                        page.recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                    }
                }
                // Both known codes return true to mark the message handled; any other code falls
                // through to false.
                return true;
            case 2:
                page.loopEnabled = false;
                if(page.recyclerView != null)
                {
                    page.recyclerView.smoothScrollToPosition(page.currentPosition + 1);
                }
                page.scheduleAutoScroll(true);
                return true;
        }
        return false;
    }
}
