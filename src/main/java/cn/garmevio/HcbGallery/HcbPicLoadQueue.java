package cn.garmevio.HcbGallery;

import java.util.LinkedList;

/**
 * A first-in first-out queue of pictures shared between threads (the thumbnails to load, the
 * pictures to upload). A picture stands in it once, known by its path, so an item that the page
 * makes again for a queued file is found in it.
 */
public class HcbPicLoadQueue
{
	private final LinkedList<HcbItemClass> m_items = new LinkedList<HcbItemClass>();

	public synchronized void addItem(HcbItemClass item)
	{
		if(indexOf(item) < 0)
		{
			m_items.add(item);
		}
	}

	/** The first picture, taken out; null when the queue is empty. */
	public synchronized HcbItemClass getItem()
	{
		return m_items.poll();
	}

	public synchronized void removeItem(HcbItemClass item)
	{
		int i = indexOf(item);
		if(i >= 0)
		{
			m_items.remove(i);
		}
	}

	public synchronized boolean contains(HcbItemClass item)
	{
		return indexOf(item) >= 0;
	}

	public synchronized void clearAll()
	{
		m_items.clear();
	}

	public synchronized int getCount()
	{
		return m_items.size();
	}

	private int indexOf(HcbItemClass item)
	{
		for(int i = 0; i < m_items.size(); i++)
		{
			if(m_items.get(i).getPicPath().equals(item.getPicPath()))
			{
				return i;
			}
		}
		return -1;
	}
}
