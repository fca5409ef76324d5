/*
 * Double-click callback for the bottom bar: the reported id is used directly as an index into
 * fragments, whose onVisible is then called, so tab ids must match fragment positions.
 */
package com.velrivex.common.mainpage;

class TabReselectListener implements HomePageNavigationBar.OnDoubleClickListener
{
	// ==================== 字段 ====================

	final MainFragment fragment;


	// ==================== 构造 ====================

	TabReselectListener(final MainFragment fragment)
	{
		this.fragment = fragment;
	}


	// ==================== 公开方法 ====================

	@Override
	public void onDoubleClick(final int id)
	{
		fragment.fragments[id].onVisible();
	}
}
