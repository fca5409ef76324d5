/*
 * Binds a list of articles owned by the caller to NewStaggerGridView items, one per entry. The
 * list is held, not copied, so the owner adds to it and then notifies. Each bind sets the view's
 * page, bottom type and user id before setData.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velrivex.common.serverapi.PageDataInfo;

import java.util.ArrayList;

/**
 * The two-column grid of a user's works (MineArticalPage): one NewStaggerGridView a work, told
 * the page that it is on (pageIn: 2 is a user's page), the bottom line's type and the page's user.
 */
public class StraggerGridLayoutAdapter extends RecyclerView.Adapter<StraggerGridLayoutAdapter.ItemHolder> {
	private final Context mContext;
	/**
	 * This is the caller's own list, and a null list gives zero items.
	 */
	private final ArrayList<PageDataInfo.OpusArticleInfo> mList;
	private final int mPageIn;
	/**
	 * Stays 0 until it is set; setting it rebinds every item, while setUserId takes effect only on
	 * the next bind.
	 */
	private int mBottomType;
	private String mUserId;

	public StraggerGridLayoutAdapter(Context context, ArrayList<PageDataInfo.OpusArticleInfo> list, int pageIn) {
		mContext = context;
		mList = list;
		mPageIn = pageIn;
	}

	public void setBottomType(int bottomType) {
		mBottomType = bottomType;
		notifyDataSetChanged();
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		NewStaggerGridView view = new NewStaggerGridView(mContext);
		view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new ItemHolder(view);
	}

	@Override
	public void onBindViewHolder(ItemHolder holder, int position) {
		// The cast holds because onCreateViewHolder builds only NewStaggerGridView items.
		NewStaggerGridView view = (NewStaggerGridView) holder.itemView;
		view.setPageIn(mPageIn);
		view.setBottomType(mBottomType);
		view.setUserId(mUserId);
		view.setData(mList.get(position));
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Exists only because RecyclerView.ViewHolder is abstract, and it adds no fields.
	 */
	static class ItemHolder extends RecyclerView.ViewHolder {
		ItemHolder(NewStaggerGridView itemView) {
			super(itemView);
		}
	}
}
