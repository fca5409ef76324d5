/*
 * Callbacks a sticker UI sends its host: sound mute switch and query, manager page open and close,
 * shutter long-press and animation events, login, list collapse and sticker selection.
 */
package cn.garmevio.dynamicSticker.newSticker.callback;

import cn.garmevio.resource.VideoStickerRes;

public interface StickerUIListener
{
	//音效开关
	void onStickerSoundMute(boolean isMute);
	//获取静音状态
	boolean getAudioMute();
	void onOpenStickerMgrPage();
	void onCloseStickerMgrPage();
	//长按逻辑
	void onShutterLongPressUp();
	void onShutterLongPressCancel();

	void onShutterAnimStart();
	void onShutterAnimEnd();
	void onShutterAnimCancel();
	void onUserLogin();
	//收起贴纸列表
	void onCloseStickerList();
	/**
	 * Passes the chosen sticker's id, its module id and its resource object together.
	 */
	void onSelectSticker(int stickerId, int moduleId, VideoStickerRes res);

}
