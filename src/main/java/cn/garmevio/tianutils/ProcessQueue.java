package cn.garmevio.tianutils;

import java.util.LinkedList;

/** A first-in first-out queue of commands, shared between threads. */
public class ProcessQueue
{
	protected final LinkedList<Object> m_items = new LinkedList<Object>();

	public synchronized void AddItem(Object item)
	{
		m_items.addLast(item);
	}

	/** Takes the oldest item out; null when the queue is empty. */
	public synchronized Object GetItem()
	{
		return m_items.isEmpty() ? null : m_items.removeFirst();
	}

	public synchronized void ClearAll()
	{
		m_items.clear();
	}
}
