/*
 * Marker interface carrying one type parameter and declaring no methods.
 */
package com.elnenor.videotemplatelibs.player.port;

public interface Parameterized<P> {
}
