package com.elnenor.media;

/**
 * What a decoder tells of the frame that it gave last: its time in ms, the picture's size of a
 * video frame, the sample rate and channel count of an audio frame.
 */
public class AVFrameInfo {
    public int pts;
    public int width;
    public int height;
    public int sampleRate;
    public int channels;
}
