/*
 * Handles the pager's auto-scroll timer message: when allowed, it animates one page forward and
 * schedules the next tick.
 */
package cn.garmevio.filterManage;

import android.os.Handler;
import android.os.Message;

import androidx.core.view.ViewCompat;

class FilterPagerAutoScrollCallback implements Handler.Callback
{
    final FilterPager pager;

    FilterPagerAutoScrollCallback(FilterPager pager){
        this.pager = pager;
    }

    @Override
    public boolean handleMessage(Message msg){
        // 18: auto-scroll message
        if(msg.what == 18 && pager.items.size() >= 2 && pager.scroller.isFinished() && !pager.isDragging){
            pager.scrollBase = 0;
            pager.isAnimating = true;
            pager.direction = 4;
            pager.targetIndex = pager.currentIndex + 1;
            // Scrolls one view width over 1000 ms; clearing pending messages before posting keeps
            // a single 2000 ms timer.
            pager.scroller.startScroll(0, 0, pager.viewWidth, 0, 1000);
            ViewCompat.postInvalidateOnAnimation(pager);
            pager.handler.removeMessages(18);
            pager.handler.sendEmptyMessageDelayed(18, 2000L);
        }
        return true;
    }
}
