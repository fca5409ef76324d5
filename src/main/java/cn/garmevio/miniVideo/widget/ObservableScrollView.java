/*
 * Scroll view that reports every scroll offset change to one optional listener, passing itself
 * with the new and previous x,y offsets. The report comes after the base ScrollView has handled
 * the change. A Boolean filling setting is also stored.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private Boolean fillingEnabled;
    private ScrollListener listener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Base handling runs first, so the listener sees the view already at the new offset.
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            listener.onScrolled(this, x, y, oldX, oldY);
        }
    }

    public void setFillingEnable(Boolean enabled) {
        this.fillingEnabled = enabled;
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setScrollViewListener(ScrollListener l) {
        this.listener = l;
    }

    public interface ScrollListener {
        void onScrolled(ObservableScrollView view, int x, int y, int oldX, int oldY);
    }
}
