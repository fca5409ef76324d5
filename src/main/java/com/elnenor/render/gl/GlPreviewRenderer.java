package com.elnenor.render.gl;

import android.opengl.EGL14;

/**
 * An offscreen (pbuffer) EGL14 surface of the preview's size: the low-quality shots are drawn
 * and read there.
 */
public class GlPreviewRenderer extends GlRenderer
{
	public GlPreviewRenderer(GlRenderSurface renderSurface, int width, int height)
	{
		super(renderSurface, EGL14.eglCreatePbufferSurface(renderSurface.display, renderSurface.config,
				new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0));
	}
}
