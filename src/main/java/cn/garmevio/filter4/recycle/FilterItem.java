/*
 * First-level filter row that holds the group and sub-item views from BaseItemContainer, may add a
 * thin vertical divider, and can insert a seek-bar panel after an expanded child. setItemInfo
 * reads the row's clickable flag to decide whether a divider exists and enlarges expandedHeight
 * for it, and addItemViews then adds the divider. showSeekBar builds the panel and animates upward
 * from expandedHeight, while animateSeekBar animates back down. Both animate only when the
 * FilterDimens was clickable at construction, because only then is animator2 created.
 */
package cn.garmevio.filter4.recycle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.recycleview.BaseGroup;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.recycleview.BaseItemContainer;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * 滤镜项目，一级项
 */
public class FilterItem extends BaseItemContainer {
    private boolean hasDivider = false;
    private int leftMargin, rightMargin;
    private View divider;
    private boolean pending = false;
    protected RecyclerView.OnScrollListener scrollListener;  // 滚动监听
    protected MySeekBar.SeekBarListener seekBarListener;  // 滑杆进度监听
    protected ProgressChangeListener progressListener;  // 滑杆按钮状态监听
    protected ValueCallback2 callback;  // 属性值变化回调
    protected ValueAnimator animator2;  // view 尺寸变化属性动画
    protected FrameLayout seekBarContainer;
    protected MySeekBar seekBar;        // 滑杆

    public FilterItem(Context context, ExtendedAdapterSpacing layoutConfig) {
        super(context, layoutConfig);
        this.scrollListener = new FilterItemScrollListener(this);
        this.seekBarListener = new FilterItemSeekListener(this);

        // layoutConfig is cast to FilterDimens here, in createItemView and in animateSeekBar, so
        // the row must be built with a FilterDimens. When its clickable flag is false, no animator
        // exists and the seek-bar calls change views without animating.
        FilterDimens dimens = (FilterDimens) this.layoutConfig;
        if (dimens.clickable) {
            this.animator2 = new ValueAnimator();
            this.animator2.setDuration(BaseItemContainer.animDuration);
            this.animator2.addUpdateListener(new FilterItemAnimatorUpdate(this));
            this.animator2.addListener(new FilterItemAnimatorListener(this));
        }
    }

    @Override
    public void removeItems() {
        super.removeItems();
        // The divider field still points at the removed view until addItemViews replaces it.
        if (this.hasDivider) {
            this.removeView(this.divider);
        }
    }

    public void removeSeekBar() {
        // Clearing the field makes a second call do nothing.
        if (this.seekBarContainer != null) {
            this.removeView(this.seekBarContainer);
            this.seekBarContainer = null;
        }
    }

    @Override
    public void setItemInfo(BaseExAdapter.ExItem itemInfo, int position) {
        super.setItemInfo(itemInfo, position);
        if (itemInfo instanceof FilterAdapter.ItemInfo) {
            // For other info types, hasDivider keeps its value from the previous binding.
            this.hasDivider = ((FilterAdapter.ItemInfo) itemInfo).clickable;
        }
        if (this.hasDivider) {
            // Each margin is 40dp minus innerHeight or itemSpacing. For example, if toPx(40) is
            // 120, innerHeight is 80 and itemSpacing is 20, the margins are 40 and 100, and
            // expandedHeight grows by 140 plus 1dp for the divider.
            this.leftMargin = ScreenUtils.toPx(40) - this.layoutConfig.innerHeight;
            this.rightMargin = ScreenUtils.toPx(40) - this.layoutConfig.itemSpacing;
            this.expandedHeight += this.leftMargin + this.rightMargin + ScreenUtils.toPx(1);
        }
    }

