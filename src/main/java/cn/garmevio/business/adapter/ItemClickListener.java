/*
 * Click handler for one NewYearCFAdapter row: it records the clicked position as the selection and
 * rebinds every row so the highlight moves. It then passes the click to the adapter's listener
 * with the matching item, or null when the adapter has no list.
 */
package cn.garmevio.business.adapter;

import android.view.View;

import cn.garmevio.business.NewYearCFPage;

class ItemClickListener implements View.OnClickListener
{

	final NewYearCFAdapter adapter;
	final int position;

	ItemClickListener(NewYearCFAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
		if (adapter.listener != null) {
			adapter.listener.onItemClick(view, position, adapter.items == null ? null : adapter.items.get(position));
		}
	}

}
