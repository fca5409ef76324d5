package com.elnenor.videosupportlibs.videoclip.configuration;

/**
 * How the clip strip writes a duration: InterPhotoStyle as minutes and seconds ("01:05"),
 * SecondsStyle as seconds with one decimal ("65.0s").
 */
public enum TimeDurationFormat {
    InterPhotoStyle,
    SecondsStyle
}
