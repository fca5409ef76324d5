/*
 * A "download more" tile: a top-aligned icon over a translucent white background, with a 41 dp
 * grey strip at the bottom holding a themed download icon, a small number badge on that icon and a
 * text label. setData updates only the badge number, while clicks and selection changes leave the
 * tile as it is.
 */
package cn.garmevio.filter4.recycle;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import my.zaldeZo.R;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ScreenUtils;

public class FilterDownMore extends BaseItem {
    private ImageView icon;
    private TextView label;
    private TextView order;

    public FilterDownMore(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The 0xB3 alpha makes the tile background partly see-through white.
        setBackgroundColor(0xB3FFFFFF);

        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.filter_download_more);
        icon.setScaleType(ImageView.ScaleType.FIT_START);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        addView(icon, layoutParams);

        FrameLayout font = new FrameLayout(getContext());
        font.setBackgroundColor(0xfff0f0f0);
        // The strip is fixed at 41 dp and pinned to the bottom, so it lies over the lower part of
        // the icon when the icon is tall enough.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(41));
        layoutParams.gravity = Gravity.BOTTOM;
        addView(font, layoutParams);

        FrameLayout frameLayout = new FrameLayout(getContext());
        // The icon box is 36 dp wide starting 16 dp in, spanning 16 to 52 dp; the label's 56 dp
        // margin below leaves a 4 dp gap after it.
        layoutParams = new LayoutParams(ScreenUtils.toPx(36), LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.leftMargin = ScreenUtils.toPx(16);
        font.addView(frameLayout, layoutParams);

        ImageView download = new ImageView(getContext());
        download.setImageResource(R.drawable.filter_download_more_icon);
        ImageUtils2.applyThemeTint(getContext(), download);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        frameLayout.addView(download, layoutParams);

        order = new TextView(getContext());
        order.setGravity(Gravity.CENTER);
        order.setBackgroundResource(R.drawable.filter_download_order);
        order.setTextColor(Color.WHITE);
        order.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
        order.setIncludeFontPadding(false);
        // The badge is 20 by 15 dp in the box's top-right corner, over the download icon, and
        // reads 0 until setData supplies a count.
        layoutParams = new LayoutParams(ScreenUtils.toPx(20), ScreenUtils.toPx(15));
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        order.setText(String.valueOf(0));
        frameLayout.addView(order, layoutParams);

        label = new TextView(getContext());
        label.setText(R.string.filter_download_about);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // The label colour comes from the theme through ImageUtils2, with 0xffe75988 passed as the
        // alternative.
        label.setTextColor(ImageUtils2.themeColorOr(0xffe75988));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ScreenUtils.toPx(56);
        font.addView(label, layoutParams);
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onUnSelected() {

    }

    @Override
    public void onSelected() {

    }

    @Override
    public void setData(AbsAdapter.ItemData data, int position) {
        // Data of any other type leaves the badge showing what it last showed, which matters
        // because the view is reused.
        if (data instanceof FilterAdapter.DownMoreInfo) {
            int value = ((FilterAdapter.DownMoreInfo) data).value;
            order.setText(String.valueOf(value));
        }
    }
}
