/*
 * Draws a 2D texture unchanged through a pass-through shader program that the constructor builds,
 * so a filter must be made on a thread with a current GL context. The constructor links the
 * program and then reads its attribute and uniform locations into the fields. onDraw uses the
 * program, binds the texture to unit 0, feeds in the matrices and vertex arrays, draws a triangle
 * strip and unbinds everything. A subclass swaps the program by overriding createProgram and can
 * look up more locations in getGLSLValues.
 */
package com.elnenor.gl.filter.base;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Stand-in for the GL filter library's default filter (the renderer and its shader engine are not
 * rebuilt): it draws the input 2D texture unchanged through one pass-through program (aPosition,
 * aTextureCoord, uMVPMatrix, uTexMatrix, uTexture). The program is made when the filter is made,
 * on the GL thread (createProgram, then getGLSLValues); a subclass may give its own program.
 */
public class DefaultFilter extends AbstractFilter
{
    /**
     * The vertex stage multiplies each position by uMVPMatrix and passes the texture coordinate
     * through uTexMatrix, keeping only xy for the fragment stage.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main(){\n" +
            "gl_Position = uMVPMatrix * aPosition;\n" +
            "textureCoordinate = (uTexMatrix * aTextureCoord).xy;\n" +
            "}";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D uTexture;\n" +
            "void main(){\n" +
            "gl_FragColor = texture2D(uTexture, textureCoordinate);\n" +
            "}";

    /**
     * 0 when GlUtil.createProgram failed or after releaseProgram.
     */
    protected int mProgramHandle;
    protected int maPositionLoc;
    protected int maTextureCoordLoc;
    protected int muMVPMatrixLoc;
    protected int muTexMatrixLoc;
    protected int muTextureLoc;

    public DefaultFilter(Context context)
    {
        super(context);
        // These calls run from the base constructor, so a subclass's override of createProgram or
        // getGLSLValues runs before that subclass's own field initialisers.
        mProgramHandle = createProgram(context);
        // Must follow createProgram, because the locations are looked up in the program handle
        // just made.
        getGLSLValues();
    }

    protected int createProgram(Context context)
    {
        return createProgram2(context);
    }

    /**
     * The pass-through program for a 2D texture.
     */
    protected int createProgram2(Context context)
    {
        return GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    protected void getGLSLValues()
    {
        maPositionLoc = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
        muMVPMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix");
        muTexMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uTexMatrix");
        muTextureLoc = GLES20.glGetUniformLocation(mProgramHandle, "uTexture");
    }

    protected void bindTexture(int textureId)
    {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Points the sampler at texture unit 0, matching glActiveTexture above; a uniform only
        // reaches the program in use, which onDraw sets first.
        GLES20.glUniform1i(muTextureLoc, 0);
    }

    protected void bindGLSLValues(float[] mvpMatrix, FloatBuffer vertexBuffer, int coordsPerVertex, int vertexStride,
                                  float[] texMatrix, FloatBuffer texBuffer, int texStride)
    {
        GLES20.glUniformMatrix4fv(muMVPMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(muTexMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        GLES20.glVertexAttribPointer(maPositionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        // Texture coordinates are always read as two floats per vertex, whatever coordsPerVertex
        // is for positions.
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
    }

    protected void unbindGLSLValues()
    {
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
    }

    protected void unbindTexture()
    {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                       int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer,
                       int textureId, int texStride)
    {
        // The program has to be in use before bindTexture and bindGLSLValues set its uniforms; it
        // is unbound at the end so the next filter starts with no program.
        GLES20.glUseProgram(mProgramHandle);
        bindTexture(textureId);
        bindGLSLValues(mvpMatrix, vertexBuffer, coordsPerVertex, vertexStride, texMatrix, texBuffer, texStride);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        unbindGLSLValues();
        unbindTexture();
        GLES20.glUseProgram(0);
    }

    @Override
    public void releaseProgram()
    {
        // Zeroing the handle makes a second release do nothing; the delete needs the GL context
        // the program was made on.
        if (mProgramHandle != 0)
        {
            GLES20.glDeleteProgram(mProgramHandle);
            mProgramHandle = 0;
        }
    }
}
