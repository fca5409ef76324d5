/*
 * Callback through which controls set a filter or level on the camera page, optionally saving it
 * as default, or reset it.
 */
package cn.garmevio.camera3.control;

import cn.garmevio.resource.FilterRes;

public interface CameraPageCallback
{
	void setFilter(FilterRes filter, boolean saveAsDefault);

	void setLevel(int level, boolean saveAsDefault);

	void reset();
}
