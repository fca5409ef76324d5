/*
 * Adapter for a row of watermark thumbnails kept in a list set by setItems. selectItem records the
 * index of the item whose mID matches. Binding shows the selection indicator on that index and
 * sets the thumbnail from a Bitmap or a drawable resource id. Position 0 gets view type 0 and
 * every other position gets type 1, and each type picks its own WaterMarkItemView variant. Every
 * row uses the same ScaleTouchListener, built from this adapter.
 */
package cn.garmevio.filter4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.filter4.view.WaterMarkItemView;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.ArrayList;

public class WatermarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private Context context;
	ArrayList<WatermarkItem> items;
	OnWatermarkSelectedListener listener;
	/**
	 * -1 means nothing is selected.
	 */
	int selectedIndex = -1;

	public WatermarkAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * Keeps the first match. If no item matches, the previous index stays. It does not notify, so
	 * the indicator moves only on a later bind.
	 */
	public void selectItem(int resID)
	{
		if(items != null)
		{
			int count = items.size();
			for(int i = 0; i < count; i++)
			{
				WatermarkItem item = items.get(i);
				if(item != null)
				{
					if(item.mID == resID)
					{
						selectedIndex = i;
						break;
					}
				}
			}
		}
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public int getItemCount()
	{
		return items != null ? items.size() : 0;
	}

	public void clearData()
	{
		// After this, getItemCount reports 0 until setItems is called again.
		items = null;
		listener = null;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		final WatermarkItem info = items.get(position);
		final WaterMarkItemView itemView = (WaterMarkItemView)holder.itemView;
		// Each view carries its bound position as a tag, since one touch listener serves every
		// row.
		itemView.setTag(position);

		itemView.setIndicatorVisible(selectedIndex == position);

		// A thumb that is neither a Bitmap nor an Integer leaves whatever image the recycled view
		// last showed.
		if(info.thumb instanceof Bitmap)
		{
			itemView.imageView.setImageBitmap((Bitmap)info.thumb);
		}
		else if(info.thumb instanceof Integer)
		{
			itemView.imageView.setImageResource((Integer)info.thumb);
		}

		itemView.setOnTouchListener(touchListener);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
				RecyclerView.LayoutParams.WRAP_CONTENT,
				RecyclerView.LayoutParams.MATCH_PARENT);
		View itemView;
		if(viewType == 0)
		{
			itemView = new WaterMarkItemView(parent.getContext(), 0);
		}
		else
		{
			itemView = new WaterMarkItemView(parent.getContext(), 1);
		}
		itemView.setLayoutParams(params);

		return new ViewHolder(itemView);
	}

	public void setItems(ArrayList<WatermarkItem> items)
	{
		this.items = items;
	}

	public void setListener(OnWatermarkSelectedListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int getItemViewType(int position)
	{
		if(position == 0)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}

	public interface OnWatermarkSelectedListener
	{
		void onWatermarkSelected(int index, WatermarkItem item);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		public ViewHolder(View itemView)
		{
			super(itemView);
		}
	}
	/**
	 * The first item gets no side offsets; every other item gets 10 on each side, so neighbours
	 * after the first sit 20 scaled units apart.
	 */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration
	{
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			outRect.top = 0;
			outRect.bottom = 0;
			if(parent.getChildAdapterPosition(view) == 0)
			{
				outRect.left = ScreenUtils.getRealPixel(0);
				outRect.right = outRect.left;
			}
			else
			{
				outRect.left = ScreenUtils.getRealPixel(10);
				outRect.right = outRect.left;
			}
		}
	}

	/**
	 * Initialized at construction with this adapter and shared by every bound view.
	 */
	private ScaleTouchListener touchListener = new WatermarkClickListener(this);
}
