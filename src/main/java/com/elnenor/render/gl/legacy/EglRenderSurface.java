/*
 * Opens the default display through the EGL10 API, picks one RGBA8888 GLES 2 config and creates an
 * unshared client-version-2 context. EglRenderer and EglPreviewRenderer read its display, config
 * and context to create and bind their surfaces.
 */
package com.elnenor.render.gl.legacy;

import com.elnenor.render.gl.RenderSurface;
import com.elnenor.render.gl.Renderer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * The EGL10 display and GLES 2 context, for the systems before EGL14 (below Android 5).
 */
public class EglRenderSurface implements RenderSurface
{
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	private static final int EGL_OPENGL_ES2_BIT = 4;

	final EGL10 egl;
	EGLDisplay display;
	EGLConfig config;
	EGLContext context;

	public EglRenderSurface()
	{
		egl = (EGL10)EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		if(display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2]))
			throw new RuntimeException("unable to initialize EGL10");
		// Unlike GlRenderSurface, this list has no depth or recordable entry, so the constructor
		// takes no flags. eglChooseConfig fills at most one config, and count[0] tells how many it
		// found.
		int[] attribs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
				EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		if(!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] <= 0)
			throw new RuntimeException("no EGL config");
		config = configs[0];
		// Passing EGL_NO_CONTEXT as the share context means this context never shares objects with
		// another one.
		context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
		if(context == null || context == EGL10.EGL_NO_CONTEXT)
			throw new RuntimeException("eglCreateContext: 0x" + Integer.toHexString(egl.eglGetError()));
	}

	@Override
	public Renderer createOffscreen(int width, int height)
	{
		return new EglPreviewRenderer(this, width, height);
	}

	@Override
	public void makeNothingCurrent()
	{
		egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
	}

	@Override
	public void release()
	{
		// The context is unbound before it is destroyed. Once display is EGL_NO_DISPLAY, a
		// repeated release skips the teardown.
		if(display != EGL10.EGL_NO_DISPLAY)
		{
			makeNothingCurrent();
			egl.eglDestroyContext(display, context);
			egl.eglTerminate(display);
		}
		display = EGL10.EGL_NO_DISPLAY;
		context = EGL10.EGL_NO_CONTEXT;
	}
}
