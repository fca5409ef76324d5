package cn.garmevio.video.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The FrameLayout form of AspectRatioRelativeLayout. Its callers set no aspect ratio, and with none
 * set the layout measures as a plain FrameLayout.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }
}
