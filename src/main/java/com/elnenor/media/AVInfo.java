package com.elnenor.media;

/**
 * What AVUtils.avInfo reads from a media file. Times are in milliseconds, bit rates in bits per
 * second; a field that the file does not give stays 0.
 */
public class AVInfo {
    public int width;
    public int height;
    /** Length of the file. */
    public int duration;
    /** Clockwise rotation of the video track: 0, 90, 180 or 270. */
    public int videoRotation;
    public int videoBitRate;
    public int videoDuration;
    /** Number of video frames; counted only when avInfo is asked for details. */
    public int frameCount;
    public int audioDuration;
    public int audioSampleRate;
}
