/*
 * Passes the tapped item's text to the BlessView's callback; taps are ignored while no callback is
 * set.
 */
package cn.garmevio.advanced;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class BlessItemClickListener implements AdapterView.OnItemClickListener
{
	final BlessEditLayout.BlessView view;
	final List list;

	BlessItemClickListener(BlessEditLayout.BlessView view, List list)
	{
		this.view = view;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
	{
		if (view.callback != null) {
			// position indexes the list directly, so the list must hold Strings in the adapter's
			// row order.
			String text = (String)list.get(position);
			view.callback.onTextSelected(text);
		}
	}
}
