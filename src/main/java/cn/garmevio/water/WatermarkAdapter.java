package cn.garmevio.water;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.filter4.view.WaterMarkItemView;

import java.util.ArrayList;

/**
 * The watermarks of the watermark page, one row each; the one whose id is selectedId shows its
 * indicator. A tap on a row selects its watermark (WatermarkItemClickListener).
 */
class WatermarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	ArrayList<WatermarkItem> items;
	int selectedId;
	private final WatermarkItemClickListener touchListener = new WatermarkItemClickListener(this);

	WatermarkAdapter(ArrayList<WatermarkItem> items, int selectedId)
	{
		this.items = items != null ? items : new ArrayList<WatermarkItem>();
		this.selectedId = selectedId;
	}

	/**
	 * The position of the watermark with this id, -1 when the list holds none.
	 */
	int getPositionById(int id)
	{
		for(int i = 0; i < items.size(); i++)
		{
			if(items.get(i).mID == id)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		WaterMarkItemView view = new WaterMarkItemView(parent.getContext(), 0);
		view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
		return new RecyclerView.ViewHolder(view) {};
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		WatermarkItem item = items.get(position);
		WaterMarkItemView view = (WaterMarkItemView)holder.itemView;
		view.setTag(position);
		view.setIndicatorVisible(item.mID == selectedId);
		if(item.thumb instanceof Bitmap)
		{
			view.imageView.setImageBitmap((Bitmap)item.thumb);
		}
		else if(item.thumb instanceof Integer)
		{
			view.imageView.setImageResource((Integer)item.thumb);
		}
		view.setOnTouchListener(touchListener);
	}
}
