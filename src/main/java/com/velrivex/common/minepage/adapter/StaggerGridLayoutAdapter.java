/*
 * RecyclerView adapter for a staggered grid of works, backed either by OpusListInfo wrappers or by
 * plain ArticleDetailInfo items, depending on which constructor is used. Every row uses one layout
 * and a StaggeredGridViewHolder. Each bind pushes the adapter's pageType and holderMode into the
 * holder, binds the item as an article or a thread, and attaches a fresh StaggerLikeListener for
 * that position together with the shared opus click listener. StaggerLikeListener writes like
 * results back into these same lists.
 */
package com.velrivex.common.minepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.ThreadDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class StaggerGridLayoutAdapter extends RecyclerView.Adapter
{
	private final Context context;
	ArrayList<OpusListInfo> opusList;
	List<ArticleDetailInfo> articleList;
	private int pageType;
	/**
	 * Defaults to 11, a mode in which the holder's binds enable the like area; setHolderMode only
	 * affects rows bound afterwards.
	 */
	private int holderMode = 11;

	private StaggeredGridViewHolder.OnOpusClickListener opusClickListener;

	public StaggerGridLayoutAdapter(Context context, ArrayList<OpusListInfo> list, int pageType)
	{
		this.context = context;
		opusList = list;
		this.pageType = pageType;
	}

	public StaggerGridLayoutAdapter(Context context, List<ArticleDetailInfo> list, int pageType)
	{
		this.context = context;
		this.pageType = pageType;
		articleList = list;
	}

	public void setHolderMode(int holderMode)
	{
		this.holderMode = holderMode;
	}

	public void setPageType(int pageType)
	{
		this.pageType = pageType;
	}

	@Override
	public int getItemCount()
	{
		if(opusList != null){
			return opusList == null ? 0 : opusList.size();
		}
		return articleList == null ? 0 : articleList.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		if(holder instanceof StaggeredGridViewHolder) {
			StaggeredGridViewHolder staggeredGridViewHolder = ((StaggeredGridViewHolder) holder);
			staggeredGridViewHolder.setPageType(pageType);
			staggeredGridViewHolder.setHolderMode(this.holderMode);
			if(articleList != null){
				staggeredGridViewHolder.bindArticle(articleList.get(position), position);
			}else if(opusList != null){
				// With rftype 1, opusData is cast to ArticleDetailInfo; any other rftype casts it
				// to ThreadDetailInfo.
				if(opusList.get(position).rftype == 1) {
					staggeredGridViewHolder.bindArticle((ArticleDetailInfo) opusList.get(position).opusData, position);
				} else {
					staggeredGridViewHolder.bindThread((ThreadDetailInfo) opusList.get(position).opusData, position);
				}
			}
			// A new listener per bind keeps the position current when a holder is reused for
			// another row.
			staggeredGridViewHolder.setLikeListener(new StaggerLikeListener(this,position));
			staggeredGridViewHolder.setOpusClickListener(opusClickListener);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.opus_topic_uptodate_itemview, parent, false);
		return new StaggeredGridViewHolder(view, context);
	}

	public void setOnOpusClickListener(StaggeredGridViewHolder.OnOpusClickListener listener)
	{
		this.opusClickListener = listener;
	}
}
