/*
 * Manages a slide-out panel with an opacity seek bar that sits beside one child of this container.
 * show builds the panel through the subclass's createLayout, picks out its seek bar, inserts the
 * panel right after the child at the given index and runs animator3 over a range widened by the
 * panel width. hide runs the same animator back down. The animator's listeners are built with this
 * container. setOnProgressChangeListener must be called before show, because show passes the
 * current listener into createLayout.
 */
package cn.garmevio.makeup.makeup_abs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.BaseItemContainer;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * 带透明度调节滑块的容器
 */
public abstract class BaseItemWithAlphaFrContainer extends BaseItemContainer {
    protected FrameLayout contentLayout;
    protected ChangeCallback changeCallback;
    protected MySeekBar.SeekBarListener progressListener;
    protected MySeekBar seekBar;
    /**
     * Index given to the latest show, or -1 until show has run; hide does not reset it.
     */
    protected int currentPosition = -1;
    protected boolean visible = false;
    protected ValueAnimator animator3;

    public BaseItemWithAlphaFrContainer(Context context, ExtendedAdapterSpacing config) {
        super(context, config);
        initAnimator();
    }

    /**
     * Keeps the first direct child of contentLayout that is a MySeekBar. Nested seek bars are not
     * found, and seekBar keeps its old value when there is none.
     */
    private void findSeekBar() {
        if (contentLayout == null || contentLayout.getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (contentLayout.getChildAt(i) instanceof MySeekBar) {
                seekBar = (MySeekBar) contentLayout.getChildAt(i);
                break;
            }
        }
    }

    public void hide() {
        visible = false;
        // Panel width as computed in show. For example, screen 1080, innerWidth 200 and offsetLeft
        // 40 give 840, so the values run from expandedHeight + 840 down to expandedHeight.
        int to = ScreenUtils.screenWidth - layoutConfig.innerWidth - layoutConfig.offsetLeft;
        animator3.setIntValues(to + expandedHeight, expandedHeight);
        animator3.start();
    }

    public void initAnimator() {
        animator3 = new ValueAnimator();
        animator3.setDuration(300);
        animator3.addUpdateListener(new AlphaFrContainerUpdateListener(this));
        animator3.addListener(new AlphaFrContainerAnimListener(this));
    }

    public void setChangeCB(ChangeCallback cb) {
        changeCallback = cb;
    }

    public void setOnProgressChangeListener(MySeekBar.SeekBarListener progressListener) {
        this.progressListener = progressListener;
    }

    public void show(int i) {
        currentPosition = i;

        contentLayout = createLayout(getContext(), layoutConfig, progressListener);
        findSeekBar();


        int innerWidth = ScreenUtils.screenWidth - layoutConfig.innerWidth - layoutConfig.offsetLeft;
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(innerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(params3);
        // Index i + 1 places the panel directly after child i, so i must be below the child count.
        addView(contentLayout, i + 1);
        visible = true;
        animator3.setIntValues(expandedHeight, expandedHeight + innerWidth);
        animator3.start();
    }

    public abstract FrameLayout createLayout(Context context, ExtendedAdapterSpacing config, MySeekBar.SeekBarListener listener);

    RecyclerView.OnScrollListener scrollListener=new ScrollIdleListener(this);
    interface SeekBarTrackingListener extends MySeekBar.SeekBarListener {
        void onStartTracking(MySeekBar seekBar);

        void onStopTracking(MySeekBar seekBar);
    }

    interface ChangeCallback {
        void onChange(View view, float alpha, boolean rewrite);
    }
}
