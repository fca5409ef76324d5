package cn.garmevio.camera3.ui.tab;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The titles of the mode tab strip (TabView): each tab is a mode of the camera page (its value, as
 * CameraPageV4.switchTab takes it); the selected one is white, the others grey. A tap on a tab tells
 * the click listener its index.
 */
public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public interface TabClickListener
	{
		void onTabClick(int index);
	}

	final int[] tabs;
	final String[] titles;
	int selectedIndex;
	TabClickListener clickListener;

	public TabAdapter(int[] tabs, String[] titles)
	{
		this.tabs = tabs;
		this.titles = titles;
	}

	public void setTabClickListener(TabClickListener listener)
	{
		clickListener = listener;
	}

	public int getTab(int index)
	{
		return tabs[index];
	}

	void setSelectedIndex(int index)
	{
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount()
	{
		return tabs.length;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		TextView view = new TextView(parent.getContext());
		int pad = (int)(12 * parent.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad / 2, pad, pad / 2);
		view.setGravity(Gravity.CENTER);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(clickListener != null)
				{
					clickListener.onTabClick((Integer)v.getTag());
				}
			}
		});
		return new RecyclerView.ViewHolder(view) {};
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		TextView view = (TextView)holder.itemView;
		view.setTag(position);
		view.setText(titles[position]);
		view.setTextColor(position == selectedIndex ? Color.WHITE : 0xFFAAAAAA);
	}
}
