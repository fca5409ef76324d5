package com.elnenor.videotemplatelibs.xx.filter.rhythm;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.elnenor.videotemplatelibs.xx.filter.basis.ImageFilter;

/**
 * The frame's picture as a texture: loadTexture uploads the picture that the rhythm state hands on
 * (a Bitmap) and takes its size as the view size, so that redraw makes a target of that size and
 * renderTexture draws the picture into it.
 */
public class TextureFilter extends ImageFilter
{
    private final int[] texture = new int[1];

    public TextureFilter(Context context)
    {
        super(context);
    }

    /**
     * Returns the texture that holds the picture; a source that is no Bitmap (or a recycled one)
     * keeps the last picture.
     */
    public int loadTexture(Object source)
    {
        if (source instanceof Bitmap && !((Bitmap) source).isRecycled())
        {
            Bitmap bitmap = (Bitmap) source;
            if (!GLES20.glIsTexture(texture[0]))
            {
                GLES20.glGenTextures(1, texture, 0);
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            setViewSize(bitmap.getWidth(), bitmap.getHeight());
        }
        return texture[0];
    }

    @Override
    public void release()
    {
        super.release();
        if (GLES20.glIsTexture(texture[0]))
        {
            GLES20.glDeleteTextures(1, texture, 0);
        }
        texture[0] = 0;
    }
}
