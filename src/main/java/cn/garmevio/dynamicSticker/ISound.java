/*
 * Playback controls for a sticker sound: start, pause, resume, seek, volume, reset and release.
 */
package cn.garmevio.dynamicSticker;

/**
 * 音频播放器
 */
public interface ISound {

    boolean start();

    void reset();

    void setVolume(float leftVolume, float rightVolume);

    void release();

    void seekTo(int msec);


    void pause();

    void resume();
}
