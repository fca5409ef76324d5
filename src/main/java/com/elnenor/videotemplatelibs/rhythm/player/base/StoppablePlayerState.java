/*
 * PreviewState stops renderer and audio, while AdjustState's stop does nothing.
 */
package com.elnenor.videotemplatelibs.rhythm.player.base;

public interface StoppablePlayerState {
    void stop();
}
