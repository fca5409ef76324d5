package com.elnenor.videotemplatelibs.rhythm.player.base;

/**
 * Interface that declares no members.
 */
public interface PlayerControl {
}
