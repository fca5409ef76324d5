/*
 * A single hook carrying an untyped result. Receivers cast it, and several treat null as failure.
 */
package cn.garmevio.login;

@SuppressWarnings("ALL")
public interface ResultCallback
{
	void onResult(Object obj);
}
