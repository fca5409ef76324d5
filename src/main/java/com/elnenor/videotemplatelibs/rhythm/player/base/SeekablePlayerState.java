/*
 * Marker interface with no methods of its own; it adds only BasePlayerState.
 */
package com.elnenor.videotemplatelibs.rhythm.player.base;

public interface SeekablePlayerState extends BasePlayerState {
}
