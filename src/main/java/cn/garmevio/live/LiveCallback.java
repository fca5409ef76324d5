/*
 * Callback for live data events: data, cancel, done, error, index and progress changes, and a
 * loaded video sticker resource.
 */
package cn.garmevio.live;

import cn.garmevio.resource.VideoStickerRes;

public interface LiveCallback {

    void onData(Object data);

    void onCancel();

    void onDone();

    void onError();

    void onIndexChange(int index);

    void onStickerLoaded(VideoStickerRes res);

    void onProgressChange(int progress);

}
