/*
 * Callback contract with paired no-argument open and close notifications.
 */
package cn.garmevio.makeup.makeup_abs;

public interface IAlphaMode
{
	void onOpenAlphaFr();
	void onCloseAlphaFr();
}
