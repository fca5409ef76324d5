package cn.garmevio.camera2;

import cn.garmevio.camera.CameraControlListener;
import cn.garmevio.resource.FilterRes;

/**
 * Adds filter-list, filter selection, download-more and page-mode callbacks to the camera
 * listener.
 */
public interface CameraControlListenerV2 extends CameraControlListener {

	/**
	 * return type : 是否拦截事件
	 */
	boolean onClickShowFilterList();

	void onItemClickCameraFilterRes(FilterRes res);

	void onItemClickCameraFilterDownloadMore();

	/**
	 * return type : 是否支持切换
	 */
	boolean onChangePageMode();
}
