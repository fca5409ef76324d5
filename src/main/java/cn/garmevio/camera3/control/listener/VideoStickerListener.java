/*
 * Contract for showing, hiding and clearing a video sticker, choosing one by index and requesting
 * an update.
 */
package cn.garmevio.camera3.control.listener;

import cn.garmevio.resource.VideoStickerRes;

public interface VideoStickerListener
{
	void showSticker(VideoStickerRes sticker, boolean random, boolean apply, boolean set2Blusher);

	void hideSticker();

	void clearSticker();

	void setStickerIndex(int index);

	void update();
}
