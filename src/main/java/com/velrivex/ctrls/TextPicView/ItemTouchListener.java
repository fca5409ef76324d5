/*
 * When a touch ends, marks this item's position as the adapter's focusedIndex, without consuming
 * the event, so the EditText still handles it.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener
{
	final FullTextAdapter adapter;
	final int position;

	ItemTouchListener(FullTextAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			adapter.focusedIndex = position;
		}
		return false;
	}
}
