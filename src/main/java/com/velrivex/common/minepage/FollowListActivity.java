/*
 * Shows one user's following or followers list in a load-more RecyclerView, chosen by the PAGE_IN
 * extra: 100 is titled following, anything else followers. initView wires the list and requests
 * page 1, and onListLoaded appends later pages. The follow and unfollow callbacks rewrite the
 * follow_state of the row at currentPosition, so currentPosition and pendingView must point at the
 * tapped row before an action. A returning screen with request code 1 updates that same row, and
 * pressing back reports the list size if anything changed.
 */
package com.velrivex.common.minepage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.mine.FollowListInfo;
import com.velrivex.common.minepage.adapter.FollowListAdapter;
import com.velrivex.common.minepage.presenter.FollowListPresenter;
import com.velrivex.common.minepage.presenter.contract.FollowListView;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;

/**
 * 关注/粉丝列表
 */
public class FollowListActivity extends BaseActivity implements FollowListView
{
	private TitleBarView titleBar;
	Context context;
	private LoadMoreRecyclerView recyclerView;
	int page = 1;
	FollowListPresenter presenter;
	ArrayList<FollowListInfo> followList;
	/**
	 * Index into followList of the row being acted on. Each callback below reads or removes at it,
	 * so it must be in range.
	 */
	int currentPosition;
	private FollowListAdapter adapter;
	String userId;
	/**
	 * True until the first non-empty page arrives; that page replaces the list instead of being
	 * appended to it.
	 */
	boolean isFirstLoad;
	private Intent intent;
	/**
	 * Set by a successful follow or unfollow, and makes onBackPressed return the new list size.
	 */
	private boolean hasChanged;
	int pageType;
	/**
	 * The tapped row's follow button. It is disabled while a follow request runs and re-enabled by
	 * each follow and unfollow callback.
	 */
	View pendingView;

	@Override
	public Object getLayout()
	{
		return R.layout.activity_follow_list;
	}

	@Override
	public void initListener()
	{
		titleBar.setOnBackBtnClickListener(new FollowListBackListener(this));

		adapter.setOnItemClickListener(new FollowListItemClickListener(this));

		adapter.setOnFollowActionListener(new FollowListItemOpenListener(this));

		recyclerView.setOnLoadMoreListener(new FollowListLoadMoreListener(this));
	}

	@Override
	public void initView()
	{
		titleBar = findViewById(R.id.titleBar);
		recyclerView = findViewById(R.id.recyclerview);
		// initData must run first, because it sets the context, userId and pageType that
		// loadFirstPage uses.
		initData();
		loadFirstPage();
	}

	private void loadFirstPage()
	{
		presenter = new FollowListPresenter(context);
		presenter.attachView2(this);
		isFirstLoad = true;
		presenter.loadFollowList(userId, 1, pageType);
	}

	private void initData()
	{
		context = this;
		intent = getIntent();
		userId = intent.getStringExtra("user_id");
		// Defaults to 100, so a missing extra opens the following list.
		pageType = intent.getIntExtra("PAGE_IN", 100);
		followList = new ArrayList<>();
		recyclerView.setLayoutManager(new WrapperLinearLayoutManager(context));
		recyclerView.addItemDecoration(new FollowListItemDecoration(this));
		adapter = new FollowListAdapter(context, followList);
		adapter.setMode(pageType);
		recyclerView.setAdapter(adapter);

		if (pageType == 100)
			titleBar.setTitle("关注");
		else
			titleBar.setTitle("粉丝");
	}

	@Override
	public void onListLoaded(ArrayList<FollowListInfo> list)
	{
		recyclerView.finishLoadMore();

		// An empty or null page ends paging. On the first load it also leaves the list empty.
		if (list != null && list.size() > 0)
		{
			if (isFirstLoad)
			{
				page = 1;
				isFirstLoad = false;
				followList.clear();
			}

			followList.addAll(list);
			recyclerView.getAdapter().notifyDataSetChanged();
		}
		else
		{
			recyclerView.setHasMore(false);
		}
	}

