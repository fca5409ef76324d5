/*
 * Wraps one EGL14 surface of a GlRenderSurface. The public constructor makes a window surface over
 * a Surface, and the package constructor takes a surface already made, such as GlPreviewRenderer's
 * pbuffer. makeCurrent binds it on the shared display and context, swapBuffers posts it, and
 * release destroys it.
 */
package com.elnenor.render.gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL14 window surface over a Surface (the preview's), drawn on a GlRenderSurface's context.
 */
public class GlRenderer implements Renderer
{
	final GlRenderSurface renderSurface;
	EGLSurface eglSurface;
	private Surface surface;
	private boolean releaseSurface;

	public GlRenderer(GlRenderSurface renderSurface, Surface surface, boolean releaseSurface)
	{
		// The window surface is made before this(...) checks it, so when creation fails the
		// constructor throws before surface and releaseSurface are set.
		this(renderSurface, EGL14.eglCreateWindowSurface(renderSurface.display, renderSurface.config, surface, new int[]{EGL14.EGL_NONE}, 0));
		this.surface = surface;
		this.releaseSurface = releaseSurface;
	}

	GlRenderer(GlRenderSurface renderSurface, EGLSurface eglSurface)
	{
		this.renderSurface = renderSurface;
		this.eglSurface = eglSurface;
		if(eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE)
			throw new RuntimeException("eglCreateSurface: 0x" + Integer.toHexString(EGL14.eglGetError()));
	}

	@Override
	public void makeCurrent()
	{
		if(!EGL14.eglMakeCurrent(renderSurface.display, eglSurface, eglSurface, renderSurface.context))
			throw new RuntimeException("eglMakeCurrent failed");
	}

	@Override
	public void makeCurrent(Renderer read)
	{
		// Only another GlRenderer can supply a read surface; any other Renderer, such as an
		// EglRenderer, makes this surface both the draw and the read surface.
		EGLSurface readSurface = read instanceof GlRenderer ? ((GlRenderer)read).eglSurface : eglSurface;
		if(!EGL14.eglMakeCurrent(renderSurface.display, eglSurface, readSurface, renderSurface.context))
			throw new RuntimeException("eglMakeCurrent failed");
	}

	@Override
	public boolean swapBuffers()
	{
		return EGL14.eglSwapBuffers(renderSurface.display, eglSurface);
	}

	@Override
	public void release()
	{
		EGL14.eglDestroySurface(renderSurface.display, eglSurface);
		eglSurface = EGL14.EGL_NO_SURFACE;
		if(releaseSurface && surface != null)
			surface.release();
		surface = null;
	}
}
