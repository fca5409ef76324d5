/*
 * Handles a long press on a row's cell. It notifies the page's long-click listener, marks the
 * pressed cell's photo selected and puts that cell in select mode, then flags the row as
 * long-pressed.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;

/**
 * 缩略图长按监听
 */
class ThumbLongClickListener implements View.OnLongClickListener {
	final MImagePage.ListItem item;

	ThumbLongClickListener(MImagePage.ListItem item) {
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		if (item.page.itemLongClickListener != null) {
			item.page.itemLongClickListener.onLongClick(v);
		}
		for (int i = 0; i < item.thumbs.length; i++) {
			if (item.thumbs[i] == v) {
				item.group.images.get(i).photo.selected = true;
				item.thumbs[i].setSelectMode(true);
				break;
			}
		}

		item.longPressed = true;
		// Returning false leaves the press unconsumed, so the view can still deliver its click
		// when the finger lifts.
		return false;
	}

}
