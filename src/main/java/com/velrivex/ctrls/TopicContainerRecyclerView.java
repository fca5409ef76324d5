/*
 * Horizontal strip of topic chips backed by a RecyclerView whose adapter reads the shared topics
 * list. Each setter replaces or extends that list, sets the view's visibility and notifies the
 * adapter; a null or empty list hides the strip. A chip whose title equals defaultTopic shows no
 * delete button. A delete tap only reports the bound position to ItemDeleteListener, because
 * nothing is removed here. Margins give the first chip a left edge margin, the last chip a right
 * edge margin, and every other chip a left gap.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.TopicInfo;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicContainerRecyclerView extends RelativeLayout {
	RecyclerView recyclerView;
	RelativeLayout.LayoutParams listParams;
	TopicAdapter adapter;
	LinearLayoutManager layoutManager;
	/**
	 * Used here for the RecyclerView's own height, and in applyItemLayout for both the width and
	 * the height of each item.
	 */
	int itemHeight = LayoutParams.WRAP_CONTENT;
	int itemWidth = LayoutParams.MATCH_PARENT;
	Context context;
	List<TopicInfo> topics = new ArrayList<>();
	ItemDeleteListener deleteListener;
	/**
	 * Both values are unscaled units that are passed through CommonUtils.scaleWidth when they are
	 * applied.
	 */
	int itemSpacing = 20;//间隔
	int edgeMargin = 28;//边界
	String defaultTopic;
	public TopicContainerRecyclerView(Context context) {
		super(context);
		this.context = context;
		initRecyclerView();
	}

	public TopicContainerRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initRecyclerView();
	}

	public TopicContainerRecyclerView(Context context, AttributeSet attrs,
									  int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initRecyclerView();
	}

	private void initRecyclerView() {
		recyclerView = new RecyclerView(context);
		recyclerView.setHorizontalScrollBarEnabled(false);
		listParams =
				new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		addView(recyclerView,listParams);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new TopicAdapter();
		recyclerView.setAdapter(adapter);
	}
	/**
	 * A null array keeps the current list. Either way the result goes through setData(List), which
	 * copies it back into topics, so an empty array hides the view.
	 */
	public void setData(TopicInfo[] item){
		if(item != null){
			topics = new ArrayList<>();
			for(TopicInfo info :item){
				topics.add(info);
			}
		}
		setData(topics);
	}
	/**
	 * Appends a chip to the current list and shows the view. A later non-empty setData replaces
	 * the list and drops this chip, but defaultTopic still hides the delete button on any chip
	 * with the same title.
	 */
	public void setDefaultTopic(String defaultTopic){
		this.defaultTopic = defaultTopic;
		TopicInfo info = new TopicInfo();
		info.title = defaultTopic;
		topics.add(info);
		setVisibility(VISIBLE);
		adapter.notifyDataSetChanged();
	}
	public void setOnItemDeleteListener(ItemDeleteListener listener) {
		this.deleteListener = listener;
	}

	/**
	 * item数据设置-string类型
	 */

	public void setStringData(List<String> list) {
		// Each string becomes a TopicInfo with only its title set; a null or empty list hides the
		// view and leaves topics as it was.
		if(list != null && list.size()>0){
			setVisibility(VISIBLE);
			List<TopicInfo> data = new ArrayList<>();
			for(int i=0; i<list.size(); i++){
				TopicInfo info = new TopicInfo();
				info.title = list.get(i);
				data.add(info);
			}
			setData(data);
		}else {
			setVisibility(GONE);
		}

	}


	/**
	 * 所有item数据设置
	 */

	public void setData(List<TopicInfo> list) {
		if(list != null && list.size()>0){
			// Copying first matters because setData(TopicInfo[]) passes topics itself, and
			// clearing topics would otherwise empty the source before addAll reads it.
			List<TopicInfo> copy = new ArrayList<>(list);
			topics.clear();
			topics.addAll(copy);
			setVisibility(VISIBLE);
			adapter.notifyDataSetChanged();
		}else {
			setVisibility(GONE);
		}

	}
	class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder>{
		final TopicContainerRecyclerView outer = TopicContainerRecyclerView.this;
		class TopicViewHolder extends RecyclerView.ViewHolder{
			public TopicViewHolder(View itemView) {
				super(itemView);
				titleView = itemView.findViewById(R.id.topic_title);
				deleteButton = itemView.findViewById(R.id.delete_btn);
			}
			TextView titleView;
			ImageView deleteButton;
		}
		@Override
		public void onBindViewHolder(TopicViewHolder holder, final int position) {
			holder.titleView.setText(topics.get(position).title);
			// The listener captures the position at bind time and reports it unchanged.
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(deleteListener != null){
						deleteListener.onItemDelete(position);
					}
				}
			});
			// For example, with defaultTopic "A" the chip titled "A" hides its delete icon and
			// gets a right padding of scaleWidth(13). Every other chip resets its padding to 0,
			// which is needed because holders are recycled.
			if(!TextUtils.isEmpty(defaultTopic) && defaultTopic.equals(topics.get(position).title)){
				holder.deleteButton.setVisibility(GONE);
				holder.itemView.setPadding(0,0, CommonUtils.scaleWidth(13),0);
			}else {
				holder.deleteButton.setVisibility(VISIBLE);
				holder.itemView.setPadding(0,0,0,0);
			}
			applyItemLayout(position,holder.itemView);

		}

		@Override
		public int getItemCount() {
			return topics.size();
		}

		@Override
		public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with a null parent skips the layout params of the item XML root, so
			// applyItemLayout sets them again on every bind.
			View itemView = LayoutInflater.from(context).inflate(
					R.layout.topic_item, null);
			TopicViewHolder viewHolder = new TopicViewHolder(itemView);
			return viewHolder;
		}

		/**
		 * Example with 3 topics: position 0 gets left margin edgeMargin (28); position 1 gets left
		 * itemSpacing (20); position 2 gets 20 on the left and 28 on the right; all values are
		 * scaled. With a single topic only the first branch runs, so that chip gets no right
		 * margin. Width and height both use itemHeight.
		 */
		private void applyItemLayout(int position, View itemView) {
			LinearLayout.LayoutParams params;
			params = new LinearLayout.LayoutParams(itemHeight, itemHeight);
			if (position == 0) {
				params.setMargins(CommonUtils.scaleWidth(edgeMargin), 0,
						0, 0);
			}else if (position == topics.size()-1) {
				params.setMargins(CommonUtils.scaleWidth(itemSpacing), 0,
						CommonUtils.scaleWidth(edgeMargin), 0);
			} else {
				params.setMargins(CommonUtils.scaleWidth(itemSpacing), 0,
						0, 0);
			}
			itemView.setLayoutParams(params);
		}
	}
	public interface ItemDeleteListener {
		void onItemDelete(int position);

	}
}
