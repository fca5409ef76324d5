/*
 * Lists like and comment notices in a load-more RecyclerView, requesting pages from LikePresenter
 * and receiving them through the LikeView callbacks. The hooks depend on order: getLayout stores
 * context, initView uses it to build the presenter and adapter, and handleIntent and initListener
 * then use those. page starts at 1; handleIntent requests it, LikeLoadMoreListener increments it
 * before each further request, and showLikes replaces the list for page 1 and appends otherwise.
 * Tapping a notice opens its article or thread, or the sender's profile.
 */
package com.velrivex.common.news.like;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garmevio.communitylib.R;
import cn.garmevio.communitylib.R2;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.news.LikeAndCmtBean;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.minepage.TaActivity;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.news.like.adapter.LikeAdapter;
import com.velrivex.common.news.like.presenter.LikePresenter;
import com.velrivex.common.news.like.presenter.LikeView;
import com.velrivex.common.notice.NoticeCountManager;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 喜欢和评论
 */
public class LikeActivity extends BaseActivity implements LikeView
{
	@BindView(R2.id.title_bar_view)
	TitleBarView mTitleBarView;
	@BindView(R2.id.load_more_recycler_view)
	LoadMoreRecyclerView mLoadMoreRecyclerView;

	private LikeAdapter adapter;
	/**
	 * Created in the constructor so it exists before initView passes it to LikeAdapter; showLikes
	 * edits this same object in place, then calls notifyDataSetChanged.
	 */
	private List<LikeAndCmtBean> likeList;
	LikePresenter presenter;
	int page = 1;
	Context context;

	public static void launch(Context context) {
		ActivityLoader.startActivity(context, "1280244", null);
	}

	public LikeActivity() {
		this.likeList = new ArrayList<>();
	}

	@Override
	public Object getLayout()
	{
		// Set here because initView reads context to build the presenter, layout manager and
		// adapter; if initView ran first they would get null.
		this.context = LikeActivity.this;
		return R.layout.common_title_loadmore_list;
	}

	@Override
	public void showToast(String msg) {
		DialogUtils.showShortTips(getActivityContext(), msg);
	}

	@Override
	public void showLikes(List<LikeAndCmtBean> likes) {
		mLoadMoreRecyclerView.finishLoading();

		// A null or empty page leaves the list unchanged and does not clear the unread count.
		if(likes != null && likes.size() > 0) {
			// Example: the first response of 20 items on page 1 replaces the list; a later page 2
			// with 20 more appends, giving 40.
			if(page == 1) {
				this.likeList.clear();
				this.likeList.addAll(likes);
			} else {
				this.likeList.addAll(likes);
			}

			adapter.notifyDataSetChanged();
			// 清空未读消息
			NoticeCountManager.getInstance().clearLikeUnread();
		}
	}

	@Override
	public void initListener()
	{
		adapter.setListener(new LikeItemListener(LikeActivity.this));

		mLoadMoreRecyclerView.setOnLoadMoreListener(new LikeLoadMoreListener(LikeActivity.this));

		// title部分的监听函数
		mTitleBarView.setOnBackBtnClickListener(new BackClickListener(LikeActivity.this));
	}

	@Override
	public void initView()
	{
		ButterKnife.bind(this);

		this.presenter = new LikePresenter(context);
		presenter.attachView2(this);

		mTitleBarView.setTitle(getString(R.string.str_like_title));

		LinearLayoutManager layoutManager = new WrapperLinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mLoadMoreRecyclerView.setLayoutManager(layoutManager);

		adapter = new LikeAdapter(context, likeList);
		mLoadMoreRecyclerView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detachView();
	}

	@Override
    public void showLoading() {
        mLoadMoreRecyclerView.finishLoading();
    }

    @Override
    public void hideLoading() {
        mLoadMoreRecyclerView.finishLoading();
        // Besides stopping the spinner, turns off further load-more events for this list.
        mLoadMoreRecyclerView.setHasMore(false);
    }

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);

		presenter.loadPage(page);
	}

	// 打开用户主页
	public void openProfile(Context context, String userId) {
		TaActivity.launch(context, userId);
	}

	public void openLikedItem(LikeAndCmtBean bean) {
		// "article" opens with art_id and "thread" with thread_id, both taken from the main data;
		// any other value, or missing extra or main data, does nothing.
		if("article".equals(bean.getWhich())) {
			if(bean.getExtra_data() != null && bean.getExtra_data().getMain() != null) {
				LikeAndCmtBean.ExtraDataBean.MainBean mainBean = bean.getExtra_data().getMain();
				HashMap hashMap = new HashMap();
				hashMap.put("art_id", mainBean.getId());
				ActivityLoader.startActivity(context, "1280073", hashMap);
			}
		} else if("thread".equals(bean.getWhich())) {
			if(bean.getExtra_data() != null && bean.getExtra_data().getMain() != null) {
				LikeAndCmtBean.ExtraDataBean.MainBean mainBean = bean.getExtra_data().getMain();
				HashMap hashMap = new HashMap();
				hashMap.put("thread_id", mainBean.getId());

				ActivityLoader.startActivity(context, "1280113", hashMap);
			}
		}
	}
}
