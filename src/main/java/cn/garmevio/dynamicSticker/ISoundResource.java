/*
 * Gives access to a StickerSound object through a getter and a setter.
 */
package cn.garmevio.dynamicSticker;

/**
 * 获取音频对象,并设置结果占位音频
 */
public interface ISoundResource {

    StickerSound getStickerSound();

    void setStickerSound(StickerSound sound);
}
