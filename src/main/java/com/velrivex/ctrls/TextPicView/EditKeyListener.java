/*
 * Forwards key events from a MyEditText to whatever KeyEventListener it holds, read fresh on each
 * event so a later replacement is picked up.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.KeyEvent;
import android.view.View;

class EditKeyListener implements View.OnKeyListener
{
	final MyEditText editText;

	EditKeyListener(MyEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		MyEditText.KeyEventListener listener = editText.keyListener;
		if(listener != null)
		{
			listener.onKey(v, keyCode, event);
		}
		// Returning false lets the EditText handle the key normally, whatever the forwarded
		// listener returned.
		return false;
	}
}
