/*
 * Builds GL programs and textures on the calling thread's current GL context. createProgram
 * compiles both shaders through loadShader, links them and deletes the shader objects whatever the
 * outcome; on any failure it logs the info log and returns 0. The texture helpers generate one
 * texture, set its filtering and wrapping through setParameters, upload the pixels and then leave
 * no texture bound to the target.
 */
package com.elnenor.gl.filter.base;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.Buffer;

/**
 * Stand-in for the GL filter library's helpers (the renderer is not rebuilt): program and texture
 * creation on the current GL context. A failed compile or link gives program 0.
 */
public class GlUtil
{
    private static final String TAG = "GlUtil";

    public static int createProgram(String vertexSource, String fragmentSource)
    {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        // A vertex shader that fails to compile ends here, and loadShader has already logged and
        // deleted it.
        if (vertexShader == 0)
        {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0)
        {
            // The vertex shader has already compiled, so it is deleted here to avoid leaving it
            // behind.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program != 0)
        {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE)
            {
                Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        // GL only flags shaders still attached to a linked program for deletion and frees them
        // with that program; when linking failed or no program was made, they are freed now.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int loadShader(int type, String source)
    {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0)
        {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // Compile status is 0 on failure; the shader object is deleted before returning 0, so a
        // failed compile leaves nothing behind.
        if (compiled[0] == 0)
        {
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Uploads the bitmap into a new texture of the given target (linear, clamped); -1 for no bitmap.
     */
    public static int createTexture(int target, Bitmap bitmap)
    {
        // Returns -1 rather than 0 for a missing or recycled bitmap, so a caller can tell it apart
        // from a texture name.
        if (bitmap == null || bitmap.isRecycled())
        {
            return -1;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        setParameters(target, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
        // GLUtils.texImage2D takes the bitmap's own size and format for level 0.
        GLUtils.texImage2D(target, 0, bitmap, 0);
        GLES20.glBindTexture(target, 0);
        return textures[0];
    }

    /**
     * A 2D texture of width x height from raw pixels of the given format.
     */
    public static int createIndexTexture(int width, int height, int minFilter, int magFilter, int wrapS, int wrapT,
                                         int format, Buffer pixels)
    {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        setParameters(GLES20.GL_TEXTURE_2D, minFilter, magFilter, wrapS, wrapT);
        // With null pixels, GL allocates the storage without filling it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures[0];
    }

    private static void setParameters(int target, int minFilter, int magFilter, int wrapS, int wrapT)
    {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrapT);
    }

    /**
     * GL_MAX_TEXTURE_SIZE of the current GL context; 0 when there is none.
     */
    public static int getMaxTextureSize()
    {
        int[] size = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
        return size[0];
    }
}
