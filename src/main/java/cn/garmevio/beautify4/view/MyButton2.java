/*
 * Builds a tile with a square themed icon centred at the top, a small themed label placed below it
 * by a top margin, and an optional corner badge. The icon and label are public so callers set
 * their image and text directly. setNew adds or removes the badge.
 */
package cn.garmevio.beautify4.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

public class MyButton2 extends FrameLayout {
    public ImageView icon;
    public TextView label;
    private ImageView newBadge;

    public MyButton2(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With clipping off, children can draw into the side padding, which lets the badge's
        // negative right margin reach past the content edge.
        setClipToPadding(false);
        setPadding(ScreenUtils.toPx(20), 0, ScreenUtils.toPx(20), 0);

        icon = new ImageView(getContext());
        ImageUtils2.applyThemeTint(getContext(), icon);
        FrameLayout.LayoutParams lp = new LayoutParams(ScreenUtils.toPx(82), ScreenUtils.toPx(82), Gravity.CENTER_HORIZONTAL);
        addView(icon, lp);

        label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        label.setTextColor(ImageUtils2.themeColorOr(0xffe75988));
        label.setIncludeFontPadding(false);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        lp.topMargin = ScreenUtils.toPx(96);
        addView(label, lp);
    }

    public void setNew(boolean _new) {
        // Any existing badge is removed first, so repeated calls with true never stack badges, and
        // false clears it.
        if (newBadge != null) {
            removeView(newBadge);
            newBadge = null;
        }
        if (_new) {
            newBadge = new ImageView(getContext());
            newBadge.setImageResource(R.drawable.beauty_ui_new);
            FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            lp.rightMargin = ScreenUtils.toPx(-1);
            lp.topMargin = ScreenUtils.toPx(3);
            addView(newBadge, lp);
        }
    }
}
