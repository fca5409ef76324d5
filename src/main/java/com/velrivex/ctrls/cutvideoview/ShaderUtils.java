package com.velrivex.ctrls.cutvideoview;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles and links the GL shaders of the video views. Failures are logged and answered with 0,
 * as GL itself does for a missing object.
 */
public class ShaderUtils
{
	private static final String TAG = "ShaderUtils";

	public static int loadShader(int type, String src)
	{
		int shader = GLES20.glCreateShader(type);
		if(shader == 0)
			return 0;
		GLES20.glShaderSource(shader, src);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if(status[0] == 0)
		{
			Log.e(TAG, "compile " + type + ": " + GLES20.glGetShaderInfoLog(shader));
			GLES20.glDeleteShader(shader);
			return 0;
		}
		return shader;
	}

	/**
	 * attribNames[i] is bound to attribute location i before linking; names that are uniforms
	 * are ignored by GL.
	 */
	public static int createProgram(int vertexShader, int fragmentShader, String[] attribNames)
	{
		int program = GLES20.glCreateProgram();
		if(program == 0)
			return 0;
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		if(attribNames != null)
		{
			for(int i = 0; i < attribNames.length; i++)
				GLES20.glBindAttribLocation(program, i, attribNames[i]);
		}
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if(status[0] == 0)
		{
			Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			return 0;
		}
		return program;
	}

	public static void checkGlError(String op)
	{
		int error = GLES20.glGetError();
		if(error != GLES20.GL_NO_ERROR)
		{
			Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
		}
	}
}
