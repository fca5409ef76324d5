/*
 * Empty marker interface; SeekablePlayerState extends it.
 */
package com.elnenor.videotemplatelibs.rhythm.player.base;

public interface BasePlayerState {
}
