/*
 * Turns the keyboard's send or done action, or an Enter key down, in an item's edit field into a
 * newline inserted at the cursor.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ItemEditorActionListener implements TextView.OnEditorActionListener
{
	final FullTextAdapter adapter;
	final FullTextAdapter.ViewHolder holder;

	ItemEditorActionListener(FullTextAdapter adapter, FullTextAdapter.ViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if(actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN))
		{
			int index = holder.editText.getSelectionStart();
			String newStr = null;
			String str = holder.editText.getText().toString();
			// Three cases by cursor: at or before the start prefixes, at or past the end appends,
			// otherwise splits; e.g. abcd with cursor 2 becomes ab, newline, cd and the cursor
			// moves to 3.
			if(index <= 0)
			{
				newStr = "\n" + str;
			}
			else if(index >= str.length())
			{
				newStr = str + "\n";
			}
			else
			{
				newStr = str.substring(0, index) + "\n";
				newStr += str.substring(index, str.length());
			}
			holder.editText.setText(newStr);
			holder.editText.setSelection(index + 1);
		}
		// Returns true for every action, so the IME's default handling never runs for this field.
		return true;
	}
}
