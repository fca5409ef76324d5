/*
 * Generic marker interface with one type parameter and no methods.
 */
package com.elnenor.videotemplatelibs.player.port;

public interface Returning<R> {
}
