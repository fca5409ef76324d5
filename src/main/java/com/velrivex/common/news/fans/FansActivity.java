/*
 * Drives a paged fans list. handleIntent asks FansPresenter for the current page, the load-more
 * listener bumps page and asks for the next one, and showFans replaces or appends rows in
 * fansList, the same list the adapter reads. Row clicks store the row index in position before the
 * presenter is called, and the follow subscribers later call updateFollowState to edit that row.
 * CHANGE_FOLLOW events from the EventBus edit the row whose user id matches. initView registers
 * the activity with the EventBus and attaches the presenter, and onDestroy undoes both.
 */
package com.velrivex.common.news.fans;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.news.FansBean;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.minepage.TaActivity;
import com.velrivex.common.news.fans.adapter.FansAdapter;
import com.velrivex.common.news.fans.presenter.FansPresenter;
import com.velrivex.common.news.fans.presenter.FansView;
import com.velrivex.common.notice.NoticeCountManager;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.framework.EventId;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fans list screen. The presenter fills fansList page by page. Its follow results rewrite the row
 * at the last clicked position, and follow changes from other screens the row of their user.
 */
public class FansActivity extends BaseActivity implements FansView{

	/**
	 * Assigned in getLayout and then used for the presenter, the layout manager, the adapter and
	 * the click tracking.
	 */
	private Context context;
	@BindView(R.id.title_bar_view)
	TitleBarView mTitleBarView;
	@BindView(R.id.load_more_recycler_view)
	LoadMoreRecyclerView mLoadMoreRecyclerView;
	private FansAdapter adapter;
	FansPresenter presenter;
	/**
	 * FansAdapter is given this same list object, so every change made here is followed by a
	 * notify call on the adapter.
	 */
	private List<FansBean> fansList = new ArrayList<>();
	/**
	 * The page number to request next starts at 1, and only LoadMoreListener2 increments it.
	 * showFans treats page 1 as a refresh that replaces all rows.
	 */
	int page = 1;
	/**
	 * Index of the last clicked row. FollowClickListener and ProfileClickListener write it, and
	 * updateFollowState reads it.
	 */
	int position;

	@Override
	public Object getLayout() {
		context = this;
		return R.layout.common_title_loadmore_list;
	}

	@Override
	public void showToast(String msg) {
		DialogUtils.showShortTips(getActivityContext(), msg);
	}
	@Override
	public void updateFollowState(String userId, String followState) {
		// The row is picked by position, not by userId, so position must still index the row whose
		// follow request produced this result.
		FansBean fansBean = fansList.get(position);
		if("none".equals(followState) || "fans".equals(followState)) {
			//取消关注
			CircleShenCeStat.trackClick(context, R.string.粉丝_我的_粉丝页面_取消关注);
			// Unfollowing a row in "both" leaves "fans". Any other row takes followState, so a
			// "follow" row becomes "none".
			fansBean.setFollow_state("both".equals(fansBean.getFollow_state()) ? "fans" : followState);
		} else {
			//关注
			CircleShenCeStat.trackClick(context, R.string.粉丝_我的_粉丝页面_点击关注);
			// Following a row in "fans" gives "both". Any other row takes followState, so a "none"
			// row becomes "follow".
			fansBean.setFollow_state("fans".equals(fansBean.getFollow_state()) ? "both" : followState);
		}
		fansList.set(position, fansBean);
		mLoadMoreRecyclerView.getAdapter().notifyItemChanged(position);
	}


