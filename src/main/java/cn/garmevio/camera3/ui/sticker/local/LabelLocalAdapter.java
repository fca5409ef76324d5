/*
 * Adapter for the horizontal strip of group labels. Each bound row stores its position as a tag
 * and shares this adapter as its click listener, so onClick turns a tap into
 * helper.setFaceLevel(position). Locked labels are drawn in the theme colour with the indicator
 * bar visible, and they ignore clicks.
 */
package cn.garmevio.camera3.ui.sticker.local;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.control.listener.IntValueListener;
import cn.garmevio.camera3.model2.ResourceCategory;
import cn.garmevio.dynamicSticker.newSticker.MyHolder;

import java.util.ArrayList;

import my.zaldeZo.R;

public class LabelLocalAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
	private ArrayList<ResourceCategory> labels;
	private IntValueListener helper;

	public LabelLocalAdapter()
	{

	}

	public void setLabels(ArrayList<ResourceCategory> labels)
	{
		// A null list is ignored and the previous labels are kept.
		if(labels != null)
		{
			this.labels = labels;
			notifyDataSetChanged();
		}
	}

	public ResourceCategory getLabel(int index)
	{
		ResourceCategory label = null;
		if(labels != null)
		{
			// Returns null only when no labels are set; an index out of range throws from
			// ArrayList.get.
			label = labels.get(index);
		}
		return label;
	}

	public void clear()
	{
		labels = null;
		helper = null;
	}

	@Override
	public int getItemCount()
	{
		int c = 0;
		if(labels != null)
		{
			c = labels.size();
		}
		return c;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if(holder instanceof MyHolder)
		{
			ResourceCategory label = getLabel(position);
			MyHolder holder1 = (MyHolder) holder;
			FrameLayout root = (FrameLayout) holder1.getItemView();
			if(root != null)
			{
				// The position tag lets one click listener serve every row.
				root.setTag(position);
				root.setOnClickListener(this);
			}
			TextView text = (TextView) holder1.findView(R.id.label_local_text);
			View indicator = holder1.findView(R.id.label_local_indicator);
			if(label != null)
			{
				text.setText(label.name);
				// Locked gives theme-coloured text and an indicator alpha of 1; unlocked gives
				// black text and a hidden indicator.
				text.setTextColor(label.locked ? ImageUtils2.getThemeColor() : Color.BLACK);
				// 指示标记
				indicator.setAlpha(label.locked ? 1f : 0f);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		// Reads back the Integer position that onBindViewHolder stored on the row root.
		int selected = (int) view.getTag();
		ResourceCategory label = getLabel(selected);
		if(label != null && label.locked)
		{
			// 如果标签被锁，不给点击
			return;
		}
		if(helper != null)
		{
			// 回调
			helper.setFaceLevel(selected);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LabelLocalItemView item = new LabelLocalItemView(parent.getContext());
		// Each cell is as wide as its text plus margins and fills the strip's height.
		item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		MyHolder holder = new MyHolder(item);
		return holder;
	}

	void setHelper(IntValueListener helper)
	{
		this.helper = helper;
	}
}
