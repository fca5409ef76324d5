/*
 * Binds a list of FilterItem to a RecyclerView. An entry of type -1 becomes a vertical box with
 * the blur and dark StatusButtons, and every other entry becomes a FilterItemView showing its
 * thumb and title. Binding reads three pieces of shared state: selectedIndex and the blured and
 * darked flags. setSelectedIndex and setBluredDarked change that state and notify the affected
 * rows so they rebind. SetData has to come before the list is shown, since the view type and
 * binding index the list directly.
 */
package cn.garmevio.filter4;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.filter4.view.FilterItemView;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.tianutils.StatusButton;

import java.util.List;

import my.zaldeZo.R;

/**
 * Filter4Page's list: the entry of type -1 holds the blur and dark buttons, every other a filter's
 * thumb and title, the selected one marked. Taps go to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public interface OnItemClickListener
	{
		void onItemClick(int position, FilterItem info);

		/**
		 * The position is always 0, and view is the tapped button, so the listener tells blur from
		 * dark by the view's id.
		 */
		void onItemBlurDark(int position, View view);
	}

	private Context context;
	private List<FilterItem> items;
	private OnItemClickListener listener;
	/**
	 * -1 means no entry is selected, and setSelectedIndex then skips notifying the old row.
	 */
	private int selectedIndex = -1;
	private boolean blured;
	private boolean darked;

	public FilterAdapter(Context context)
	{
		this.context = context;
	}

	public void SetData(List<FilterItem> items)
	{
		this.items = items;
	}

	public void setListener(OnItemClickListener listener)
	{
		this.listener = listener;
	}

	public int getIsSelectedPosition()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(int index)
	{
		int old = selectedIndex;
		selectedIndex = index;
		// Both the old and the new row rebind so the mark moves, e.g. going from 2 to 5 redraws
		// rows 2 and 5.
		if(old >= 0) notifyItemChanged(old);
		notifyItemChanged(index);
	}

	/** The buttons' states; notify redraws them (the page sets a tapped button itself). */
	public void setBluredDarked(boolean blur, boolean dark, boolean notify)
	{
		blured = blur;
		darked = dark;
		// Only position 0 is redrawn, so the buttons entry is taken to sit first in the list.
		if(notify) notifyItemChanged(0);
	}

	@Override
	public int getItemCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemViewType(int position)
	{
		// onCreateViewHolder builds by this type: 0 for the buttons box, 1 for a filter cell.
		return items.get(position).type == -1 ? 0 : 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view;
		if(viewType == 0)
		{
			LinearLayout box = new LinearLayout(context);
			box.setOrientation(LinearLayout.VERTICAL);
			box.addView(button(R.id.filter_btn_blur, R.drawable.filter_blur_out, R.drawable.filter_blur_over));
			box.addView(button(R.id.filter_btn_dark, R.drawable.filter_dark_out, R.drawable.filter_dark_over));
			view = box;
		}
		else
		{
			view = new FilterItemView(context);
		}
		// The subclass is anonymous because RecyclerView.ViewHolder is abstract.
		return new RecyclerView.ViewHolder(view) {};
	}

	private StatusButton button(int id, int out, int over)
	{
		final StatusButton btn = new StatusButton(context);
		btn.setId(id);
		btn.setContents(out, over, ImageView.ScaleType.CENTER_INSIDE);
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(listener != null) listener.onItemBlurDark(0, v);
			}
		});
		return btn;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		final FilterItem item = items.get(position);
		if(item.type == -1)
		{
			// The ids set in button() let a recycled box find its buttons again.
			StatusButton blur = holder.itemView.findViewById(R.id.filter_btn_blur);
			StatusButton dark = holder.itemView.findViewById(R.id.filter_btn_dark);
			if(blured) blur.showOn(); else blur.showOff();
			if(darked) dark.showOn(); else dark.showOff();
			return;
		}
		FilterItemView view = (FilterItemView)holder.itemView;
		view.imageView.setImageBitmap(item.thumb);
		view.nameText.setText(item.title);
		view.selectedIcon.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
		// A new listener on each bind captures this row's position and item.
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(listener != null) listener.onItemClick(position, item);
			}
		});
	}

	/** 10 on each side of an entry. */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration
	{
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			// getRealPixel scales 10 to the screen, and top and bottom stay 0.
			outRect.left = ScreenUtils.getRealPixel(10);
			outRect.right = outRect.left;
		}
	}
}
