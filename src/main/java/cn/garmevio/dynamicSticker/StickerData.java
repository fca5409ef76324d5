package cn.garmevio.dynamicSticker;

/**
 * The data that a sticker's sound player bears (DataBearer): the sound's type and, for a sound
 * that a face action sets off, the action's name, as StickerSound holds them.
 */
public class StickerData extends StickerSound
{
}
