package com.elnenor.render.gl;

/**
 * One EGL surface of a RenderSurface's context: drawing goes to it while it is current.
 */
public interface Renderer
{
	void makeCurrent();

	/** Draws to this surface, reading from the given one's. */
	void makeCurrent(Renderer read);

	boolean swapBuffers();

	void release();
}
