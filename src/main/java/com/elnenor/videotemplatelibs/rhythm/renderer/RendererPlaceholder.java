/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elnenor.videotemplatelibs.rhythm.renderer;

class RendererPlaceholder {}
