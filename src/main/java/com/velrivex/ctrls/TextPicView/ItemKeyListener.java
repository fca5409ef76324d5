/*
 * Handles delete-key presses in an item field: an empty field is removed from the adapter unless
 * its tagged index is the first or the last item.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.KeyEvent;
import android.view.View;

import cn.garmevio.communitylib.R;

class ItemKeyListener implements MyEditText.KeyEventListener
{
	final FullTextAdapter adapter;
	final FullTextAdapter.ViewHolder holder;
	final int position;

	ItemKeyListener(FullTextAdapter adapter, FullTextAdapter.ViewHolder holder, int position)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			int offset = holder.editText.getText().length();
			// The tag, not the stored position, decides the bounds; e.g. with 4 items, empty
			// fields tagged 1 or 2 are removed, while 0 and 3 stay.
			if(offset <= 0 && (Integer) v.getTag(R.id.ViewTag) != 0 &&
					((Integer) v.getTag(R.id.ViewTag) != adapter.items.size() - 1))
			{
				adapter.removeItem(position);
			}
			// Every delete key down reports handled, whether or not an item was removed.
			return true;
		}
		return false;
	}
}
