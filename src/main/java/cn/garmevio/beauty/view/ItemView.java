/*
 * Builds a fixed-size list cell in code: a square cropped image on top and a caption strip below
 * it. A hidden overlay of two tinted panels with a white subtitle covers both. A square header
 * layer on top holds centered select and hint icons, also hidden. Callers reach every part through
 * the public fields and switch visibility themselves; the view keeps no selection state.
 */
package cn.garmevio.beauty.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;

import my.zaldeZo.R;
import cn.garmevio.tianutils.ScreenUtils;

public class ItemView extends FrameLayout {

    public ImageView image;
    public TextView title;
    public FrameLayout overlay;
    public TextView subtitle;
    public ImageView selectIcon;
    public ImageView hintIcon;
    /**
     * Both sizes come from ScreenUtils.toPixel of 146 and 187. The image is a square of the width,
     * so each text strip gets the difference of the two converted values.
     */
    private int itemWidth = ScreenUtils.toPixel(146);
    private int itemHeight = ScreenUtils.toPixel(187);

    public ItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // item
        image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // No gravity is set, so FrameLayout puts the square image at the top-start corner.
        addView(image, new FrameLayout.LayoutParams(itemWidth, itemWidth));

        title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        title.setTextColor(0xe6000000);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(0xb3FFFFFF);
        // The strip's height is the cell height minus the image side, and it is pinned to the
        // bottom, so it sits just under the image.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight - itemWidth);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(title, layoutParams);

        overlay = new FrameLayout(getContext());
        // Added after the image and title and filling the cell, so when shown it draws over both.
        FrameLayout.LayoutParams overlayLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(overlay, overlayLayoutParams);
        View o1 = new View(getContext());
        // The panel over the image is nearly opaque (0.94); the strip panel below is lighter
        // (0.7). Both take their colour from ImageUtils2.themeColorOr.
        o1.setBackgroundColor(ImageUtils2.themeColorOr(0xffe75988));
        o1.setAlpha(0.94f);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(itemWidth, itemWidth);
        overlay.addView(o1, layoutParams3);
        View o2 = new View(getContext());
        o2.setBackgroundColor(ImageUtils2.themeColorOr(0xffe75988));
        o2.setAlpha(0.7f);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(itemWidth, itemHeight - itemWidth);
        layoutParams4.gravity = Gravity.BOTTOM;
        overlay.addView(o2, layoutParams4);

        subtitle = new TextView(getContext());
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(itemWidth, itemHeight - itemWidth);
        layoutParams2.gravity = Gravity.BOTTOM;
        overlay.addView(subtitle, layoutParams2);
        // Starts GONE, so neither tint nor subtitle draws or takes space until a caller shows the
        // overlay.
        overlay.setVisibility(GONE);

        FrameLayout headerLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams headerLayoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
        // Added last, so its icons draw above the overlay as well. It covers only the square image
        // area, which centers the icons on the picture.
        addView(headerLayout, headerLayoutParams);

        selectIcon = new ImageView(getContext());
        selectIcon.setImageResource(R.drawable.beautify_item_select);
        FrameLayout.LayoutParams selectParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        selectParams.gravity = Gravity.CENTER;
        headerLayout.addView(selectIcon, selectParams);
        // Both icons start GONE and share the same center, so showing both at once stacks them.
        selectIcon.setVisibility(GONE);

        hintIcon = new ImageView(getContext());
        hintIcon.setImageResource(R.drawable.beautify_item_hint);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.gravity = Gravity.CENTER;
        headerLayout.addView(hintIcon, hintParams);
        hintIcon.setVisibility(GONE);
    }
}
