/*
 * Deferred step after a removal: merges the adapter's items, then reports no selected field as a
 * null EditText with index 0.
 */
package com.velrivex.ctrls.TextPicView;

import android.widget.EditText;

class DelayedRefresh implements Runnable {
	final RecycleAdapter adapter;

	DelayedRefresh(RecycleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		this.adapter.mergeItems();
		EditStateListener listener = adapter.editFocusListener;
		if (null != listener)
			listener.onEditSelected((EditText)null, 0);
	}
}
