/*
 * Backs a grid with the public items list. add and remove change only the list, so the grid shows
 * the change only after notifyDataSetChanged. getView reuses an HcbItemLayout when the grid offers
 * one, and fills it for its position.
 */
package cn.garmevio.HcbGallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.R;

/** The pictures of a gallery folder in its grid: each cell an HcbItemLayout of its page. */
public class HcbPicAdapter extends BaseAdapter
{
	public List<HcbItemClass> items = new ArrayList<HcbItemClass>();
	private LayoutInflater m_inflater;
	private GalleryPicturePage m_parent;

	public HcbPicAdapter(Context context, GalleryPicturePage parent)
	{
		m_inflater = LayoutInflater.from(context);
		m_parent = parent;
	}

	public void add(HcbItemClass item)
	{
		items.add(item);
	}

	public void remove(HcbItemClass item)
	{
		items.remove(item);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public HcbItemClass getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position is the id, so the ids of later items shift after a removal.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view that is not an HcbItemLayout is not reused. The new cell is inflated
		// with parent for its layout params but is not attached to it.
		HcbItemLayout layout = convertView instanceof HcbItemLayout ? (HcbItemLayout)convertView : (HcbItemLayout)m_inflater.inflate(R.layout.hcb_picitem, parent, false);
		layout.adapter = this;
		// A recycled cell may have shown another picture, so it is set up again with the page and
		// this position's item.
		layout.initDefault(m_parent);
		layout.initItem(getItem(position));
		return layout;
	}
}
