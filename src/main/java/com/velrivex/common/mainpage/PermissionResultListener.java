/*
 * Receives the publish popup's permission result and starts publishing from the owning
 * PublishClickListener's fragment, passing the permission names, key and source id straight
 * through.
 */
package com.velrivex.common.mainpage;

import com.velrivex.common.entrypage.ResultListener;
import com.velrivex.utils.PublishLauncher;

class PermissionResultListener implements ResultListener
{
	// ==================== 字段 ====================

	final PublishClickListener owner;


	// ==================== 构造 ====================

	PermissionResultListener(final PublishClickListener owner)
	{
		this.owner = owner;
	}


	// ==================== 公开方法 ====================

	@Override
	public void onResult(String[] permissionName, int fromId, String key, boolean hasPer)
	{
		// Without the permission it calls startPublishByType, with it startPublish; both calls
		// take the same arguments, including 111.
		if(hasPer == false)
		{
			PublishLauncher.startPublishByType(owner.fragment, permissionName, key, fromId, null, null, 111);
		}
		else
		{
			PublishLauncher.startPublish(owner.fragment, permissionName, key, fromId, null, null, 111);
		}
	}
}
