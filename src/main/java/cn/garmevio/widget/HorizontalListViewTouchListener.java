package cn.garmevio.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch event to the list view's gesture detector and reports it as consumed only
 * when the detector handled it.
 */
class HorizontalListViewTouchListener implements View.OnTouchListener {
    final private HorizontalListView listView;

    HorizontalListViewTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
