package cn.garmevio.camera3.beauty;

import java.util.ArrayList;

/**
 * The tabs of a beauty panel (BeautySelectorView) in their order: each tab's type (1 beauty,
 * 2 face shape, 4 filter) and title; the page type tells the camera's panel (1) from the effects'
 * one (2).
 */
public class TabUIConfig
{
	public static class TabItem
	{
		public int type;
		public int tabType;
		public String title;
		public int boundsX;
		public int boundsY;
		public boolean selected;

		public TabItem(int type, String title)
		{
			this.type = type;
			this.tabType = type;
			this.title = title;
		}
	}

	private final int pageType;
	private final ArrayList<TabItem> tabItems = new ArrayList<>();

	public TabUIConfig(int pageType)
	{
		this.pageType = pageType;
	}

	public TabUIConfig addTab(int type, String title)
	{
		tabItems.add(new TabItem(type, title));
		return this;
	}

	public int getPageType()
	{
		return pageType;
	}

	public ArrayList<TabItem> getTabItems()
	{
		return tabItems;
	}

	/** The tab at this position, or null outside the tabs. */
	public TabItem getTabItem(int position)
	{
		return position >= 0 && position < tabItems.size() ? tabItems.get(position) : null;
	}

	/** The position of the tab of this type, or -1. */
	public int indexOfType(int type)
	{
		for(int i = 0; i < tabItems.size(); i++)
		{
			if(tabItems.get(i).type == type)
			{
				return i;
			}
		}
		return -1;
	}
}
