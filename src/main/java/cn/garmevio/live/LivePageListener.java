/*
 * Callbacks for closing the sticker list, choosing a sticker, and opening or closing the sticker
 * manager page.
 */
package cn.garmevio.live;

public interface LivePageListener {
    void onCloseStickerList();

    void OnSelectedSticker(Object info);

    void onOpenStickerMgrPage();

    void onCloseStickerMgrPage();
}