    public void setProgressChangeCB(ProgressChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 创建滑杆 view
     *
     * @param progress 在创建的同时 初始化滑杆进度
     * @return 滑杆 view
     */
    public FrameLayout createSeekBar(int progress) {
        this.seekBarContainer = new FrameLayout(getContext());
        this.seekBar = new MySeekBar(getContext());
        this.seekBar.setOnProgressChangeListener(this.seekBarListener);
        this.seekBar.setBackgroundColor(0x57000000);
        // Progress spans 0 to 100, so the progress argument should fall in that range.
        this.seekBar.setMax(100);
        this.seekBar.setProgress(progress);
        // The bar is a fixed 480dp wide and inset 32dp from the left of a container that fills the
        // row height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.toPx(480), ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        params.leftMargin = ScreenUtils.toPx(32);
        this.seekBar.setLayoutParams(params);
        this.seekBarContainer.addView(this.seekBar);
        return this.seekBarContainer;
    }

    @Override
    public BaseGroup createGroupView() {
        return new FilterGroup(getContext());
    }

    @Override
    public BaseItem createItemView() {
        return new FilterSubItem(getContext(), (FilterDimens) this.layoutConfig);
    }

    /**
     * 展开滑杆
     *
     * @param expandedPos 位置
     * @param progress    滑杆初始进度
     * @param valueCB     属性变化回调
     */
    public void showSeekBar(int expandedPos, int progress, ValueCallback2 valueCB) {
        this.callback = valueCB;
        // The old panel is detached before createSeekBar overwrites seekBarContainer; otherwise
        // its view would stay in the row with no field left to remove it.
        this.removeSeekBar();
        this.seekBarContainer = createSeekBar(progress);
        // Panel width is the screen width minus the left and right offsets, e.g. 1080 - 30 - 30 =
        // 1020 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.screenWidth -
                this.layoutConfig.offsetLeft - this.layoutConfig.offsetRight, ViewGroup.LayoutParams.MATCH_PARENT);
        this.seekBarContainer.setLayoutParams(params);
        // Index expandedPos + 1 places the panel directly after the child at expandedPos.
        this.addView(this.seekBarContainer, expandedPos + 1);
        if (null != this.animator2) {
            // With the numbers above, the value animates from expandedHeight to expandedHeight +
            // 1020, which is the panel width.
            this.animator2.setIntValues(this.expandedHeight, this.expandedHeight + (ScreenUtils.screenWidth -
                    this.layoutConfig.offsetLeft - this.layoutConfig.offsetRight));
            this.animator2.start();
        }
    }

    /**
     * 收起滑杆的动画
     *
     * @param valueCB 属性变化回调
     */
    public void animateSeekBar(ValueCallback2 valueCB) {
        this.callback = valueCB;
        FilterDimens dimens = (FilterDimens) this.layoutConfig;
        // 关闭可见的区域
        if (null != this.animator2) {
            // Runs from screenWidth - offsetLeft - startMargin2 above expandedHeight down to
            // expandedHeight. The panel view itself is not removed here.
            this.animator2.setIntValues(ScreenUtils.screenWidth - dimens.offsetLeft - dimens.startMargin2 + this.expandedHeight,
                    this.expandedHeight);
            this.animator2.start();
        }
    }

    @Override
    public void addItemViews() {
        super.addItemViews();
        // 分割线
        if (this.hasDivider) {
            // The divider is 1dp wide and 100dp tall and uses the margins computed in setItemInfo.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.toPx(1), ScreenUtils.toPx(100));
            params.leftMargin = this.leftMargin;
            params.rightMargin = this.rightMargin;
            params.gravity = Gravity.CENTER;
            this.divider = new View(getContext());
            this.divider.setBackgroundColor(0x4D000000);
            this.addView(this.divider, params);
        }
    }

    interface ValueCallback2 {
        void onValueChange(float value);
    }

    /**
     * Adds start and stop tracking events to the plain seek-bar listener; it is supplied through
     * setProgressChangeCB.
     */
    interface ProgressChangeListener extends MySeekBar.SeekBarListener {
        void onStartTracking(MySeekBar seekBar);

        void onStopTracking(MySeekBar seekBar);
    }
}
