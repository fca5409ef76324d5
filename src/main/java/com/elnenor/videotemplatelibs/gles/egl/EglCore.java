/*
 * Sets up EGL for one thread in two steps: init picks the display and one matching config, then
 * createContext builds a context on that config. createContext reads the display, config and GL
 * version that init stored, so init must run first. The getters hand these to the surfaces made
 * current on them, and release tears everything down.
 */
package com.elnenor.videotemplatelibs.gles.egl;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

import com.elnenor.videotemplatelibs.template.utils.GlUtils;

/**
 * The EGL display, config and context of a render thread: GL ES 3 where the device has it, else
 * 2; a failure throws RuntimeException, which the render thread reports.
 */
public class EglCore {

    /**
     * Config attribute asking for surfaces that a video encoder can take frames from.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLConfig config;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    /**
     * Stays 2 until init finds GL ES 3; createContext passes it as the client version.
     */
    private int glVersion = 2;

    public void init(Context appContext, int red, int green, int blue, int alpha, int depth, int stencil, boolean recordable) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major EGL version into version[0] and the minor into
        // version[1].
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        glVersion = GlUtils.isGlEsVersionAtLeast(appContext, 3.0f) ? 3 : 2;
        int renderable = glVersion == 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
        // When recordable is false the pair becomes EGL_NONE, 1, and EGL_NONE ends the list there,
        // so the recordable flag is simply left out.
        int[] attribs = {
                EGL14.EGL_RED_SIZE, red,
                EGL14.EGL_GREEN_SIZE, green,
                EGL14.EGL_BLUE_SIZE, blue,
                EGL14.EGL_ALPHA_SIZE, alpha,
                EGL14.EGL_DEPTH_SIZE, depth,
                EGL14.EGL_STENCIL_SIZE, stencil,
                EGL14.EGL_RENDERABLE_TYPE, renderable,
                recordable ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is asked for; count of 0 means nothing matched, which eglChooseConfig
        // can report while returning true.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("eglChooseConfig failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        config = configs[0];
    }

    public void createContext(EGLContext shared) {
        // The client version matches the renderable bit chosen in init, so a version-3 context
        // goes with a version-3 config.
        int[] attribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, glVersion, EGL14.EGL_NONE};
        // A null shared gives a context of its own; a shared one can use textures and buffers made
        // on the other.
        context = EGL14.eglCreateContext(display, config, shared == null ? EGL14.EGL_NO_CONTEXT : shared, attribs, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    public EGLDisplay getDisplay() {
        return display;
    }

    public EGLConfig getConfig() {
        return config;
    }

    public EGLContext getContext() {
        return context;
    }

    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbinding first lets the context be destroyed at once rather than when it stops
            // being current.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        // After reset, a second release skips the EGL calls.
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }
}
