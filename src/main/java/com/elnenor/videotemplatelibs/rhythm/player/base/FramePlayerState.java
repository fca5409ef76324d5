/*
 * Empty marker interface, implemented by PlayerState and so by every state.
 */
package com.elnenor.videotemplatelibs.rhythm.player.base;

public interface FramePlayerState {
}
