/*
 * Marker interface, implemented by the preview view, that declares no methods.
 */
package com.elnenor.videotemplatelibs.player.port;

public interface PlayerCallback {

}
