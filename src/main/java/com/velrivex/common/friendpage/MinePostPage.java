/*
 * Shows a user's posts in a two-column staggered grid and pages them through a
 * GetSomeoneDataThreadHandler set from outside: load-more sends message 6 with the user, the last
 * post's thread_id and the page size, and the answer reaches the grid only through refreshData.
 * Whether refreshData replaces or appends depends on isRefresh, which setRefresh sets and
 * load-more clears. isLoadingMore blocks repeated load-more requests and is cleared only by
 * setLoadingMore. Set the user id and the handler before paging, because without a handler
 * requests are dropped.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.os.Message;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.WrapperStaggeredGridLayoutManager;
import com.velrivex.framework.BasePage;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The posts tab of a user's page (SomeonePageV174): the user's posts in two columns, ten a page;
 * scrolling to the end asks the page's data handler for the posts after the last one (request 6,
 * answered through refreshData).
 */
public class MinePostPage extends BasePage {
	/**
	 * The page size sent with each request, and the count a page must reach for more to be
	 * offered.
	 */
	private static final int PAGE_SIZE = 10;

	private final LoadMoreRecyclerView mRecyclerView;
	private final ArrayList<PageDataInfo.OpusPostInfo> mPosts = new ArrayList<>();
	/**
	 * Null until it is set, and while it is null requestPosts does nothing.
	 */
	private GetSomeoneDataThreadHandler mGetDataHandler;
	private String mUserId;
	/**
	 * When true, the next refreshData replaces the list; when false, it appends.
	 */
	private boolean isRefresh;
	/**
	 * Set when a load-more request is sent and cleared only through setLoadingMore.
	 */
	private boolean isLoadingMore;

	public MinePostPage(Context context) {
		super(context);
		mRecyclerView = new LoadMoreRecyclerView(context);
		mRecyclerView.setLayoutManager(new WrapperStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		mRecyclerView.setAdapter(new PostAdapter());
		mRecyclerView.setOnLoadmoreListener(new LoadMoreRecyclerView.OnLoadmoreListener() {
			@Override
			public void loadmore() {
				// An empty list has no last thread_id to page from, so the first page must be
				// requested elsewhere.
				if (!isLoadingMore && !mPosts.isEmpty()) {
					isLoadingMore = true;
					// Cleared so the answer to this request is appended instead of replacing the
					// shown posts.
					isRefresh = false;
					requestPosts(mPosts.get(mPosts.size() - 1).thread_id);
				}
			}
		});
		addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}

	public void setGetDataHandler(GetSomeoneDataThreadHandler handler) {
		mGetDataHandler = handler;
	}

	public LoadMoreRecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	public void setRefresh(boolean refresh) {
		isRefresh = refresh;
	}

	public boolean getRefresh() {
		return isRefresh;
	}

	public void setLoadingMore(boolean loadingMore) {
		isLoadingMore = loadingMore;
	}

	/** A refresh replaces the posts shown; a later page is added under them. */
	public void refreshData(ArrayList<PageDataInfo.OpusPostInfo> posts) {
		// For example, with posts A to J shown and a load-more answer of K to M, isRefresh is
		// false, so 13 posts show, and 3 < 10 marks no more.
		if (isRefresh) {
			mPosts.clear();
		}
		// A null answer keeps the current posts, or none after a refresh, and ends paging.
		if (posts != null) {
			mPosts.addAll(posts);
		}
		mRecyclerView.setHasMore(posts != null && posts.size() >= PAGE_SIZE);
		mRecyclerView.loadingMoreFinish();
		mRecyclerView.getAdapter().notifyDataSetChanged();
	}

	private void requestPosts(String lastId) {
		if (mGetDataHandler == null) {
			return;
		}
		JSONObject params = new JSONObject();
		try {
			// If setUserId was never called, mUserId is null and org.json leaves target_user_id
			// out.
			params.put("target_user_id", mUserId);
			params.put("last_id", lastId);
			params.put("page_size", PAGE_SIZE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This goes to the data handler's looper, which answers message 6 with 66 to its UI
		// handler.
		Message msg = new Message();
		msg.what = 6;
		msg.obj = params;
		mGetDataHandler.sendMessage(msg);
	}

	@Override
	public void onClose() {
		// Only item views currently attached to the RecyclerView are visited and closed.
		for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
			if (mRecyclerView.getChildAt(i) instanceof NewStaggerGridView) {
				((NewStaggerGridView) mRecyclerView.getChildAt(i)).close();
			}
		}
	}

	private class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			NewStaggerGridView view = new NewStaggerGridView(getContext());
			view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// An anonymous subclass is used because RecyclerView.ViewHolder is abstract, and the
			// item view carries all the state.
			return new RecyclerView.ViewHolder(view) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			NewStaggerGridView view = (NewStaggerGridView) holder.itemView;
			// Each bind resets the page, user and post, so a recycled view shows only the new
			// post.
			view.setPageIn(2);
			view.setUserId(mUserId);
			view.setData(mPosts.get(position));
		}

		@Override
		public int getItemCount() {
			return mPosts.size();
		}
	}
}
