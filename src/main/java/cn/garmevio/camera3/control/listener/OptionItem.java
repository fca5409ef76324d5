/*
 * Abstract option whose index is fixed at construction; subclasses handle plain selection and
 * selection by index.
 */
package cn.garmevio.camera3.control.listener;

public abstract class OptionItem
{
	private int index;

	public OptionItem(int number)
	{
		this.index = number;
	}

	public abstract void onSelect();

	public int getIndex()
	{
		return this.index;
	}

	public abstract void onSelectIndex(int number);
}
