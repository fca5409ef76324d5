/*
 * Builds a filter thumbnail tile in code: a square image, a transparent overlay of the same size
 * holding a centred selection icon that starts hidden, and a white name bar below with small dark
 * caption text. Callers set the picture, show the icon and write the name through the public child
 * fields.
 */
package cn.garmevio.filter4.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

public class FilterItemView extends FrameLayout{
    public ImageView imageView;
    public ImageView selectedIcon;
    private Context context;
    private boolean selected = false;
    public FrameLayout bottomBar;
    public FrameLayout iconContainer;
    public TextView nameText;

    public FilterItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        int itemWidth = ScreenUtils.toPx(140);
        int itemHeight = ScreenUtils.toPx(140);
        int bottomBarHeight = ScreenUtils.toPx(40);

        LayoutParams rootLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setBackgroundColor(Color.TRANSPARENT);
        setLayoutParams(rootLP);

        imageView = new ImageView(context);
        LayoutParams imageLp = new LayoutParams(itemWidth, itemHeight);
        imageLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        addView(imageView, imageLp);

        // The overlay covers the image exactly and is added after it, so it draws on top.
        iconContainer = new FrameLayout(context);
        iconContainer.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams containerLp = new LayoutParams(itemWidth, itemHeight);
        containerLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        addView(iconContainer, containerLp);

        selectedIcon = new ImageView(context);
        // INVISIBLE rather than GONE keeps the icon's layout space, so showing it later does not
        // change the layout.
        selectedIcon.setVisibility(View.INVISIBLE);
        // selected-state icon drawable
        selectedIcon.setImageResource(2131233591);
        selectedIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LayoutParams selectedIconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        selectedIconLp.gravity = Gravity.CENTER;
        iconContainer.addView(selectedIcon, selectedIconLp);

        bottomBar = new FrameLayout(context);
        bottomBar.setBackgroundColor(Color.WHITE);

        LayoutParams barLp = new LayoutParams(itemWidth, bottomBarHeight);
        barLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // A topMargin equal to the image height pushes the bar below the square, so the
        // wrap-content root grows to toPx(140) plus toPx(40) tall.
        barLp.topMargin = itemHeight;
        addView(bottomBar, barLp);

        nameText = new TextView(context);
        // 0xCC000000 is black at 80% alpha, since 0xCC is 204 of 255.
        nameText.setTextColor(0xCC000000);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        nameText.setGravity(Gravity.CENTER);
        nameText.setBackgroundColor(Color.TRANSPARENT);

        LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The caption is bottom-aligned and lifted 8 units off the tile's edge, so it sits over
        // the white bar, which is added before it and so draws beneath it.
        nameLp.bottomMargin = ScreenUtils.toPx(8);
        addView(nameText, nameLp);
    }
}
