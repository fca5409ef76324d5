/*
 * A ListView that shows a load-more footer below its items and tracks whether a load is running.
 * Each constructor builds the footer and installs the list's own scroll listener, which receives
 * this list and can read the package-visible loading, hasMore, loadMoreListener and scrollListener
 * fields. A page marks a request with startLoading or isLoadingMore, ends it with refreshFinish,
 * and reports the end of the data with setHasMore(false). The footer has two looks: a progress bar
 * with text when normalProgress is set, or an animated loading icon otherwise.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

/**
 *	上拉刷新listview。
 */

public class PullupRefreshListview extends ListView {

    LoadMoreListener2 loadMoreListener;
    private ImageView loadingIcon;
    private TextView footerText;
    private AnimationDrawable loadingAnimation;
    private ProgressBar footerProgress;

    LinearLayout footerContent;
    RelativeLayout footerRoot;

    AbsListView.OnScrollListener scrollListener;

    /**
     * Read only by showLoading, where true hides every indicator.
     */
    private boolean finished = false;
    boolean hasMore = true;
    /**
     * Decides whether running out of items shows the no-more text or hides the footer completely.
     */
    private boolean showNoMore = true;
    /**
     * Chooses the progress-bar look over the animated icon. It is read each time the footer state
     * is drawn, so set it with setIsNormalPro before loading starts.
     */
    public boolean normalProgress = false;

    /**
     * True from startLoading or isLoadingMore until resetLoading or refreshFinish.
     */
    boolean loading = false;

    private TouchListener touchListener;

    public interface TouchListener {

        void onTouch(MotionEvent event);
    }

    public PullupRefreshListview(Context context) {
        super(context);

        initFooter(context);
    }

    public PullupRefreshListview(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFooter(context);
    }

