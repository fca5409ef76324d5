package com.elnenor.render.gl;

/**
 * The EGL display and context that the render thread draws with; its renderers are the surfaces
 * (window or offscreen) made current on it.
 */
public interface RenderSurface
{
	/** An offscreen surface of this size on the context. */
	Renderer createOffscreen(int width, int height);

	void makeNothingCurrent();

	void release();
}
