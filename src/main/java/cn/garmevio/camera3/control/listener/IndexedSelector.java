/*
 * Abstract selector whose index is fixed at construction, because nothing here changes it.
 * Subclasses handle index changes and the start, move and end events.
 */
package cn.garmevio.camera3.control.listener;

public abstract class IndexedSelector
{
	private int index;

	public IndexedSelector(int number)
	{
		this.index = number;
	}

	public abstract void onIndexChanged(int index);

	public abstract void onMove(int index);

	public abstract void onStart(int index);

	public abstract void onEnd(int index);

	public int getIndex()
	{
		return this.index;
	}
}
