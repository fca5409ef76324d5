package cn.garmevio.resource;

/**
 * A group of stickers of the live camera.
 */
public class LiveVideoStickerGroupRes extends VideoStickerGroupRes
{
}
