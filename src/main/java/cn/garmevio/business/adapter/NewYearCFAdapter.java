/*
 * Shows a row of square FrameImageView thumbnails, one per EffectParams item, with the selected
 * item drawn at full progress. Each bind attaches a fresh ItemClickListener for that position.
 * That listener updates selectedPosition and triggers a full rebind before forwarding the click to
 * OnItemClickListener.
 */
package cn.garmevio.business.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.business.NewYearCFPage;
import cn.garmevio.business.view.FrameImageView;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

public class NewYearCFAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	ArrayList<NewYearCFPage.EffectParams> items;
	/**
	 * Starts at 0, so the first item shows as selected before any click.
	 */
	int selectedPosition = 0;
	OnItemClickListener listener;

	public NewYearCFAdapter(ArrayList<NewYearCFPage.EffectParams> items, OnItemClickListener listener)
	{
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount()
	{
		// A null list is treated as empty, so no row is bound and onBindViewHolder never reads it.
		return items == null ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i)
	{
		NewYearCFPage.EffectParams params = items.get(i);
		// The cast holds because onCreateViewHolder always builds a FrameImageView as the item
		// view.
		FrameImageView imageView = (FrameImageView) viewHolder.itemView;
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		//加载图片
		imageView.setImageResource((int) params.thumb);
		// The selected row gets progress 100 and every other row gets 0; for example, with
		// selectedPosition 2, row 2 shows 100f and rows 0, 1 and 3 show 0f.
		imageView.setProgress(selectedPosition == i ? 100f : 0f);
		// The position is captured at bind time, and the full rebind after each click refreshes it
		// for every visible row.
		viewHolder.itemView.setOnClickListener(new ItemClickListener(this, i));
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
	{
		FrameImageView imageView = new FrameImageView(viewGroup.getContext());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.scaleDimension(160), ScreenUtils.scaleDimension(160)));
		RecyclerView.ViewHolder viewHolder = new ItemViewHolder(this, imageView);
		return viewHolder;
	}

	public interface OnItemClickListener
	{
		void onItemClick(View view, int position, NewYearCFPage.EffectParams param);
	}

}
