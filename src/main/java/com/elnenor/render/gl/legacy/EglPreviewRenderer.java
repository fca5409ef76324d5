package com.elnenor.render.gl.legacy;

import javax.microedition.khronos.egl.EGL10;

/**
 * An offscreen (pbuffer) EGL10 surface of the preview's size, for the low-quality shots.
 */
public class EglPreviewRenderer extends EglRenderer
{
	public EglPreviewRenderer(EglRenderSurface renderSurface, int width, int height)
	{
		super(renderSurface, renderSurface.egl.eglCreatePbufferSurface(renderSurface.display, renderSurface.config,
				new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE}));
	}
}
