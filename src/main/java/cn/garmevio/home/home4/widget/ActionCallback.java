/*
 * Single-method callback; implementers put the reaction in onTrigger.
 */
package cn.garmevio.home.home4.widget;

public interface ActionCallback
{
	void onTrigger();
}
