/*
 * Holds a reference to one object, which Clear drops by setting it to null.
 */
package cn.garmevio.business;

public class AbsCallback<T>
{
	public T mObj;

	public AbsCallback(T obj)
	{
		mObj = obj;
	}

	public void Clear()
	{
		mObj = null;
	}
}
