package com.elnenor.videosupportlibs;

/**
 * What a video is being processed for: CLIP (trimming, works on the whole source and its show
 * range) or SPLIT (splitting, works on the clipped file and its selection).
 */
public enum ProcessMode {
    CLIP,
    SPLIT
}
