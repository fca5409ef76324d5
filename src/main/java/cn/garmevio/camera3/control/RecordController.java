/*
 * Contract for playing a resource item: start, stop, position, duration, progress with optional
 * seek, and an int state.
 */
package cn.garmevio.camera3.control;

import cn.garmevio.camera3.model.ResourceItem;

public interface RecordController
{
	void start();
	void stop();

	long getPosition();
	long getDuration();
	void setProgress(float progress, boolean seek);
	void setData(ResourceItem data);

	void setState(int number);
}
