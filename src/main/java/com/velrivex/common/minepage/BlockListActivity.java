/*
 * Builds the screen in code in getLayout: a back bar over a pull-to-refresh list. initView needs
 * those views and creates the adapter over blockUsers and the presenter, then starts the first
 * load; initListener needs that adapter. The presenter reports back through showBlockList, which
 * replaces or appends rows, and through removeBlockedUser, which drops one row.
 */
package com.velrivex.common.minepage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.mine.BlockListInfo;
import com.velrivex.common.minepage.adapter.BlockListAdapter;
import com.velrivex.common.minepage.presenter.BlockListPresenter;
import com.velrivex.common.minepage.presenter.contract.BlockListView;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;

/**
 * 拉黑列表: the users the logged-in user has blocked; a row's cancel button unblocks that user,
 * a tap on a row opens the user's page, a pull reloads the list.
 */
public class BlockListActivity extends BaseActivity implements BlockListView
{
	/**
	 * Set in getLayout and used by later steps for the adapter, presenter and tips.
	 */
	Context context;
	BlockListPresenter presenter;
	PullRefreshLayout refreshLayout;
	/**
	 * True before a load whose result should replace the list; showBlockList clears it on that
	 * first result, and later results append.
	 */
	boolean firstLoad;
	private LoadMoreRecyclerView recyclerView;
	private TextView backView;
	private BlockListAdapter adapter;
	/**
	 * The same list instance the adapter reads, so every change here is followed by
	 * notifyDataSetChanged.
	 */
	private final ArrayList<BlockListInfo.BlockUserInfo> blockUsers = new ArrayList<>();

	@Override
	public Object getLayout()
	{
		context = this;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xfff5f5f5);
		backView = new TextView(this);
		backView.setText("< 黑名单");
		backView.setTextSize(17);
		backView.setGravity(Gravity.CENTER_VERTICAL);
		backView.setPadding(30, 0, 30, 0);
		// Converts 48 dp to pixels with the screen density; at density 3.0 the bar is 144 px tall.
		root.addView(backView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(48 * getResources().getDisplayMetrics().density)));
		refreshLayout = new PullRefreshLayout(this);
		recyclerView = new LoadMoreRecyclerView(this);
		refreshLayout.addView(recyclerView, new PullRefreshLayout.LayoutParams(PullRefreshLayout.LayoutParams.MATCH_PARENT, PullRefreshLayout.LayoutParams.MATCH_PARENT));
		// Height 0 with weight 1 gives the list all the height under the back bar.
		root.addView(refreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	@Override
	public void initView()
	{
		recyclerView.setLayoutManager(new WrapperLinearLayoutManager(context));
		recyclerView.addItemDecoration(new BlockListItemDecoration(this));
		adapter = new BlockListAdapter(context, blockUsers);
		recyclerView.setAdapter(adapter);
		presenter = new BlockListPresenter(context);
		// The view is attached before loadBlockList, so the presenter has somewhere to send the
		// result.
		presenter.attachView2(this);
		firstLoad = true;
		presenter.loadBlockList();
	}

	@Override
	public void initListener()
	{
		backView.setOnClickListener(new BlockListBackListener(this));
		adapter.setOnItemClickListener(new BlockListItemListener(this));
		adapter.setOnItemActionListener(new BlockListItemActionListener(this));
		refreshLayout.setOnRefreshListener(new BlockListRefreshListener(this));
	}

	@Override
	public void showBlockList(ArrayList<BlockListInfo.BlockUserInfo> users)
	{
		// Both the pull and load-more indicators stop whatever the result.
		refreshLayout.setRefreshing(false);
		recyclerView.finishLoadMore();
		if(firstLoad)
		{
			firstLoad = false;
			blockUsers.clear();
		}
		// A null result adds nothing, but the list is still refreshed, and on the first load it
		// ends up empty.
		if(users != null)
			blockUsers.addAll(users);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void removeBlockedUser(String userId)
	{
		// Removes only the first row whose user_id matches, then stops. A null id matches nothing
		// and leaves the list unchanged.
		for(int i = 0; i < blockUsers.size(); i++)
		{
			if(userId != null && userId.equals(blockUsers.get(i).user_id))
			{
				blockUsers.remove(i);
				adapter.notifyDataSetChanged();
				return;
			}
		}
	}

	@Override
	public void showMessage(String msg)
	{
		showToast(msg);
	}

	@Override
	public void showToast(String str)
	{
		DialogUtils.showShortTips(context, str);
	}

	@Override
	public void showLoading()
	{
		// Stops both indicators rather than showing one.
		refreshLayout.setRefreshing(false);
		recyclerView.finishLoadMore();
	}

	@Override
	public void hideLoading()
	{
		refreshLayout.setRefreshing(false);
	}
}
