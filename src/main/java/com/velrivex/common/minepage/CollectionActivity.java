/*
 * Builds a back bar over a load-more list. The extra PAGE_IN picks the title and the adapter's
 * view type. initView asks the presenter for page 1, and the load-more listener asks for later
 * pages. showCollections appends each non-empty page and marks the list finished on an empty or
 * null one.
 */
package com.velrivex.common.minepage;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.mine.CollectionThreadInfo;
import com.velrivex.common.minepage.adapter.CollectionAdapter;
import com.velrivex.common.minepage.presenter.CollectionPresenter;
import com.velrivex.common.minepage.presenter.contract.CollectionView;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 (PAGE_IN 102, page 1280151) and 我的发言 (PAGE_IN 103, page 1280153): the user's
 * threads, a page at a time as the list scrolls to its end.
 */
public class CollectionActivity extends BaseActivity implements CollectionView
{
	Context context;
	CollectionPresenter presenter;
	/**
	 * The page number sent to the presenter as a string; it starts at 1.
	 */
	int page = 1;
	int pageType;
	private LoadMoreRecyclerView recyclerView;
	private TextView backView;
	private CollectionAdapter adapter;
	private final ArrayList<CollectionThreadInfo> threads = new ArrayList<>();

	@Override
	public Object getLayout()
	{
		context = this;
		// Without the extra, the screen acts as type 102.
		pageType = getIntent().getIntExtra("PAGE_IN", 102);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xfff5f5f5);
		backView = new TextView(this);
		// Any type other than 102 gets the second title.
		backView.setText(pageType == 102 ? "< 我的收藏" : "< 我的发言");
		backView.setTextSize(17);
		backView.setGravity(Gravity.CENTER_VERTICAL);
		backView.setPadding(30, 0, 30, 0);
		root.addView(backView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(48 * getResources().getDisplayMetrics().density)));
		recyclerView = new LoadMoreRecyclerView(this);
		root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	@Override
	public void initView()
	{
		recyclerView.setLayoutManager(new WrapperLinearLayoutManager(context));
		adapter = new CollectionAdapter(context, threads);
		// The view type is set before the adapter is attached, so the first bind already uses it.
		adapter.setViewType(pageType);
		recyclerView.setAdapter(adapter);
		presenter = new CollectionPresenter(context);
		presenter.attachView2(this);
		presenter.loadCollection(String.valueOf(page), pageType);
	}

	@Override
	public void initListener()
	{
		backView.setOnClickListener(new CollectionBackListener(this));
		recyclerView.setOnLoadMoreListener(new CollectionLoadMoreListener(this));
	}

	/**
	 * An empty page ends loading more.
	 */
	@Override
	public void showCollections(List<CollectionThreadInfo> list)
	{
		recyclerView.finishLoadMore();
		// Pages are appended, never replaced; a null list counts as empty and stops further
		// loading.
		if(list != null && list.size() > 0)
		{
			threads.addAll(list);
			adapter.notifyDataSetChanged();
		}
		else
		{
			recyclerView.setHasMore(false);
		}
	}

	@Override
	public void showToast(String str)
	{
		DialogUtils.showShortTips(context, str);
	}

	@Override
	public void showLoading()
	{
		// Both loading callbacks only stop the load-more indicator.
		recyclerView.finishLoadMore();
	}

	@Override
	public void hideLoading()
	{
		recyclerView.finishLoadMore();
	}
}
