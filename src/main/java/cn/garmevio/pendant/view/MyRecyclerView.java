/*
 * Passes each touch on to the normal RecyclerView handling, and during a drag also reports the
 * horizontal distance from where the gesture started. The report goes to a single registered
 * listener, and only while the first fully visible item is past position 0.
 */
package cn.garmevio.pendant.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    /**
     * -1 marks that no gesture start has been recorded. It is set on touch-down and reset on
     * touch-up.
     */
    private float startX = -1;
    private OnMyScrollListener scrollListener;
    private LinearLayoutManager layoutManager;

    public MyRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (layoutManager == null) {
                    // This assumes the layout manager is a LinearLayoutManager. It is cached on
                    // the first move event.
                    layoutManager = (LinearLayoutManager) getLayoutManager();
                }

                // If the down event was missed, the first move becomes the start, and nothing is
                // reported for it.
                if (startX == -1) {
                    startX = e.getX();
                    break;
                }

                int start = layoutManager.findFirstCompletelyVisibleItemPosition();
                float currentX = e.getX();
                float offset = currentX - startX;
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // so no offset is reported then either. The offset is the total distance from the
                // start point, not the change since the previous move.
                if (scrollListener != null && start > 0) {
                    scrollListener.onScroll(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
                startX = -1;
                break;
        }

        return super.onTouchEvent(e);
    }

    public void setOnMyScrollListener(OnMyScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnMyScrollListener {
        void onScroll(float dx);
    }
}