    public PullupRefreshListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFooter(context);
    }

    private void initFooter(Context context) {
        footerRoot = new RelativeLayout(context);
        // The footer stays hidden until visiFooterContainer, or showLoading in progress mode,
        // makes it visible.
        footerRoot.setVisibility(GONE);

        RelativeLayout.LayoutParams footParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.scaleBaseWidth(108));
        if (normalProgress) {
            footParams.topMargin = CommonUtils.scaleWidth(20);
            footParams.bottomMargin = CommonUtils.scaleWidth(20);
        }
        footParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerRoot.addView(footerContent, footParams);

        LinearLayout.LayoutParams progressParams =
                new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(34), CommonUtils.scaleBaseWidth(34));
        progressParams.gravity = Gravity.CENTER_VERTICAL;
        progressParams.rightMargin = CommonUtils.scaleWidth(10);
        footerProgress = new ProgressBar(context);
        footerContent.addView(footerProgress, progressParams);

        LinearLayout.LayoutParams iconParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(CommonUtils.getLoadingAnimRes());
        // The loading resource must be an animation list, because its drawable is cast to
        // AnimationDrawable.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        footerContent.addView(loadingIcon, iconParams);

        LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        footerText = new TextView(context);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        footerText.setIncludeFontPadding(false);
        footerText.setTextColor(0xffa1a1a1);
        footerContent.addView(footerText, textParams);

        // A ListView holds one scroll listener, so a later setOnScrollListener call would replace
        // this one; outside listeners go through setCustomOnScrollListener instead.
        setOnScrollListener(new PullupScrollListener(this));

        // addFooterView必须要在setAdapter之前执行
        addFooterView(footerRoot);

        // Puts the footer in its idle look right after construction.
        updateFooterState();
    }

    public void setFooterViewBgk(int bgk) {
        footerRoot.setBackgroundColor(bgk);
    }

    private void updateFooterState() {
        // In progress mode the idle state hides the whole footer; in icon mode the footer stays
        // and the spinning icon is swapped for the text.
        if (normalProgress) {
            footerProgress.setVisibility(GONE);
            footerContent.setVisibility(GONE);
            footerRoot.setVisibility(GONE);
        } else {
            footerProgress.setVisibility(GONE);
            loadingAnimation.stop();
            loadingIcon.setVisibility(GONE);
            footerText.setVisibility(VISIBLE);
        }
    }

    public void clearFooterText() {
        footerText.setText("");
    }

    public void resetLoading() {
        loading = false;
        updateFooterState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            // Each touch event is reported before normal handling, and the listener cannot change
            // whether the list consumes it.
            touchListener.onTouch(ev);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void layoutChildren() {
        // Exceptions thrown while laying out children are printed and dropped, so a failed layout
        // pass does not propagate.
        try {
            super.layoutChildren();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The page has asked for more items: no other load starts until refreshFinish. */
    public void isLoadingMore() {
        loading = true;
    }

    /** A load has answered: the footer goes back to idle. */
    public void refreshFinish() {
        resetLoading();
    }

    /** Shows the footer (when the list has items to load more of). */
    public void visiFooterContainer() {
        footerRoot.setVisibility(VISIBLE);
    }

    public void invisiFooterContainer() {
        footerRoot.setVisibility(GONE);
    }

    public void setCustomOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setCustomTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public void setFooterPadding() {
        RelativeLayout.LayoutParams footParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(180));
        footParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        footParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        footerContent.setGravity(Gravity.TOP);
        footerContent.setLayoutParams(footParams);

        LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.TOP;
        footerText.setLayoutParams(textParams);

        LinearLayout.LayoutParams iconParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.TOP;
        loadingIcon.setLayoutParams(iconParams);
    }

    public void setHasMore(boolean more) {
        hasMore = more;
        // With no more data, showNoMore shows the no-more text and its absence hides the footer
        // entirely; passing true changes nothing on screen.
        if (!hasMore && showNoMore) {
            footerText.setText(getContext().getString(R.string.can_not_load_more));
        } else if (!hasMore && !showNoMore) {
            footerProgress.setVisibility(GONE);
            footerContent.setVisibility(GONE);
            footerRoot.setVisibility(GONE);
        }
    }

    public void setIsNormalPro(boolean isNormalPro) {
        normalProgress = isNormalPro;
    }

    public void setLoadTex(String str) {
        footerText.setText(str);
    }

    public void setLoadTexVISI() {
        footerText.setText(getContext().getString(R.string.can_not_load_more));
    }

    public void setPullupRefreshListener(LoadMoreListener2 listener) {
        this.loadMoreListener = listener;
    }

    public void setPullupRefreshListener(final PullupRefreshListener listener) {
        // Adapts the older listener type with a method reference, so both overloads share one
        // field; passing null clears it.
        this.loadMoreListener = listener == null ? null : (LoadMoreListener2) listener::onPullupRefresh;
    }

    public void setShowNoMore(boolean show) {
        showNoMore = show;
    }

    /**
     * 开始加载更多
     */
    public void startLoading() {
        // Unlike isLoadingMore, this also switches the footer to its loading look.
        loading = true;
        showLoading();
    }

    public void showLoading() {
        if (normalProgress) {
            footerText.setText("正在加载");
            loadingIcon.setVisibility(GONE);
            footerProgress.setVisibility(VISIBLE);
            footerContent.setVisibility(VISIBLE);
            footerRoot.setVisibility(VISIBLE);
        } else {
            // The text is set even though icon mode hides it, so it is ready when
            // updateFooterState shows it again; for example, with hasMore false the idle footer
            // reads the no-more text.
            footerText.setText(hasMore ? "" : getContext().getString(R.string.can_not_load_more));
            footerProgress.setVisibility(GONE);
            loadingIcon.setVisibility(VISIBLE);
            loadingAnimation.start();
            footerText.setVisibility(GONE);
        }

        if (finished) {
            footerProgress.setVisibility(GONE);
            loadingAnimation.stop();
            loadingIcon.setVisibility(GONE);
            footerText.setVisibility(GONE);
        }
    }

    public interface LoadMoreListener2 {

        void onLoadMore();
    }

    /** The load-more listener under the name that the older pages give it. */
    public interface PullupRefreshListener {
        void onPullupRefresh();
    }
}
