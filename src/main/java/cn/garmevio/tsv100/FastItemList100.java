/*
 * FastHSVCore100 that adds a selected index, with -1 meaning none, and ListItem, an item type
 * carrying an ItemBase.
 */
package cn.garmevio.tsv100;

import android.content.Context;
import android.util.AttributeSet;

public class FastItemList100 extends FastHSVCore100
{
	public static abstract class ListItem extends HsvItem
	{
		public ItemBase base;
	}

	/**
	 * Starts at -1 in all three constructors.
	 */
	public int selected;
	
	public FastItemList100(Context context)
	{
		super(context);
		selected = -1;
	}

	public FastItemList100(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		selected = -1;
	}

	public FastItemList100(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		selected = -1;
	}
	
	
}
