package cn.garmevio.dynamicSticker;

/**
 * 可播放音频接口
 *
 */
public interface SoundPlayable {
}
