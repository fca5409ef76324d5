/*
 * AdjustState and PreviewState both guard these with a flag, so repeated calls do nothing.
 */
package com.elnenor.videotemplatelibs.rhythm.player.base;

public interface PausablePlayerState {
    void pause();

    void resume();
}
