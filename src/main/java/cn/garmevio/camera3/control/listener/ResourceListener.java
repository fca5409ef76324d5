/*
 * Contract for a component that takes a resource, item, index or option, applies or resets it, and
 * adjusts level and speed. It also reports readiness and can be shown, hidden or disabled.
 */
package cn.garmevio.camera3.control.listener;

import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.resource.BaseRes;

public interface ResourceListener
{
	void setResource(BaseRes res);

	void setItem(ResourceItem item);

	void setIndex(int number);

	void setOption(int number);

	void apply();

	void reset();

	void setLevel(int level);

	void setSpeed(float speed);

	boolean isReady();

	void show();

	void hide();

	void setEnabled(boolean enabled);
}
