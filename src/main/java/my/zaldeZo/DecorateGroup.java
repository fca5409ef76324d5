/*
 * Holds a named group of DecorateInfo items with its id, type and classify values, along with int
 * GROUP_ constants from 1 to 12.
 */
package my.zaldeZo;

import java.util.ArrayList;

public class DecorateGroup
{
	public static final int GROUP_DEFAULT   =  1;

	public static final int GROUP_MEITONG   =  2;
	public static final int GROUP_JIEMAO    =  3;
	public static final int GROUP_SAIHONG   =  4;
	public static final int GROUP_WENSHEN   =  5;
	public static final int GROUP_MEIMAO    =  6;
	public static final int GROUP_YANYING   =  7;
	public static final int GROUP_SHANLIANG =  8;
	public static final int GROUP_KEAI      =  9;
	public static final int GROUP_WENZI     = 10;
	public static final int GROUP_YANXIAN   = 11;
	public static final int GROUP_CHUNCAI   = 12;

	public int id;
	public int type;
	public int classify;
	public String name;
    public int available;
	public Object sampleImg;
    public int restype = 0;

	public ArrayList<DecorateInfo> decorates = new ArrayList<>();

	public DecorateGroup(){}

	/**
	 * Copies name, id, classify, type and available, and fills a new list with the same
	 * DecorateInfo objects. Editing an item therefore shows in both groups, but adding or removing
	 * items does not. sampleImg and restype are not copied and keep null and 0.
	 */
	public DecorateGroup(DecorateGroup ref)
	{
		this.name = ref.name;
		this.id = ref.id;
		this.classify = ref.classify;
		this.type = ref.type;
		this.available = ref.available;

		int len = ref.decorates.size();
		for(int i = 0; i < len; i++)
		{
			this.decorates.add(ref.decorates.get(i));
		}
	}
}
