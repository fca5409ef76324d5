/*
 * A footer for a paged list that shows one of three inflated child views (loading, error or end),
 * or none of them, according to its Status. setStatus() stores the state and re-applies visibility
 * at once, and the view starts in GONE. Taps on the error view go to the retry listener, and taps
 * on the end view go to the end listener. Each listener is looked up at click time, so it can be
 * set or replaced after construction, and a null listener makes the tap do nothing.
 */
package com.elnenor.beautymall.views.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnenor.beautymall.R;

/**
 * @description: 自定义加载更多脚注组件
 */
public class HomePageFooterView extends FrameLayout {

    public enum Status {
        GONE,       // 无数据
        LOADING,    // 加载中
        ERROR,      // 加载错误
        THE_END     // 加载结束
    }

    /**
     * Never null after construction. Passing null to setStatus() makes the enum switch in
     * updateViews() throw NullPointerException.
     */
    private Status status;

    private View loadingView;
    private View errorView;
    private View theEndView;

    public interface OnRetryListener {
        void onRetry(HomePageFooterView view);
    }

    public interface OnEndListener {
        void onEnd(HomePageFooterView view);
    }

    private OnRetryListener retryListener;
    private OnEndListener endListener;

    public HomePageFooterView(Context context) {
        this(context, null);
    }

    public Status getStatus() {
        return status;
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setStatus(Status status) {
        this.status = status;
        updateViews();
    }

    public HomePageFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void updateViews() {
        // Each case sets all three views, so the result does not depend on the previous state.
        switch (this.status) {
            case GONE:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                theEndView.setVisibility(GONE);
                break;
            case LOADING:
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                theEndView.setVisibility(GONE);
                break;
            case ERROR:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                theEndView.setVisibility(GONE);
                break;
            case THE_END:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                theEndView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The other constructors end here. The layout is inflated and attached to this view before the
     * child lookups, which expect those ids to be in it.
     */
    public HomePageFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_irecyclerview_load_more_footer_view_bm, this, true);

        loadingView = view.findViewById(R.id.loadingView_mall);
        errorView = view.findViewById(R.id.errorView_mall);
        theEndView = view.findViewById(R.id.theEndView_mall);

        theEndView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endListener != null) {
                    endListener.onEnd(HomePageFooterView.this);
                }
            }
        });

        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry(HomePageFooterView.this);
                }
            }
        });

        // Must come after the children are found, because updateViews() dereferences them.
        setStatus(Status.GONE);
    }

    /**
     * 设置加载结束视图的点击监听
     *
     */
    public void setOnEndListener(OnEndListener endListener) {
        this.endListener = endListener;
    }
}
