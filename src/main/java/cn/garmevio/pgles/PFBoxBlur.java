/*
 * Box-blur filter on the PFFilter base: init finds the texelOffset uniform, and each draw uploads
 * the blur size scaled to output texels.
 */
package cn.garmevio.pgles;

import android.content.Context;
import android.opengl.GLES20;

public class PFBoxBlur extends PFFilter {
    private float[] m_blursize;
    protected int mUniform_texelOffset;
    public PFBoxBlur(Context context){
        super(context, "boxblur.vsh", "boxblur.fsh");
    }
    @Override
    public void onInit() {
        super.onInit();
        mUniform_texelOffset = GLES20.glGetUniformLocation(mGLProgId, "texelOffset");
    }
    @Override
    protected void onDrawArraysPre() {
        // setBlurSize must come first; 4 pixels over width 800 gives 0.005.
        setFloatArray(mUniform_texelOffset, new float[]{m_blursize[0] / mOutputWidth, m_blursize[1] / mOutputHeight});
    }
    public void setBlurSize(float[] blursize){
        this.m_blursize = blursize;
    }
}
