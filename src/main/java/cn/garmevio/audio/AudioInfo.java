/*
 * Mutable holder for an audio stream's channel count, sample bit depth and sample rate.
 */
package cn.garmevio.audio;

public class AudioInfo {
    public int channels; // 声道数
    public int bit; // 采样位数
    // 采样率；常见采样率为8k,16k,24k,32k,48k
    public long sampleRate;
}
