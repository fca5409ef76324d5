/*
 * Undo-style history of objects with a cursor. push drops everything after the cursor and appends,
 * next and previous move the cursor, and a positive capacity limits the size by evicting entries.
 * With keepOld set, evicted objects are kept in evicted until clear; otherwise they go to the
 * listener at once. clear passes both the live and the kept objects to the listener and resets the
 * cursor to -1.
 */
package cn.garmevio.tianutils;

import java.util.ArrayList;

public class FrameHistory
{
	protected ArrayList<Object> items = new ArrayList<>();
	/**
	 * -1 means no current entry; otherwise it is the position of the current entry.
	 */
	protected int index = -1;

	protected int capacity;

	protected ArrayList<Object> evicted;

	protected EvictionListener listener;

	public FrameHistory(int capacity, boolean keepOld, EvictionListener listener)
	{
		this.capacity = capacity;

		if(keepOld)
		{
			evicted = new ArrayList<>();
		}

		this.listener = listener;
	}

	public int push(Object obj)
	{
		Object removed;
		int l = items.size();
		// Entries after the cursor are dropped first. For example, items A,B,C with index 0 lose B
		// and C before the new object is appended.
		int count = l - (index + 1);
		for(int i = 0; i < count; i++)
		{
			removed = items.remove(index + 1);
			if(evicted != null)
			{
				evicted.add(removed);
			}
			else if(listener != null)
			{
				listener.onEvicted(removed);
			}
		}

		items.add(obj);
		index++;

		// A capacity of 0 or less means no limit. Above it, entries are removed at removeIndex, or
		// at 0 if that is past the end, and the cursor moves back one for each removal. For
		// example, capacity 3 holding A,B,C at index 2 becomes B,C,D at index 2 after pushing D.
		if(capacity > 0)
		{
			l = items.size();
			count = l - capacity;
			for(int i = 0; i < count; i++)
			{
				int index = (removeIndex > -1 && removeIndex < items.size() ? removeIndex : 0);
				removed = items.remove(index);
				this.index--;
				if(evicted != null)
				{
					evicted.add(removed);
				}
				else if(listener != null)
				{
					listener.onEvicted(removed);
				}
			}
		}

		return index;
	}

	protected int removeIndex = 0;
	/**
	 * Accepts 0 to capacity-1 and returns false for anything else, keeping the old value.
	 */
	public boolean setRemoveIndex(int i)
	{
		boolean out = false;

		if(i > -1 && i < capacity)
		{
			removeIndex = i;
			out = true;
		}

		return out;
	}

	public void clear()
	{
		int l;
		Object obj;
		if(items != null)
		{
			l = items.size();
			for(int i = 0; i < l; i++)
			{
				obj = items.remove(0);
				if(listener != null)
				{
					listener.onEvicted(obj);
				}
			}
		}

		if(evicted != null)
		{
			l = evicted.size();
			for(int i = 0; i < l; i++)
			{
				obj = evicted.remove(0);
				if(listener != null)
				{
					listener.onEvicted(obj);
				}
			}
		}

		index = -1;
	}

	public Object current()
	{
		return getAt(index);
	}

	public int getIndex()
	{
		return index;
	}

	public Object next()
	{
		Object out = null;
		if(hasNext())
		{
			index++;
			out = items.get(index);
		}
		return out;
	}

	public Object previous()
	{
		Object out = null;
		if(hasPrevious())
		{
			index--;
			out = items.get(index);
		}
		return out;
	}

	/**
	 * Returns item 0 only while the cursor is past it; at index 0, or when the history is empty,
	 * it returns null.
	 */
	public Object getFirst()
	{
		return (hasPrevious() ? items.get(0) : null);
	}

	public boolean hasPrevious()
	{
		return (index > 0);
	}

	public boolean hasNext()
	{
		return (index + 1 < items.size());
	}

	public Object getAt(int index)
	{
		return (-1 < index && index < items.size() ? items.get(index) : null);
	}

	public interface EvictionListener
	{
		void onEvicted(Object evicted);
	}
}
