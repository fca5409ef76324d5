/*
 * Pages a RecyclerView of articles by the id of the last shown one: the constructor loads with
 * "0", load-more asks for the page after the last entry, and setAutoRefresh starts again from "0".
 * Each load runs on a new thread and applies its result on the main looper, where isLoading is
 * cleared, so as long as load is called on the main thread only one request is in flight. Closing
 * the page sets isClosed and drops queued callbacks, so a late answer does not touch the list.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.common.someinterface.OnScrollListener;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.framework.BasePage;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The friends' works on FriendPage1: the list that ServiceUtils.getFriendsOpusListInfo gives, ten
 * a page (the next page after the last work shown), loaded on a thread of its own; the page tells
 * its scroll listener how the list moves.
 */
public class FriendOpusListPage extends BasePage {
	/**
	 * This is also the threshold: an answer with fewer entries than this marks the end of the
	 * list.
	 */
	private static final int PAGE_SIZE = 10;

	private final LoadMoreRecyclerView mRecyclerView;
	private final WrapperLinearLayoutManager mLayoutManager;
	/**
	 * The adapter reads this list directly, so it is changed only on the main thread and followed
	 * by notifyDataSetChanged.
	 */
	private final ArrayList<PageDataInfo.OpusArticleInfo> mArticles = new ArrayList<>();
	private final Handler mUIHandler = new Handler(Looper.getMainLooper());
	private OnScrollListener mScrollListener;
	private boolean isLoading;
	private boolean isClosed;

	public FriendOpusListPage(Context context) {
		super(context);
		mRecyclerView = new LoadMoreRecyclerView(context);
		mLayoutManager = new WrapperLinearLayoutManager(context);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(new StraggerGridLayoutAdapter(context, mArticles, 1));
		mRecyclerView.setOnLoadmoreListener(new LoadMoreRecyclerView.OnLoadmoreListener() {
			@Override
			public void loadmore() {
				// An empty list has no last id to page from, so nothing loads; the first page
				// comes only from load("0").
				if (!mArticles.isEmpty()) {
					load(mArticles.get(mArticles.size() - 1).art_id);
				}
			}
		});
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (mScrollListener != null) {
					mScrollListener.onScroll(recyclerView, dx, dy);
				}
			}
		});
		addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// "0" marks the first page, and its answer replaces the list instead of extending it.
		load("0");
	}

	public void setOnListScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	public WrapperLinearLayoutManager getLayoutManager() {
		return mLayoutManager;
	}

	public LoadMoreRecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	/** Loads the list again from its first page. */
	public void setAutoRefresh() {
		// This is ignored while another load runs, because load returns early when isLoading is
		// set.
		load("0");
	}

	private void load(final String lastId) {
		// Blocks overlapping requests, such as a refresh during a load-more.
		if (isLoading) {
			return;
		}
		isLoading = true;
		final JSONObject params = new JSONObject();
		try {
			params.put("last_id", lastId);
			params.put("page_size", PAGE_SIZE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final PageDataInfo.FriendsOpusListInfoV2 list = ServiceUtils.getFriendsOpusListInfo(params);
				mUIHandler.post(new Runnable() {
					@Override
					public void run() {
						// Cleared before the isClosed check so the flag is never left set.
						isLoading = false;
						if (isClosed) {
							return;
						}
						// Clearing here, when the answer arrives, keeps the old entries visible
						// during a refresh, but a failed refresh then leaves the list empty.
						if ("0".equals(lastId)) {
							mArticles.clear();
						}
						// A null answer or a non-zero code adds nothing but still finishes the
						// load-more state below.
						if (list != null && list.code == 0 && list.mArticleInfos != null) {
							mArticles.addAll(list.mArticleInfos);
						}
						// For example, 10 entries means more may follow, while 7 entries or a
						// failed request means no more.
						mRecyclerView.setHasMore(list != null && list.mArticleInfos != null && list.mArticleInfos.size() >= PAGE_SIZE);
						mRecyclerView.loadingMoreFinish();
						mRecyclerView.getAdapter().notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	@Override
	public void onClose() {
		isClosed = true;
		// This removes result Runnables still queued; one posted after this point is stopped by
		// the isClosed check.
		mUIHandler.removeCallbacksAndMessages(null);
	}
}
