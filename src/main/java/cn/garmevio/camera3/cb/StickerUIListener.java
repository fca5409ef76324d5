package cn.garmevio.camera3.cb;

import cn.garmevio.resource.VideoStickerRes;

/**
 * 动态贴纸相关操作回调
 */
public interface StickerUIListener
{
	void onOpenStickerMgrPage();//打开下载管理页
	void onCloseStickerMgrPage();//关闭下载管理页

	void onSelectSticker(int currentId, int parentId, VideoStickerRes res);//选择贴纸（点选所有贴纸列表页 <-or-> 点选最近贴纸列表页 <-or-> 清除贴纸）

	void onStickerSoundMute(boolean mute);//（开、关）贴纸声音

	void onUserLogin();//进入登录页

	/**
	 * Reports the current sticker sound state, the counterpart of onStickerSoundMute.
	 */
	boolean getAudioMute();
}
