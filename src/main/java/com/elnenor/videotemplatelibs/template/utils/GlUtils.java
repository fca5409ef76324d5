/*
 * Static helpers for OpenGL ES 2.0 work: error checking, reading the device's GL ES version,
 * loading raw shader text, and compiling and linking shaders. compileShader and linkProgram report
 * failure by returning 0 and do not throw, so callers chain them and test for 0; checkGlError
 * throws instead. The GL calls need a current GL context on the calling thread.
 */
package com.elnenor.videotemplatelibs.template.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

public class GlUtils {

    private static final String TAG = "com.elnenor.videotemplatelibs.template.utils.d";

    /**
     * Reads one pending error flag; on an error it logs and throws a message of the op label plus
     * hex code, such as "draw: glError 0x502".
     */
    public static void checkGlError(String op) {
        int error;
        error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        }
    }

    public static int getGlEsVersionInt(Context context) {
        // Truncates the float version, so "3.2" becomes 3.
        return (int) getGlEsVersion(context);
    }

    public static float getGlEsVersion(Context context) {
        ActivityManager manager;
        // Returns 0 when there is no context or activity service, which isGlEsVersionAtLeast then
        // treats as below any positive version.
        if (context == null || (manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)) == null) {
            return 0;
        }
        ConfigurationInfo info = manager.getDeviceConfigurationInfo();
        if (info != null) {
            // A version string such as "2.0" is parsed directly; a non-numeric value would throw
            // NumberFormatException.
            return Float.parseFloat(info.getGlEsVersion());
        }
        return 0;
    }

    public static boolean isGlEsVersionAtLeast(Context context, float version) {
        return getGlEsVersion(context) >= version;
    }

    /**
     * 读取raw原始资源文件
     */
    public static String loadRawText(Context context, int rawId) {
        return com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils.readRawText(context, rawId);
    }

    /**
     * 编译着色器
     */
    public static int compileShader(int shaderType, String source) {
        // Empty or null source yields 0 without creating a shader.
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        int shaderHandle = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shaderHandle, source);
        GLES20.glCompileShader(shaderHandle);

        int[] shaderCompileStatus = new int[1];
        GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, shaderCompileStatus, 0);

        // On compile failure the shader object is deleted and 0 returned, so the caller sees the
        // same 0 as for empty source and no handle is left behind.
        if (shaderCompileStatus[0] == 0) {
            GLES20.glDeleteShader(shaderHandle);
            shaderHandle = 0;
        }

        return shaderHandle;
    }

    /**
     * 创建着色器程序
     */
    public static int linkProgram(int vertexShader, int fragmentShader) {
        int programHandle = GLES20.glCreateProgram();

        GLES20.glAttachShader(programHandle, vertexShader);
        GLES20.glAttachShader(programHandle, fragmentShader);

        GLES20.glLinkProgram(programHandle);

        int[] programCompileStatus = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, programCompileStatus, 0);

        // A failed link deletes the program and returns 0; the attached shaders are not deleted
        // here, so the caller still owns them.
        if (programCompileStatus[0] == 0) {
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }

        return programHandle;
    }


}
