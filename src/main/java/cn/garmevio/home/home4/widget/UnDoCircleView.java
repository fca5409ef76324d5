/*
 * Frame layout that stacks a full-size ADRing under a centred label. The label shows the
 * homepage_undo string in white at 12 dip.
 */
package cn.garmevio.home.home4.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import my.zaldeZo.R;

public class UnDoCircleView extends FrameLayout {
    public UnDoCircleView(@NonNull Context context) {
        super(context);
        init();
    }

    private ADRing circleRing;

    private TextView textView;
    private void init() {
        circleRing = new ADRing(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The ring is added first, so the label added after it draws on top.
        addView(circleRing,layoutParams);

        textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        textView.setText(R.string.homepage_undo);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Wrap-content size with centre gravity keeps the label in the middle of the ring whatever
        // the frame size.
        addView(textView,layoutParams);
    }
}
