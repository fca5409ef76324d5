/*
 * When the publish popup closes, resumes the fragment of the tab that is current at that moment,
 * balancing the onPause that PublishClickListener issued before showing it.
 */
package com.velrivex.common.mainpage;

import com.velrivex.common.entrypage.DismissCallback;

class PublishPopupDismissListener implements DismissCallback
{
	// ==================== 字段 ====================

	final PublishClickListener owner;


	// ==================== 构造 ====================

	PublishPopupDismissListener(final PublishClickListener owner)
	{
		this.owner = owner;
	}


	// ==================== 公开方法 ====================

	@Override
	public void onDismiss()
	{
		owner.fragment.fragments[owner.fragment.currentTab].onResume();
	}
}
