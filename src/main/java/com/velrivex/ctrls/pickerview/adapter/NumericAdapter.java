/*
 * Supplies a wheel with consecutive integers from minValue to maxValue inclusive, each followed by
 * a suffix.
 */
package com.velrivex.ctrls.pickerview.adapter;

public class NumericAdapter implements WheelAdapter {
	
	private int minValue;
	private int maxValue;
	private String suffix;

	/**
	 * 构造函数
	 * 
	 * @param minValue 最小值
	 * @param maxValue 最大值
	 * @param suffix 单位后缀
	 */
	public NumericAdapter(int minValue, int maxValue, String suffix) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.suffix = suffix;
	}

	@Override
	public Object getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// With minValue 1 and suffix 月, index 11 gives "12月"; out-of-range indexes return the
			// Integer 0.
			return minValue +index +suffix;
		}
		return 0;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int indexOf(Object o) {
		String str = (String)o;
		// Drops exactly one trailing character, matching the one-character suffixes used here,
		// then subtracts minValue.
		return Integer.parseInt(str.substring(0,str.length()-1)) - minValue;
	}
}
