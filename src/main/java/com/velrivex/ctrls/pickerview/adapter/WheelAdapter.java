package com.velrivex.ctrls.pickerview.adapter;

/**
 * Data source for a wheel. getItem and indexOf must map each index and its item to one another.
 */
public interface WheelAdapter<T> {

	/**
	 * 根据指定位置获取轮子中的项目
	 * @param index 条目下标
	 * @return 返回条目
	 */
	T getItem(int index);

	/**
	 * 获取轮子中项目的数量
	 * @return 返回数量
	 */
	int getItemsCount();

	/**
	 * 获取条目在列表中的位置
	 * @param o 条目对象
	 * @return 返回在列表中的下标
	 */
	int indexOf(T o);
}
