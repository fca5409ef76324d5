package com.elnenor.videosupportlibs;

/**
 * What a video is being processed for: CLIP (trimming, works on the whole source and its show
 * range), SPLIT (splitting, works on the clipped file and its selection) or Edit (the mini video's
 * clip page, which also works on the clipped file).
 */
public enum ProcessMode {
    CLIP,
    SPLIT,
    Edit
}
