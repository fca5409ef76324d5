/*
 * Wraps one GPU filter, chosen by a numeric type, and draws an input texture through it into the
 * offscreen target. applyEffect must run before renderTexture: it creates the filter, or replaces
 * it when the type changes, then sets size, scale and intensity. renderTexture binds the target,
 * prepares the draw, lets the filter draw, and returns the target's texture.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;

import com.elnenor.videotemplatelibs.gl.buffer.BufferUtils;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.FilterFactory;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.xx.filter.basis.GLConstant;
import com.elnenor.videotemplatelibs.xx.filter.basis.ImageFilter;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Description:
 * 在离屏目标中对纹理应用指定类型的GPU滤镜效果
 */
public class EffectFilter extends ImageFilter {

    private GpuFilter currentFilter;

    public EffectFilter(Context context) {
        super(context);
    }

    @Override
    protected boolean usesRenderTarget() {
        return false;
    }

    @Override
    public void initProgram(EGLConfig config) {
    }

    @Override
    public void setTargetSize(int w, int h) {
        super.ensureTarget(w, h, true, false, false);
    }

    @Override
    public int renderTexture(int sourceTexture) {
        // Without a render target the input texture id passes through untouched.
        if (renderTarget != null) {
            GlUtils.checkGlError("AAAA");
            renderTarget.renderNext();
            GlUtils.checkGlError("AAAA");
            // Prepares the draw for offscreen output before the wrapped filter draws. If
            // applyEffect never ran, the target is bound and unbound with no filter drawing.
            onPrepare(true);

            // 由当前滤镜绘制输入纹理
            if (currentFilter != null)
                currentFilter.drawTexture(sourceTexture);

            // Vertex arrays are disabled before the target is unbound, so the next user of the
            // context starts clean.
            disableVertexArrays();
            renderTarget.unbind();

            return renderTarget.getTextureId();
        } else return sourceTexture;
    }

    @Override
    protected void loadBuffers() {
        vertexBuffer = BufferUtils.createFloatBuffer(GLConstant.VERTEX_SQUARE);
        indexBuffer = BufferUtils.createShortBuffer(GLConstant.VERTEX_INDEX);
        texCoordBuffer = BufferUtils.createFloatBuffer(GLConstant.TEXTURE_INDEX_V2);
    }

    @Override
    protected void disableVertexArrays() {
        super.disableVertexArrays();
    }

    @Override
    protected int getSampleMode() {
        return 1;
    }

    /**
     * The filter is kept when the type matches, so repeated calls only update its parameters. A
     * different type destroys the old filter before the new one is created and initialised.
     */
    public void applyEffect(int type, int w, int h, float size, float level) {
        setViewSize(w, h);
        if (currentFilter != null) {
            if (type != ((GPUFilterType) currentFilter.getFilterType()).getValue()) {
                currentFilter.destroy();
                GPUFilterType fType = GPUFilterType.getType(type);
                currentFilter = FilterFactory.createFilter(getContext(), fType);
                currentFilter.init();
            }
        } else {
            GPUFilterType fType = GPUFilterType.getType(type);
            currentFilter = FilterFactory.createFilter(getContext(), fType);
            currentFilter.init();
        }
        currentFilter.setSize(w, h);
        currentFilter.setScale2(size);
        // level is read in thousandths: 500 gives intensity 0.5 and 1000 gives 1.0.
        currentFilter.setIntensity(level / (float) 1000);
    }

    @Override
    public void release() {
        // The wrapped filter is destroyed after the base release, if applyEffect ever created one.
        super.release();
        if (currentFilter != null) {
            currentFilter.destroy();
        }
    }

}
