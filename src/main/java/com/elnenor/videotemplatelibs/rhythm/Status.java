package com.elnenor.videotemplatelibs.rhythm;

/**
 * The states of the template preview's playback.
 */
public enum Status {
    idle, prepare, start, pause, stop, end
}
