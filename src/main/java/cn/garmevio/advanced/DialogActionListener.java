/*
 * Declares two no-argument callbacks, onConfirm and onCancel, that implementers supply.
 */
package cn.garmevio.advanced;

public interface DialogActionListener
{
	void onConfirm();

	void onCancel();
}