	@Override
	public void showLoading()
	{
		recyclerView.finishLoadMore();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1)
			{
				// On the following list, a state of none or fans removes the row when the list is
				// the current user's own, and otherwise only updates its state. On the followers
				// list the state is always just updated.
				String state = data.getStringExtra("FOLLOW_STATE");

				if (pageType == 100)
				{
					if ("none".equals(state) || "fans".equals(state))
					{
						final String uid = UserPrefs.getUserId(context);
						if (uid.equals(userId))
							followList.remove(currentPosition);
						else
							followList.get(currentPosition).follow_state = state;
					}
					else if ("none".equals(state))
					{

						followList.remove(currentPosition);
					}
					else
					{
						followList.get(currentPosition).follow_state = state;
					}
				}
				else
				{
					followList.get(currentPosition).follow_state = state;
				}

				recyclerView.getAdapter().notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// intent is the launching intent, so the caller gets back its own extras plus
		// FOLLOW_LIST_SIZE.
		if (hasChanged)
		{
			intent.putExtra("FOLLOW_LIST_SIZE", followList.size());
			setResult(RESULT_OK, intent);
		}

		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Glide.get(context).clearMemory();
		presenter.detachView();
		context = null;
	}

	void onFollowClick(FollowListInfo info)
	{
		// An existing follow (both or follow) asks for confirmation first; any other state follows
		// at once.
		if ("both".equals(info.follow_state) || "follow".equals(info.follow_state))
		{
			BottomDialog bottomDialog = new BottomDialog(getActivityContext());
			bottomDialog.addTextItem("是否取消关注");
			bottomDialog.addButton(getActivityContext().getString(R.string.ensure), false, new CancelFollowClickListener(this, bottomDialog, info));
			bottomDialog.show(titleBar);
		}
		else
		{
			pendingView.setEnabled(false);

			// Each page type logs its own event, and types other than 100 and 101 log nothing.
			if (pageType == 100)
				CircleShenCeStat.trackEvent(context, R.string.关注_我的_关注页面_点击关注);
			else if (pageType == 101)
				CircleShenCeStat.trackEvent(context, R.string.粉丝_我的_粉丝页面_点击关注);

			presenter.followUser(info.user_id);
		}
	}

	@Override
	public void onFollowSuccess(String uid, String state)
	{
		if (pendingView != null)
			pendingView.setEnabled(true);

		hasChanged = true;

		String original = followList.get(currentPosition).follow_state;
		// A row in state none becomes follow; any other prior state, such as fans, becomes both.
		String newState = "none".equals(original) ? "follow" : "both";
		followList.get(currentPosition).follow_state = newState;

		recyclerView.getAdapter().notifyItemChanged(currentPosition);
	}

	@Override
	public void onFollowError(String msg)
	{
		if (pendingView != null)
			pendingView.setEnabled(true);

		DialogUtils.showShortTips(context, msg);
	}

	@Override
	public void onUnfollowSuccess(String uid, String state)
	{
		if (pendingView != null)
			pendingView.setEnabled(true);

		hasChanged = true;

		String original = followList.get(currentPosition).follow_state;
		// On the following list, the row is removed when the list belongs to the current user,
		// which shifts positions and needs a full refresh. Otherwise only that row is redrawn.
		if (pageType == 100)
		{
			String newState = "both".equals(original) ? "follow" : "none";
			followList.get(currentPosition).follow_state = newState;

			final String myId = UserPrefs.getUserId(context);
			if (myId.equals(userId))
			{
				followList.remove(currentPosition);
				recyclerView.getAdapter().notifyDataSetChanged();
			}
			else
			{
				recyclerView.getAdapter().notifyItemChanged(currentPosition);
			}
		}
		else
		{
			CircleShenCeStat.trackEvent(context, R.string.粉丝_我的_粉丝页面_取消关注);

			final String uid1 = UserPrefs.getUserId(context);
			// On the followers list the row always stays. On the user's own list it becomes fans;
			// on another user's list, both becomes fans and anything else becomes none.
			if (uid1.equals(userId))
				followList.get(currentPosition).follow_state = "fans";
			else
				followList.get(currentPosition).follow_state = "both".equals(original) ? "fans" : "none";

			recyclerView.getAdapter().notifyItemChanged(currentPosition);
		}
	}

	@Override
	public void onUnfollowError(String msg)
	{
		if (pendingView != null)
			pendingView.setEnabled(true);

		DialogUtils.showShortTips(context, msg);
	}

	@Override
	public void showToast(String msg)
	{
		DialogUtils.showShortTips(context, msg);
	}
}
