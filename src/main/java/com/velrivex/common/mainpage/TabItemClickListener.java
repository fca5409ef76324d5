/*
 * Click handler for the bottom bar items: it walks every tab in the container, checks the clicked
 * one and unchecks the rest. For a newly selected tab it also tells the check listener and records
 * a click statistic. Check states change only when autoChangeBtnState is set, but the listener
 * call does not depend on it.
 */
package com.velrivex.common.mainpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleConfig;
import com.velrivex.utils.statistics.CircleShenCeStat;

class TabItemClickListener implements View.OnClickListener
{
	// ==================== 字段 ====================

	final HomePageNavigationBar.ItemView itemView;


	// ==================== 构造方法 ====================

	TabItemClickListener(final HomePageNavigationBar.ItemView itemView)
	{
		this.itemView = itemView;
	}


	// ==================== 公开方法 ====================

	@Override
	public void onClick(final View v)
	{
		final int childCount = itemView.navigationBar.tabContainer.getChildCount();
		for(int i = 0; i < childCount; i++)
		{
			// Every child that is not skipped is cast to ItemView below, so the container may hold
			// only ItemView children.
			final View child = itemView.navigationBar.tabContainer.getChildAt(i);
			final int id = child.getId();
			// A child with id 2 is skipped entirely unless circleType is 1: it is neither checked
			// nor unchecked, and a click on it does nothing here.
			if(id == 2 && CircleConfig.circleType != 1)   // 跳过 id 为 2 的子项 (the publish entry's slot; circle type 1 has its circle tab there)
			{
				continue;
			}
			// With autoChangeBtnState off, checkedId never moves, so tapping the same item again
			// calls onCheckChanged again.
			if(v == child && v.getId() != itemView.navigationBar.checkedId)   // 之前未选中
			{
				// 更改选中状态
				if(itemView.navigationBar.autoChangeBtnState)
				{
					itemView.navigationBar.checkedId = v.getId();
					itemView.navigationBar.checkedView = v;
					((HomePageNavigationBar.ItemView)child).setCheck(true);
				}

				// Statistics are recorded only when a check listener is set. Example: with
				// checkedId 0, a tap on id 3 checks child 3, unchecks the others and calls
				// onCheckChanged(3).
				if(itemView.navigationBar.checkListener != null)
				{
					itemView.navigationBar.checkListener.onCheckChanged(id);
					// 根据事件ID确定来自哪个页面
					switch(id)
					{
						case 0:   // 遇见
							CircleShenCeStat.trackClick(itemView.getContext(), R.string.底部table栏_所在页面_遇见);
							break;
						case 1:   // 关心
							CircleShenCeStat.trackClick(itemView.getContext(), R.string.底部table栏_所在页面_关心);
							break;
						case 2:   // 圈子
							CircleShenCeStat.trackClick(itemView.getContext(), R.string.底部table栏_所在页面_圈子);
							break;
						case 3:   // 聊天
							CircleShenCeStat.trackClick(itemView.getContext(), R.string.底部table栏_所在页面_聊天);
							break;
						case 4:   // 我的
							CircleShenCeStat.trackClick(itemView.getContext(), R.string.底部table栏_所在页面_我的);
							break;
					}
				}
			}
			else if(v == child && v.getId() == itemView.navigationBar.checkedId)   // 之前就已经选中了
			{
				// 更改选中状态
				if(itemView.navigationBar.autoChangeBtnState)
				{
					itemView.navigationBar.checkedId = v.getId();
					itemView.navigationBar.checkedView = v;
					((HomePageNavigationBar.ItemView)child).setCheck(true);
				}
			}
			else   // 当前项目未选中
			{
				// 取消选中
				if(itemView.navigationBar.autoChangeBtnState)   // 按钮会根据数据点击自动改变状态
				{
					((HomePageNavigationBar.ItemView)child).setCheck(false);   // 按钮从选中状态变为取消
				}
			}
		}
	}
}
