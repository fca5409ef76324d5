/*
 * Snaps the group list to whole groups when a scroll settles. It picks the first visible group, or
 * the next one if most of it has scrolled past.
 */
package com.velrivex.common.photopickerv3;

import android.widget.AbsListView;

class GroupScrollListener implements AbsListView.OnScrollListener {

	final GroupItemView view;
	
	GroupScrollListener(GroupItemView view){
		this.view = view;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// scrolling stays true through every state change until idle, and any pending snap is
		// dropped because the user moved the list.
		this.view.scrolling = true;
		this.view.pendingSnap = false;
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			this.view.position = this.view.listView.getFirstVisiblePosition();
			// The bounds check guards against getFirstVisiblePosition returning a position outside
			// groups, for example while the list is empty.
			if(this.view.position >= 0 && this.view.position < this.view.groups.size()) {
				GroupItemView.GroupInfo cur = this.view.groups.get(this.view.position);
				// 判断是否滚过该分组高度的40%
				int count = this.view.listView.getChildCount();
				for(int i = 0; i < count; ++i) {
					GroupItemView.ListItem item = (GroupItemView.ListItem) this.view.listView.getChildAt(i);
					if(item.getGroup() == cur) {
						// A group counts as passed once its top is more than 40% of its height
						// above the list. For example, with height 500 and top -210, -210 < -200,
						// so the next group is chosen. The last group never advances.
						if(item.getTop() < -(item.getHeight() * 0.4) && this.view.position < this.view.groups.size() - 1)
							this.view.position++;
						break;
					}
				}
			}
			this.view.scrolling = false;
			// snapToGroup runs only after scrolling is cleared, so it sees a settled list.
			this.view.snapToGroup();
		}
	}
	
}
