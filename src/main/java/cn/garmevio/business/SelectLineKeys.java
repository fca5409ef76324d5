package cn.garmevio.business;

public class SelectLineKeys
{
	/**
	 * Sender and receiver should both use this field rather than repeating the literal.
	 */
	public static String selectLineIdKey = "select_line_id";		//选中 line id 的 key
}
