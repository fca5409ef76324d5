/*
 * Wraps one EGL10 surface of an EglRenderSurface. The public constructor makes a window surface
 * over a SurfaceHolder, and the package constructor takes a surface already made, such as
 * EglPreviewRenderer's pbuffer; either one throws if creation failed. Binding, swapping and
 * destroying all go through the shared EGL10 object and display.
 */
package com.elnenor.render.gl.legacy;

import android.view.SurfaceHolder;

import com.elnenor.render.gl.Renderer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An EGL10 window surface over a SurfaceHolder (the preview's), drawn on an EglRenderSurface's
 * context.
 */
public class EglRenderer implements Renderer
{
	final EglRenderSurface renderSurface;
	EGLSurface eglSurface;

	public EglRenderer(EglRenderSurface renderSurface, SurfaceHolder holder, boolean releaseSurface)
	{
		this(renderSurface, renderSurface.egl.eglCreateWindowSurface(renderSurface.display, renderSurface.config, holder, null));
	}

	EglRenderer(EglRenderSurface renderSurface, EGLSurface eglSurface)
	{
		this.renderSurface = renderSurface;
		this.eglSurface = eglSurface;
		if(eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE)
			throw new RuntimeException("eglCreateSurface: 0x" + Integer.toHexString(renderSurface.egl.eglGetError()));
	}

	@Override
	public void makeCurrent()
	{
		// Passing itself makes this surface both the draw and the read surface.
		makeCurrent(this);
	}

	@Override
	public void makeCurrent(Renderer read)
	{
		// A Renderer that isn't an EglRenderer, such as a GlRenderer, can't be read from here, so
		// this surface is read instead.
		EGLSurface readSurface = read instanceof EglRenderer ? ((EglRenderer)read).eglSurface : eglSurface;
		if(!renderSurface.egl.eglMakeCurrent(renderSurface.display, eglSurface, readSurface, renderSurface.context))
			throw new RuntimeException("eglMakeCurrent failed");
	}

	@Override
	public boolean swapBuffers()
	{
		return renderSurface.egl.eglSwapBuffers(renderSurface.display, eglSurface);
	}

	@Override
	public void release()
	{
		renderSurface.egl.eglDestroySurface(renderSurface.display, eglSurface);
		eglSurface = EGL10.EGL_NO_SURFACE;
	}
}
