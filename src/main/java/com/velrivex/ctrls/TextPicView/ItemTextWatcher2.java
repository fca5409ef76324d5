/*
 * Copies each text change into the adapter's item at this position and reports whether the action
 * should be enabled.
 */
package com.velrivex.ctrls.TextPicView;

import android.text.Editable;
import android.text.TextWatcher;

import cn.garmevio.communitylib.R;

class ItemTextWatcher2 implements TextWatcher
{
	final FullTextAdapter adapter;
	final FullTextAdapter.ViewHolder holder;
	final int position;

	ItemTextWatcher2(FullTextAdapter adapter, FullTextAdapter.ViewHolder holder, int position)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		int tempCount = (Integer) holder.editText.getTag(R.id.ViewTag);
		// Writes only when the field's ViewTag still equals this position, the field has focus and
		// the position is in range, so changes reaching a view rebound to another item, or made
		// while unfocused, are not stored.
		if(tempCount == position && holder.editText.hasFocus() && position < adapter.items.size())
		{
			adapter.items.get(position).value = s.toString();
			// Disabled only when the list is a single blank item with count 0; any non-blank text
			// or any second item enables it.
			if(s.toString().trim().length() <= 0 && adapter.items.size() == 1 && adapter.items.get(0).count == 0)
			{
				adapter.listener.onStateChanged(false);
			}
			else
			{
				adapter.listener.onStateChanged(true);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}
}
