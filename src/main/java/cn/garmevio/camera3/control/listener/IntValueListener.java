/*
 * Listener that receives int values for the whiten, smooth, slim, skin and face-level settings.
 */
package cn.garmevio.camera3.control.listener;

public interface IntValueListener
{
	void setWhiten(int level);

	void setSmooth(int value);

	void setSlim(int level);

	void setSkin(int skinValue);

	void setFaceLevel(int number);
}
