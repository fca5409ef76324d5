package cn.garmevio.utils;

/** Text helpers. */
public class StringUtils
{
	/** Whether the value is null or its text is empty. */
	public static boolean isEmpty(Object value)
	{
		return value == null || value.toString().length() == 0;
	}
}
