/*
 * Adapter for the skin list: it binds each BaseRes name into a reused or new ThemeItem and tints
 * it with the current skin color. It shows the selection mark only at selectedIndex, and one
 * shared ThemeSelectHelper handles touches on every item.
 */
package cn.garmevio.Theme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.resource.BaseRes;

/**
 * The skins of the skin page, one ThemeItem each, tagged with its position. Pressing an item
 * bounces it (ThemeSelectHelper), which selects it: its mark shows and the listener is told.
 */
public class ThemeAdapter extends BaseAdapter
{
	public interface OnSelectListener
	{
		void onSelect(View view, int position);
	}

	final Context context;
	final List<BaseRes> skins;
	final ThemeSelectHelper selectHelper = new ThemeSelectHelper(this);
	/**
	 * -1 means nothing is selected, so getView hides every mark.
	 */
	int selectedIndex = -1;
	int pressedIndex = -1;
	/**
	 * Set during getView to the row holding selectedIndex, so it tracks the last view bound there.
	 */
	View selectedView;
	OnSelectListener selectListener;

	public ThemeAdapter(Context context, List<BaseRes> skins, OnSelectListener listener)
	{
		this.context = context;
		this.skins = skins;
		this.selectListener = listener;
	}

	@Override
	public int getCount()
	{
		return skins.size();
	}

	@Override
	public Object getItem(int position)
	{
		return skins.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ThemeItem item = convertView instanceof ThemeItem ? (ThemeItem)convertView : new ThemeItem(context);
		// Re-tagged on every bind, since a recycled ThemeItem may have shown another position.
		item.setTag(position);
		item.setText(skins.get(position).m_name);
		item.findViewById(R.id.ThemeItem_fl).setBackgroundColor(ImageUtils.GetSkinColor());
		item.setOnTouchListener(selectHelper);
		item.findViewById(R.id.ThemeItem_icon).setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
		if(position == selectedIndex)
		{
			selectedView = item;
		}
		return item;
	}
}
