package com.elnenor.videotemplatelibs.player.port;

/**
 * Generic marker interface with two type parameters and no methods.
 */
public interface Transformer<A, V> {

}
