/*
 * Listener for sticker download events, keyed by group and item position; each event carries the
 * listener itself as its first argument, plus the resource.
 */
package cn.garmevio.dynamicSticker.v2;

import cn.garmevio.resource.VideoStickerRes;

public interface IStickerDownloadCallback {

    void onDownloadProgress(IStickerDownloadCallback callback, int groupPosition, int position, int download_id, int progress, VideoStickerRes res);

    void onDownloadComplete(IStickerDownloadCallback callback, int groupPosition, int position, VideoStickerRes res);

    void onDownloadFail(IStickerDownloadCallback callback, int groupPosition, int position, VideoStickerRes res);

}
