package cn.garmevio.tianutils;

public class DynamicListV5
{
	public static class ItemInfo
	{
	}
}
