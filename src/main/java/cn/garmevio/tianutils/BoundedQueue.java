/*
 * A synchronized FIFO buffer over an ArrayList: push appends at the tail and drops the head once
 * size passes capacity, and poll takes from the head.
 */
package cn.garmevio.tianutils;

import java.util.ArrayList;

/**
 * 容量有限的队列，满员后自动把最早加入的数据踢出去
 */
public class BoundedQueue
{
	public int capacity = 1;

	private ArrayList<Object> items = new ArrayList<>();

	/**
	 * 设置队列长度
	 * @param capacity 必须大于0，否则会被自动设置为1
	 */
	synchronized public void setCapacity(int capacity)
	{
		// Non-positive input becomes 1. With capacity 3 and five items held, count becomes 2 and
		// the loop drops the two oldest.
		this.capacity = capacity <= 0? 1: capacity;
		//如果已经超过限制，删除一定数量的数据
		int count = items.size();
		if(count > this.capacity)
		{
			count = count - this.capacity;
			for(int i = 0; i < count; i++)
			{
				items.remove(0);
			}
		}
	}

	/**
	 * 从队列中取出一个元素，使用先进先出原则
	 *
	 * @return Object
	 */
	synchronized public Object poll()
	{
		if(items.size() > 0)
		{
			Object temp = items.get(0);
			items.remove(0);
			return temp;
		}
		// An empty queue yields null, the same value a pushed null item returns.
		return null;
	}

	/**
	 * 入列，超出最大容量删除旧元素
	 * @param val
	 */
	synchronized public void push(Object val)
	{
		items.add(val);
		//超过最大容量删除前面的数据
		if(items.size() > capacity)
		{
			items.remove(0);
		}
	}

	/**
	 * 清空队列中所有元素
	 */
	synchronized public void clear()
	{
		items.clear();
	}
}
