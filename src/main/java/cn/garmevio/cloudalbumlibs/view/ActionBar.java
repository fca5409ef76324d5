/*
 * Each button and the title are created on the first call to their setUp method. Later calls only
 * change text, colour, size or icon, so the methods can be called again safely. Until its setUp
 * method runs, a part is absent and its getter returns null. Each button gets its own click
 * listener class built with this bar.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

/**
 * The album screens' title bar: a title in the middle, a button on the left (index 0) and a text
 * or image button on the right (index 1). A click reports its index to the listener set with
 * setOnActionbarMenuItemClick.
 */
public class ActionBar extends FrameLayout {

    /** Gets the index of the pressed button: 0 left, 1 right. */
    public abstract static class OnActionClickListener {
        public abstract void onActionClick(int index);
    }

    /**
     * The listener is null until setOnActionbarMenuItemClick is called.
     */
    OnActionClickListener onActionBarClickListener;

    private TextView titleView;
    private ImageView leftImageBtn;
    private ImageView rightImageBtn;
    private TextView rightTextBtn;

    public ActionBar(Context context) {
        super(context);
        // The bar is full width and has a fixed height of ScreenUtils.scale(90).
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scale(90)));
    }

    public void setOnActionbarMenuItemClick(OnActionClickListener listener) {
        onActionBarClickListener = listener;
    }

    public void setUpActionbarTitle(String title, int color, float size) {
        // The title view is added only once, centred; later calls only restyle it.
        if (titleView == null) {
            titleView = new TextView(getContext());
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        titleView.setText(title);
        titleView.setTextColor(color);
        // The size is read as dip; for example, 18 gives 18 dip whatever the screen density.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setUpLeftImageBtn(int resId) {
        if (leftImageBtn == null) {
            leftImageBtn = new ImageView(getContext());
            leftImageBtn.setOnClickListener(new ActionBarTabZeroClickListener(this));
            // The left button is as tall as the bar and pinned to the left edge.
            addView(leftImageBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        }
        leftImageBtn.setImageResource(resId);
    }

    public void setUpRightImageBtn(int resId) {
        if (rightImageBtn == null) {
            rightImageBtn = new ImageView(getContext());
            // Both the image button and the text button sit at the right edge, so setting both
            // puts them in the same place.
            rightImageBtn.setOnClickListener(new ActionBarTabOneAltClickListener(this));
            addView(rightImageBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        }
        rightImageBtn.setImageResource(resId);
    }

    public void setRightTextBtn(String text, int color, float size) {
        if (rightTextBtn == null) {
            rightTextBtn = new TextView(getContext());
            rightTextBtn.setGravity(Gravity.CENTER_VERTICAL);
            rightTextBtn.setOnClickListener(new ActionBarTabOneClickListener(this));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // Only the text button keeps a gap, ScreenUtils.scale(26), from the right edge.
            lp.rightMargin = ScreenUtils.scale(26);
            addView(rightTextBtn, lp);
        }
        rightTextBtn.setText(text);
        rightTextBtn.setTextColor(color);
        rightTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Null until setUpLeftImageBtn has run.
     */
    public ImageView getLeftImageBtn() {
        return leftImageBtn;
    }

    /**
     * Null until setRightTextBtn has run.
     */
    public TextView getRightTextBtn() {
        return rightTextBtn;
    }
}
