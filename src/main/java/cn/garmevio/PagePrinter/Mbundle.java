package cn.garmevio.PagePrinter;

import java.util.ArrayList;

/**
 * The parameters of a print service request, in the order they were added (HttpUploadUtils sends
 * them as the query or the form).
 */
public class Mbundle
{
	private final ArrayList<String> keys = new ArrayList<String>();
	private final ArrayList<String> values = new ArrayList<String>();

	public void add(String key, String value)
	{
		keys.add(key);
		values.add(value);
	}

	public int size()
	{
		return keys.size();
	}

	public String getKey(int index)
	{
		return keys.get(index);
	}

	public String getValue(int index)
	{
		return values.get(index);
	}

	/** The value first added under key, or null. */
	public String getValue(String key)
	{
		int index = keys.indexOf(key);
		return index < 0 ? null : values.get(index);
	}
}
