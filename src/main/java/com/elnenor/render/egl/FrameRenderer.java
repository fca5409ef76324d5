package com.elnenor.render.egl;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface over a Surface (a MediaCodec input surface), drawn with a RenderContext:
 * frames drawn while it is current go to the surface at swapBuffers, stamped with the time set.
 */
public class FrameRenderer
{
	private final RenderContext renderContext;
	private Surface surface;
	private final boolean releaseSurface;
	private EGLSurface eglSurface;

	public FrameRenderer(RenderContext renderContext, Surface surface, boolean releaseSurface)
	{
		this.renderContext = renderContext;
		this.surface = surface;
		this.releaseSurface = releaseSurface;
		eglSurface = EGL14.eglCreateWindowSurface(renderContext.display, renderContext.config, surface, new int[]{EGL14.EGL_NONE}, 0);
		if(eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE)
			throw new RuntimeException("eglCreateWindowSurface: 0x" + Integer.toHexString(EGL14.eglGetError()));
	}

	public void makeCurrent()
	{
		if(!EGL14.eglMakeCurrent(renderContext.display, eglSurface, eglSurface, renderContext.context))
			throw new RuntimeException("eglMakeCurrent failed");
	}

	public void setPresentationTime(long nsecs)
	{
		EGLExt.eglPresentationTimeANDROID(renderContext.display, eglSurface, nsecs);
	}

	public boolean swapBuffers()
	{
		return EGL14.eglSwapBuffers(renderContext.display, eglSurface);
	}

	public void release()
	{
		EGL14.eglDestroySurface(renderContext.display, eglSurface);
		eglSurface = EGL14.EGL_NO_SURFACE;
		if(releaseSurface && surface != null)
			surface.release();
		surface = null;
	}
}
