/*
 * Mutable pair of two untyped objects, both null until set; callers must cast what they read back.
 */
package cn.garmevio.camera3.model;

public class ObjectPair
{
	private Object first;
	private Object second;

	public Object getFirst()
	{
		return first;
	}

	public Object getSecond()
	{
		return second;
	}

	public void setFirst(Object first)
	{
		this.first = first;
	}

	public void setSecond(Object second)
	{
		this.second = second;
	}
}
