/*
 * Listener told when a mode switch starts and given the new mode and state as ints.
 */
package cn.garmevio.camera3.control;

public interface ModeSwitchListener
{
	void onStart();

	void setMode(int value);

	void setState(int value);
}
