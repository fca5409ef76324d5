/*
 * Combines the Returning, Transformer and Parameterized markers over Object, adding no methods.
 */
package com.elnenor.videotemplatelibs.player.port;

public interface PlayerController
        extends Returning<Object>, Transformer<Object, Object>, Parameterized<Object> {

}
