package cn.garmevio.resource;

/**
 * A sticker of the live camera.
 */
public class LiveVideoStickerRes extends VideoStickerRes
{
}