	@Override
	public void initListener() {
		adapter.setItemClickListener(new ProfileClickListener(this));
		adapter.setFollowClickListener(new FollowClickListener(this));
		mLoadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreListener2(this));
		mTitleBarView.setOnBackBtnClickListener(new BackClickListener(this));
	}

	public static void start(Context context) {
		ActivityLoader.startActivity(context, "1280143", null);
	}


	@Override
	public void initView() {
		ButterKnife.bind(this);
		presenter = new FansPresenter(context);
		presenter.attachView2(this);
		EventBus.getDefault().register(this);
		mTitleBarView.setTitle(getString(R.string.fans_title));
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mLoadMoreRecyclerView.setLayoutManager(manager);
		// Change animations are turned off so that notifyItemChanged on a single row redraws it in
		// place.
		if (mLoadMoreRecyclerView.getItemAnimator() instanceof SimpleItemAnimator)
			((SimpleItemAnimator) mLoadMoreRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		adapter = new FansAdapter(context, fansList);
		mLoadMoreRecyclerView.setAdapter(adapter);
	}

	@Override
	public void showFans(List<FansBean> fansList) {
		mLoadMoreRecyclerView.finishLoadMore();
		// A null or empty page changes nothing except ending the load-more state.
		if(fansList != null && fansList.size() > 0) {
			if(page == 1) {
				this.fansList.clear();
				this.fansList.addAll(fansList);
			} else {
				this.fansList.addAll(fansList);
			}
			adapter.notifyDataSetChanged();
			// The new-fans unread count is cleared only once at least one row has arrived.
			NoticeCountManager.getInstance().clearNewFansUnread();
		}
	}

	public void openProfile(String userId) {
		TaActivity.launch(context, userId);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		presenter.detachView();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventPayload payload) {
		if (payload != null) {
			EventId id = payload.getEventId();
			Object[] args = payload.getArgs();
			if (id == EventId.CHANGE_FOLLOW) {
				// The user id must be at args[0] and the new state at args[1], both Strings. Any
				// other type there throws a ClassCastException.
				if (args != null && args.length >= 2) {
					String userId = (String) args[0];
					String followState = (String) args[1];
					int index = -1;
					for (int i = 0; i < fansList.size(); i++) {
						if (userId != null && userId.equals(fansList.get(i).getUser_id())) {
							index = i;
							break;
						}
					}
					// A user who is not in the loaded pages is ignored.
					if (index < 0) {
						return;
					}
					FansBean fansBean = fansList.get(index);
					if("none".equals(followState) || "fans".equals(followState)) {
						//取消关注
						CircleShenCeStat.trackClick(context, R.string.粉丝_我的_粉丝页面_取消关注);
						// Unlike updateFollowState, this keeps a state that does not match: here
						// only "both" becomes "fans", and in the follow branch only "fans" becomes
						// "both".
						fansBean.setFollow_state("both".equals(fansBean.getFollow_state()) ? "fans" : fansBean.getFollow_state());
					} else {
						//关注
						CircleShenCeStat.trackClick(context, R.string.粉丝_我的_粉丝页面_点击关注);
						fansBean.setFollow_state("fans".equals(fansBean.getFollow_state()) ? "both" : fansBean.getFollow_state());
					}
					fansList.set(index, fansBean);
					mLoadMoreRecyclerView.getAdapter().notifyItemChanged(index);
				}
			}
		}
	}

	@Override
	public void showLoading() {
		// FansListSubscriber.onResult calls this after showing its message. It only stops the
		// load-more indicator.
		mLoadMoreRecyclerView.finishLoadMore();
	}

	@Override
	public void hideLoading() {
		mLoadMoreRecyclerView.finishLoadMore();
		// Called when a page comes back empty. It also marks the list as having no more pages.
		mLoadMoreRecyclerView.setHasMore(false);
	}

	void handleFollowClick(FansBean fansBean) {
		//已关注
		if("both".equals(fansBean.getFollow_state()) || "follow".equals(fansBean.getFollow_state())) {
			//取消关注
			BottomDialog dialog =  new BottomDialog(getActivityContext());
			dialog.addTextItem(getString(R.string.fans_unfollow_tips));
			dialog.addButton(getActivityContext().getString(R.string.ensure), false, new UnfollowConfirmListener(this, dialog, fansBean));
			dialog.show(mTitleBarView);
		} else {
			presenter.follow(fansBean.getUser_id());
		}
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// The first load uses page, which is 1 unless load-more has already run.
		presenter.loadFans(page);
	}

}
