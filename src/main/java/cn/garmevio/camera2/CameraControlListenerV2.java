package cn.garmevio.camera2;

import cn.garmevio.camera.CameraControlListener;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.VideoFaceRes;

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

	/**
	 * The oldest camera's ratio button (camera.CameraLayout's), which no camera2 page shows: their
	 * ratio goes by RatioBgView.
	 */
	@Override
	default void onClickPreviewRatioSwitch(boolean isSameWidthHeight)
	{
	}

	/**
	 * The oldest camera's colour filter strip (camera.CameraColorSelector), which no camera2 page
	 * shows: their filter list goes by onItemClickCameraFilterRes.
	 */
	@Override
	default void onClickColorFilterSelector(int id)
	{
	}

	/**
	 * The oldest sticker list's pick (dynamicSticker.StickerSelectedView), which no camera2 page
	 * shows: they take a sticker by CameraPageControlListener.onSelectSticker.
	 */
	@Override
	default void onSelectSticker(int id, VideoFaceRes res)
	{
	}
}
