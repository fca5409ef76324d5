/*
 * Opens the default EGL14 display, picks one RGBA8888 GLES 2 config from the flag bits and creates
 * a context on it that can share objects with sharedContext. GlRenderer and GlPreviewRenderer read
 * the package-private display, config and context fields to create and bind their surfaces.
 * createOffscreen hands out a pbuffer renderer of the asked size.
 */
package com.elnenor.render.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * The EGL14 display and GLES 2 context, sharing its objects with a given context. Flag 1 picks a
 * config that a MediaCodec input surface can take, flag 2 one with a depth buffer (mode 3 both).
 */
public class GlRenderSurface implements RenderSurface
{
	private static final int EGL_RECORDABLE_ANDROID = 0x3142;

	EGLDisplay display;
	EGLConfig config;
	EGLContext context;

	public GlRenderSurface(EGLContext sharedContext, int flags)
	{
		display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		if(display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1))
			throw new RuntimeException("unable to initialize EGL14");
		// Example: flags 3 asks for a 16-bit depth buffer and EGL_RECORDABLE_ANDROID = 1. Flags 0
		// asks for depth 0 and puts EGL_NONE in the recordable slot, which ends the list so the
		// trailing 1 is ignored.
		int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
				EGL14.EGL_DEPTH_SIZE, (flags & 2) != 0 ? 16 : 0, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				(flags & 1) != 0 ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1, EGL14.EGL_NONE};
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		if(!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] <= 0)
			throw new RuntimeException("no EGL config");
		config = configs[0];
		int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
		context = EGL14.eglCreateContext(display, config, sharedContext != null ? sharedContext : EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
		if(context == null || context == EGL14.EGL_NO_CONTEXT)
			throw new RuntimeException("eglCreateContext: 0x" + Integer.toHexString(EGL14.eglGetError()));
	}

	public EGLContext getContext()
	{
		return context;
	}

	@Override
	public Renderer createOffscreen(int width, int height)
	{
		return new GlPreviewRenderer(this, width, height);
	}

	@Override
	public void makeNothingCurrent()
	{
		EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
	}

	@Override
	public void release()
	{
		// The context is unbound before eglDestroyContext so it is not current on this thread when
		// destroyed. Once the fields are reset, a repeated release does nothing.
		if(display != EGL14.EGL_NO_DISPLAY)
		{
			makeNothingCurrent();
			EGL14.eglDestroyContext(display, context);
			EGL14.eglReleaseThread();
			EGL14.eglTerminate(display);
		}
		display = EGL14.EGL_NO_DISPLAY;
		context = EGL14.EGL_NO_CONTEXT;
	}
}
