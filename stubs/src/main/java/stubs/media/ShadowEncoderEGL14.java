package stubs.media;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The device's EGL as the video encoder's stand-in (ShadowSurfaceEncoder) needs it: a window
 * surface keeps the window it was made on, and a buffer swap on the window surface of an encoder's
 * input surface hands that encoder the frame drawn. The rest is Robolectric's ShadowEGL14.
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(EGL14.class)
public class ShadowEncoderEGL14 extends ShadowEGL14
{
	private static final Map<EGLSurface, Object> windows = Collections.synchronizedMap(new IdentityHashMap<EGLSurface, Object>());

	@Implementation
	protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset)
	{
		EGLSurface surface = ShadowEGL14.eglCreateWindowSurface(display, config, window, attributes, offset);
		if(window != null)
			windows.put(surface, window);
		return surface;
	}

	@Implementation
	protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface)
	{
		Object window = windows.get(surface);
		if(window != null)
			ShadowSurfaceEncoder.frameDrawn(window, System.nanoTime() / 1000);
		return ShadowEGL14.eglSwapBuffers(display, surface);
	}

	@Implementation
	protected static boolean eglDestroySurface(EGLDisplay display, EGLSurface surface)
	{
		windows.remove(surface);
		return true;
	}
}
