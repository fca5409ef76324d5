/*
 * Screen with a title bar over a load-more list, driven by a StrangerListPresenter. getLayout
 * stores the context, initView binds the views and builds the presenter, layout manager and
 * adapter, and handleIntent requests the current page. Further pages come from LoadMoreListener2,
 * which uses the page counter and presenter fields. The order matters: initView needs the context
 * set in getLayout, and handleIntent needs the presenter built in initView.
 */
package com.velrivex.common.news.stranger;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garmevio.communitylib.R;
import cn.garmevio.communitylib.R2;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.news.stranger.adapter.StrangerAdapter;
import com.velrivex.common.news.stranger.presenter.StrangerListPresenter;
import com.velrivex.common.news.stranger.presenter.StrangerView;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class StrangerActivity extends BaseActivity implements StrangerView
{
    /**
     * This stays null until getLayout runs.
     */
    private Context context;

    @BindView(R2.id.title_bar_view)
    TitleBarView mTitleBarView;

    @BindView(R2.id.load_more_recycler_view)
    LoadMoreRecyclerView mLoadMoreRecyclerView;

    private StrangerAdapter adapter;
    private List<?> items = new ArrayList<>();
    StrangerListPresenter presenter;
    /**
     * The next page to request; it starts at 1 and only LoadMoreListener2 advances it.
     */
    int page = 1;

    @Override
    public void initListener()
    {
        mLoadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreListener2(StrangerActivity.this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void initView()
    {
        ButterKnife.bind(this);

        presenter = new StrangerListPresenter(context);
        presenter.attachView2(this);

        mTitleBarView.setTitle(getString(R.string.stranger_title));
        LinearLayoutManager manager = new WrapperLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mLoadMoreRecyclerView.setLayoutManager(manager);

        adapter = new StrangerAdapter(context, items);
        mLoadMoreRecyclerView.setAdapter(adapter);
    }

    @Override
    public void handleIntent(Intent intent)
    {
        super.handleIntent(intent);
        // This requests the page counter's current value, which is 1 unless more pages have
        // already been loaded.
        presenter.loadPage(page);
    }

    @Override
    public void showToast(String str)
    {
        DialogUtils.showShortTips(this, str);
    }

    /** The list's own footer shows a page that is loading. */
    @Override
    public void showLoading()
    {
    }

    @Override
    public void hideLoading()
    {
        // Ends the list's load-more state.
        mLoadMoreRecyclerView.finishLoading();
    }

    @Override
    public Object getLayout()
    {
        // getLayout is the only place context is assigned.
        context = this;
        return R.layout.common_title_loadmore_list;
    }
}
