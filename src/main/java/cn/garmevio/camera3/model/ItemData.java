/*
 * Plain holder for a list entry with an index, a label, a checked flag and an untyped data
 * payload. Each field keeps its Java default (0, null, false) until set.
 */
package cn.garmevio.camera3.model;

public class ItemData
{
	private int index;
	private String label;
	private boolean checked;
	private Object data;

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public String getLabel()
	{
		return label;
	}

	public Object getData()
	{
		return data;
	}

	public void setData(Object data)
	{
		this.data = data;
	}
}
