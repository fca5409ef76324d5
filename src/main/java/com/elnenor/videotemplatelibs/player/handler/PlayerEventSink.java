/*
 * Marker interface with no methods, implemented by PlayerHandler.
 */
package com.elnenor.videotemplatelibs.player.handler;

public interface PlayerEventSink {
}
