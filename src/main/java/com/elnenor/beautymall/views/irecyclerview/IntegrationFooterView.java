/*
 * A load-more footer that switches its loading, error and end child views by Status, plus a
 * VISIBLE_END state that hides the end view but keeps its space. setStatus() applies visibility at
 * once, construction starts in GONE, and canLoadMore() tells the caller whether another page may
 * be requested. Only the error view is clickable here; a tap calls the retry listener if one is
 * set.
 */
package com.elnenor.beautymall.views.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnenor.beautymall.R;

/**
 * @description: 积分商城加载更多自定义组件
 */
public class IntegrationFooterView extends FrameLayout {

    public enum Status {
        GONE,       // 无数据
        LOADING,    // 加载中
        ERROR,      // 加载错误
        THE_END,    // 加载结束
        VISIBLE_END    // 加载结束，结束视图不可见
    }

    /**
     * Starts as GONE. setStatus(null) would make the enum switch in updateViews() throw.
     */
    private Status status;

    private View loadingView;
    private View errorView;
    private View theEndView;

    public interface OnRetryListener {
        void onRetry(IntegrationFooterView view);
    }

    public interface OnEndListener {

    }

    private IntegrationFooterView.OnRetryListener retryListener;
    private IntegrationFooterView.OnEndListener endListener;

    public IntegrationFooterView(Context context) {
        this(context, null);
    }

    public Status getStatus() {
        return status;
    }

    public void setOnEndListener(IntegrationFooterView.OnEndListener endListener) {
        this.endListener = endListener;
    }

    public void setOnRetryListener(IntegrationFooterView.OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setStatus(IntegrationFooterView.Status status) {
        this.status = status;
        updateViews();
    }

    public IntegrationFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void updateViews() {
        // Every case sets all three views, so only the new state decides what is shown.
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
            case VISIBLE_END:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                // INVISIBLE hides the end view but keeps its space in the layout, unlike GONE in
                // the other states.
                theEndView.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 是否可加载更多
     *
     * @return if can load more
     */
    public boolean canLoadMore() {
        // True only for GONE and ERROR, so a failed page can be requested again; LOADING, THE_END
        // and VISIBLE_END all block another request.
        return status == Status.GONE || status == Status.ERROR;
    }

    public IntegrationFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view lets the findViewById() calls below find the inflated children
        // directly.
        inflater.inflate(R.layout.layout_irecyclerview_integration_load_more_footer_view_bm, this, true);

        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
        theEndView = findViewById(R.id.theEndView);

        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry(IntegrationFooterView.this);
                }
            }
        });

        // Runs after the three views are assigned, since updateViews() uses them.
        setStatus(IntegrationFooterView.Status.GONE);
    }

}
