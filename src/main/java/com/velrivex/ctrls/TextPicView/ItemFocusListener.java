/*
 * Shared focus listener for body text fields: it records the focused field and its index on the
 * adapter and reports each change to the edit listener.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.View;
import android.widget.EditText;

import cn.garmevio.communitylib.R;

class ItemFocusListener implements View.OnFocusChangeListener {
	final RecycleAdapter adapter;

	ItemFocusListener(RecycleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFocusChange(View view, boolean isEnter) {
		view.dispatchWindowFocusChanged(isEnter);
		if (view instanceof EditText) {
			if (isEnter) {
				final EditText editText = (EditText) view;
				if (editText.getText().toString().length() <= 0) {
					editText.setText("");
					editText.setSelection(0);
				}

				adapter.focusedEditText = editText;
				// The index comes from the ViewTag set at bind; without that tag the previous
				// focusedIndex stays.
				if (adapter.focusedEditText.getTag(R.id.ViewTag) != null) {
					adapter.focusedIndex = (Integer) adapter.focusedEditText.getTag(R.id.ViewTag);
				}
				if (null != adapter.editFocusListener) {
					adapter.editFocusListener.onEditSelected(adapter.focusedEditText, adapter.focusedIndex);
				}

			}
			else {
				// A focus loss reports a null field with index 0, which clears the selection
				// without disabling the bottom buttons, unlike -1.
				if (null != adapter.editFocusListener)
					adapter.editFocusListener.onEditSelected((EditText)null, 0);
			}
		}
	}
}
