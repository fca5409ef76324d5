/*
 * Delivers a loaded list of photo groups to the group view. It first dismisses any progress
 * dialog, then stores only the non-empty groups, resets the current position and signals that
 * loading finished.
 */
package com.velrivex.common.photopickerv3;

import java.util.ArrayList;

class GroupListUpdateRunnable implements Runnable {

	final GroupListLoader owner;
	final ArrayList list;

	GroupListUpdateRunnable(GroupListLoader owner, ArrayList list){
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		// 关闭提示框
		if(owner.view.progressDialog != null) {
			// The dialog is dismissed before the cancel check, so it also goes away when the
			// result is thrown away.
			owner.view.progressDialog.dismiss();
			owner.view.progressDialog = null;
		}

		// 处理数据
		if(owner.view.cancelled || list == null)
			// 已取消的不予处理
			return;

		@SuppressWarnings("unchecked")
		ArrayList<GroupItemView.GroupInfo> photos = (ArrayList<GroupItemView.GroupInfo>) list;
		// Empty groups are dropped, so every kept group has a items.get(0) that callers can read.
		ArrayList<GroupItemView.GroupInfo> nonempty = new ArrayList<GroupItemView.GroupInfo>();
		// 提取非空分组
		for(GroupItemView.GroupInfo group : photos) {
			// For example, groups with 5, 0 and 2 items leave two groups, at positions 0 and 1.
			if(group.items.size() > 0)
				nonempty.add(group);
		}
		owner.view.groups = nonempty;
		// The position is reset because indexes into the old groups list no longer apply.
		owner.view.position = 0;
		owner.view.onGroupsLoaded();
	}


}
