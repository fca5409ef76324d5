package cn.garmevio.dynamicSticker;

/**
 * 携带贴纸数据: a player that bears the data of the sticker sound that it plays (StickerMediaPlayer).
 */
public interface DataBearer {

    void setData(StickerData data);

    StickerData getData();
}
