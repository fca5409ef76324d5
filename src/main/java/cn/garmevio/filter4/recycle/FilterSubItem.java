/*
 * Second-level filter tile showing a preview image, a caption below it, a colored shade over the
 * image and a centred status icon. setData fills the image and caption from one index of the bound
 * FilterAdapter.ItemInfo. onSelected shows the shade and icon, onUnSelected hides them, and both
 * record the state that isItemSelected returns. The icon is the static filter_color image when the
 * given FilterDimens is not clickable, and an animated LoadingFrameDrawable otherwise or when no
 * FilterDimens was given. showLoading and hideLoading swap the icon image without changing its
 * visibility.
 */
package cn.garmevio.filter4.recycle;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import my.zaldeZo.R;
import cn.garmevio.camera3.ui.drawable.LoadingFrameDrawable;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.Glide;

/**
 *  滤镜项目，二级子项
 */
public class FilterSubItem extends BaseItem {
    private FilterDimens info;
    private View shade;
    private ImageView image;
    private TextView label;
    private ImageView loadingIcon;
    private LoadingFrameDrawable loadingDrawable;
    private boolean selected;

    public FilterSubItem(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        this.image = new ImageView(this.getContext());
        // The image and the shade share the top 127dp, and the caption takes the bottom 37dp.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(127));
        params.gravity = Gravity.TOP;
        this.addView(this.image, params);
        this.shade = new View(getContext());
        // The shade stays hidden until onSelected.
        this.shade.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(127));
        params.gravity = Gravity.TOP;
        params.bottomMargin = ScreenUtils.toPx(37);
        this.addView(this.shade, params);
        this.label = new TextView(getContext());
        this.label.setGravity(Gravity.CENTER);
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        this.label.setTextColor(0xffffffff);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(37));
        params.gravity = Gravity.BOTTOM;
        this.addView(this.label, params);
        // loading 动效
        this.loadingIcon = new ImageView(getContext());
        this.loadingIcon.setVisibility(GONE);
        this.loadingIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The loading icon is sized from info's offsetLeft and offsetTop when info is assigned
        // before initViews runs, and wraps its content otherwise.
        params = null != this.info
                ? new LayoutParams(this.info.offsetLeft, this.info.offsetTop - ScreenUtils.toPx(20))
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Under centre gravity, the 20dp bottom margin moves the icon up from the exact centre.
        params.gravity = Gravity.CENTER;
        params.bottomMargin = ScreenUtils.toPx(20);
        this.addView(this.loadingIcon, params);
    }

    /**
     * 数据刷新
     *
     * @param itemInfo 元素属性
     * @param position 子项下标
     */
    @Override
    public void setData(AbsAdapter.ItemData itemInfo, int position) {
        if (itemInfo instanceof FilterAdapter.ItemInfo) {
            FilterAdapter.ItemInfo item = (FilterAdapter.ItemInfo) itemInfo;
            // position indexes both labels and values, so it must be smaller than the length of
            // each array.
            this.label.setText(item.labels[position]);
            this.label.setBackgroundColor(item.variant);
            // The caption uses alpha 178 of 255 and is semi-transparent, while the shade at 240 is
            // nearly opaque; both use the item's variant color.
            this.label.getBackground().setAlpha(178);
            this.shade.setBackgroundColor(item.variant);
            this.shade.getBackground().setAlpha(240);
            Glide.with(getContext()).load(item.values[position]).into(this.image);
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onSelected() {
        // 不需要显示进度
        if (null != this.info && !this.info.clickable) {
            this.loadingIcon.setImageResource(R.drawable.filter_color);
        } else {
            // Without info, as after the single-argument constructor, this branch runs and builds
            // the drawable on first use. The two-argument constructor builds it up front.
            if (this.loadingDrawable == null) {
                this.loadingDrawable = new LoadingFrameDrawable(this.getContext());
            }
            this.loadingDrawable.setRunning(true);
            this.loadingIcon.setImageDrawable(this.loadingDrawable);
        }
        // The flag is set whichever icon was chosen and is read back by isItemSelected.
        this.selected = true;
        this.shade.setVisibility(VISIBLE);
        this.loadingIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onUnSelected() {
        // Only the animation stops; the drawable is kept and reused on the next selection.
        if (null != this.loadingDrawable) {
            this.loadingDrawable.setRunning(false);
        }
        this.selected = false;
        this.shade.setVisibility(GONE);
        this.loadingIcon.setVisibility(GONE);
    }

    /**
     * 显示加载动效
     */
    public void showLoading() {
        // This only swaps the icon image, so nothing appears while the item is unselected and the
        // icon is GONE.
        if (this.loadingIcon != null) {
            if (null != this.info && !this.info.clickable) {
                this.loadingIcon.setImageResource(R.drawable.filter_color);
            } else {
                if (this.loadingDrawable == null) {
                    this.loadingDrawable = new LoadingFrameDrawable(this.getContext());
                }
                this.loadingDrawable.setRunning(true);
                this.loadingIcon.setImageDrawable(this.loadingDrawable);
            }
        }
    }

    public boolean isItemSelected() {
        return this.selected;
    }

    /**
     * 停止加载动效
     */
    public void hideLoading() {
        if (this.loadingIcon != null) {
            if (null != this.loadingDrawable) {
                this.loadingDrawable.setRunning(false);
            }
            // After the animation stops, the icon shows the static filter_loading image and its
            // visibility stays as it was.
            this.loadingIcon.setImageResource(R.drawable.filter_loading);
        }
    }

    public FilterSubItem(@NonNull Context context, FilterDimens info) {
        super(context);
        // info is assigned before initViews so the loading icon gets the size taken from
        // offsetLeft and offsetTop.
        this.info = info;
        this.loadingDrawable = new LoadingFrameDrawable(context);
        initViews();
    }
}
