/*
 * Group-header cell for the filter list with two icons, one at the top and one at the bottom,
 * whose look mirrors the pinned and hidden flags of the bound FilterAdapter.HeadInfo. initViews
 * builds both icons in their "off" look. setData stores the header info and repaints the icons.
 * onClick repaints them from that stored object again, so any code that changes the flags must
 * change that same HeadInfo before the click reaches this view.
 */
package cn.garmevio.filter4.recycle;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import my.zaldeZo.R;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * 滤镜页面 群头部控件
 */
public class FilterHead extends BaseItem {
    public ImageView topArrow;
    public ImageView bottomArrow;
    private FilterAdapter.HeadInfo itemInfo;

    public FilterHead(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // 上箭头
        topArrow = new ImageView(getContext());
        topArrow.setImageResource(R.drawable.filter_pinned_off);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Each icon sits 20dp in from its own edge of the cell and is centred horizontally.
        params.topMargin = ScreenUtils.toPx(20);
        addView(topArrow, params);

        // 下箭头
        bottomArrow = new ImageView(getContext());
        bottomArrow.setImageResource(R.drawable.filter_hidden_off);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = ScreenUtils.toPx(20);
        addView(bottomArrow, params);
    }

    @Override
    public void setData(AbsAdapter.ItemData itemInfo, int position) {
        // Data of any other type is ignored, so the icons keep the look left by the previous
        // binding of this recycled view.
        if (itemInfo instanceof FilterAdapter.HeadInfo) {
            this.itemInfo = (FilterAdapter.HeadInfo) itemInfo;
            if (this.itemInfo.pinned) {
                // Both branches clear the color filter first so a tint from an earlier binding
                // does not carry over; only the "on" look gets the theme tint again.
                topArrow.clearColorFilter();
                ImageUtils2.applyThemeTint(getContext(), topArrow);
                topArrow.setImageResource(R.drawable.filter_pinned);
            } else {
                topArrow.clearColorFilter();
                topArrow.setImageResource(R.drawable.filter_pinned_off);
            }

            if (this.itemInfo.hidden) {
                bottomArrow.clearColorFilter();
                ImageUtils2.applyThemeTint(getContext(), bottomArrow);
                bottomArrow.setImageResource(R.drawable.filter_hidden);
            } else {
                bottomArrow.clearColorFilter();
                bottomArrow.setImageResource(R.drawable.filter_hidden_off);
            }
        }
    }

    @Override
    public void onClick() {
        // setData must have run first, because itemInfo is assigned only there. The branches
        // repeat setData's so the icons follow flag values changed after binding.
        if (this.itemInfo.pinned) {
            topArrow.clearColorFilter();
            ImageUtils2.applyThemeTint(getContext(), topArrow);
            topArrow.setImageResource(R.drawable.filter_pinned);
        } else {
            topArrow.clearColorFilter();
            topArrow.setImageResource(R.drawable.filter_pinned_off);
        }

        if (this.itemInfo.hidden) {
            bottomArrow.clearColorFilter();
            ImageUtils2.applyThemeTint(getContext(), bottomArrow);
            bottomArrow.setImageResource(R.drawable.filter_hidden);
        } else {
            bottomArrow.clearColorFilter();
            bottomArrow.setImageResource(R.drawable.filter_hidden_off);
        }
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onUnSelected() {

    }
}
