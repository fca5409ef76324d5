/*
 * When an item's EditText gains focus it becomes the adapter's editText, its index is read from
 * the ViewTag tag if set, and both go to the adapter listener; losing focus reports null and 0.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.View;
import android.widget.EditText;

import cn.garmevio.communitylib.R;

class ItemFocusListener2 implements View.OnFocusChangeListener
{
	final FullTextAdapter adapter;
	ItemFocusListener2(FullTextAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// The focus change is also passed to the view as a window-focus change before any adapter
		// update.
		v.dispatchWindowFocusChanged(hasFocus);
		if (v instanceof EditText)
		{
			if (hasFocus)
			{
				EditText temp = (EditText) v;
				if (temp.getText().toString().length() <= 0)
				{
					temp.setText("");
					temp.setSelection(0);
				}
				adapter.editText = temp;
				if(adapter.editText.getTag(R.id.ViewTag) != null)
				{
					// If the tag is missing, selectionIndex keeps its previous value.
					adapter.selectionIndex = (Integer)adapter.editText.getTag(R.id.ViewTag);
				}
				if(adapter.listener != null)
				{
					adapter.listener.onEditSelected(adapter.editText, adapter.selectionIndex);
				}
			}
			else
			{
				if(adapter.listener != null)
				{
					adapter.listener.onEditSelected(null, 0);
				}
			}
		}
	}
}
