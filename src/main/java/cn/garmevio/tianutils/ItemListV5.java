package cn.garmevio.tianutils;

public class ItemListV5
{
	public static class ItemInfo
	{
	}
	public interface ControlCallback
	{
	}
}
