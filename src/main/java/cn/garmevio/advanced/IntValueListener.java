/*
 * Declares callbacks that receive either one int value or two.
 */
package cn.garmevio.advanced;

public interface IntValueListener
{
	void onValueChanged(int f);

	void onValueChanged(int f, int t);
}
