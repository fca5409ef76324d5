package com.elnenor.gl.filter.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import cn.garmevio.pgles.CRenderHelper;

import com.elnenor.face.FaceData;
import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.base.GLFramebuffer;
import com.elnenor.gl.filter.base.GlUtil;
import com.elnenor.gl.filter.data.makeup.IBeautyMakeUpsData;

/**
 * Stand-in for the GL filter library's makeup filter base (the renderer is not rebuilt): the face
 * being drawn, the makeup data in use, the output framebuffer and input texture as the native
 * makeup calls take them, and the loading of a makeup texture from a drawable id, a file path or a
 * bitmap. Without makeup data a subclass draws its input unchanged.
 */
public class MakeUpsFilter extends DefaultFilter
{
    protected FaceData mFace;
    protected boolean mUseOtherFaceData;
    protected int mFacePointsCount = 106;
    protected Object mMakeUpsData;
    protected CRenderHelper.PORSCGLFramebuffer mFilterFBO = new CRenderHelper.PORSCGLFramebuffer();
    protected CRenderHelper.PORSCGLTexture mInputTexture = new CRenderHelper.PORSCGLTexture();

    public MakeUpsFilter(Context context)
    {
        super(context);
    }

    /**
     * Whether the data holds this filter's makeup.
     */
    public boolean checkData(IBeautyMakeUpsData makeUpsData)
    {
        return makeUpsData != null;
    }

    /**
     * Takes this filter's part of the data; false when there is none to draw.
     */
    public boolean setMakeUpsData(IBeautyMakeUpsData makeUpsData)
    {
        mMakeUpsData = makeUpsData;
        return makeUpsData != null;
    }

    /**
     * Points mFilterFBO at the framebuffer's bound buffer and mInputTexture at the input texture,
     * both at the filter's size.
     */
    protected void initBufferAndTexture(GLFramebuffer framebuffer, int textureId)
    {
        mFilterFBO.bufferid = framebuffer.getCurrentBufferId();
        mFilterFBO.full_view_width = framebuffer.getWidth();
        mFilterFBO.full_view_height = framebuffer.getHeight();
        mFilterFBO.texture.textureid = framebuffer.getCurrentTextureId();
        mFilterFBO.texture.width = framebuffer.getWidth();
        mFilterFBO.texture.height = framebuffer.getHeight();
        mInputTexture.textureid = textureId;
        mInputTexture.width = mWidth;
        mInputTexture.height = mHeight;
    }

    /**
     * Loads res (a drawable id, a file path or a bitmap) into the texture, in place of the one it
     * held; a res that gives no bitmap leaves it empty (id 0).
     */
    protected void onTextureChanged(CRenderHelper.PORSCGLTexture texture, Object res)
    {
        if (texture == null)
        {
            return;
        }
        if (texture.textureid > 0)
        {
            GLES20.glDeleteTextures(1, new int[]{texture.textureid}, 0);
        }
        texture.textureid = 0;
        texture.width = 0;
        texture.height = 0;
        Bitmap bitmap = decode(res);
        if (bitmap != null)
        {
            texture.textureid = GlUtil.createTexture(GLES20.GL_TEXTURE_2D, bitmap);
            texture.width = bitmap.getWidth();
            texture.height = bitmap.getHeight();
        }
    }

    protected int getBitmapTextureId(int resId)
    {
        Bitmap bitmap = decode(resId);
        return bitmap == null ? 0 : GlUtil.createTexture(GLES20.GL_TEXTURE_2D, bitmap);
    }

    private Bitmap decode(Object res)
    {
        if (res instanceof Bitmap)
        {
            return (Bitmap) res;
        }
        if (res instanceof Integer && mContext != null)
        {
            return BitmapFactory.decodeResource(mContext.getResources(), (Integer) res);
        }
        if (res instanceof String)
        {
            return BitmapFactory.decodeFile((String) res);
        }
        return null;
    }
}
