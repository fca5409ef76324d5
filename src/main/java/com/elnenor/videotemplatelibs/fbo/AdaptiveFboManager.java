/*
 * Picks an offscreen-buffer implementation by the device's OpenGL ES version and forwards calls to
 * it. With ES 3.0 or later it uses the multisample manager when needMsaa is set, and the ES 3.0
 * frame buffer class otherwise. Below 3.0 it uses the ES 2.0 class. The base constructor runs
 * first with an empty allocate, so only the delegate owns GL resources. The delegate receives the
 * buffer count already clamped by that base constructor.
 */
package com.elnenor.videotemplatelibs.fbo;

import android.content.Context;

import com.elnenor.videotemplatelibs.template.utils.GlUtils;

/**
 * 自适应Fbo
 * 能支持 gl es 3 就用 3.0 的实现
 * 不能就用 2.0 版本
 */
public class AdaptiveFboManager extends AbstractFboManager{
    /**
     * volatile so a delegate assigned on one thread is visible to reads on another.
     */
    private volatile AbstractFboManager delegate;

    public AdaptiveFboManager(Context context,int width, int height, int bufferCount, boolean useColor, boolean useDepth, boolean useStencil,boolean needMsaa) {
        super(width,height,bufferCount,useColor,useDepth,useStencil);
        createDelegate(context,width,height,this.bufferCount, useColor, useDepth, useStencil,needMsaa);
    }

    private void createDelegate(Context context, int width, int height, int bufferCount, boolean useColor, boolean useDepth, boolean useStencil,boolean needMsaa) {
        if (GlUtils.isGlEsVersionAtLeast(context,3.0f)){
            //支持gl es 3
            if (needMsaa){
                // This path drops useColor, because the multisample manager always creates a color
                // buffer.
                delegate = new MsaaFboManager(width, height, bufferCount, useDepth, useStencil);
            }else{
                delegate = new FrameBufferGles30(width, height, bufferCount, useColor, useDepth, useStencil);
            }
        }else{
            //不支持用gl es 2.0版本
            delegate = new FrameBufferGles20(width, height, bufferCount, useColor, useDepth, useStencil);
        }
    }

    /**
     * 分配相关资源
     * 允许使用 Color buffer
     * 允许使用 Depth(Render) buffer
     * 允许使用 Stencil(Render) buffer
     */
    @Override
    protected void allocate(int width, int height, int bufferCount, boolean useColor, boolean useDepth, boolean useStencil) {
        //资源由 delegate 自己分配
    }

    /**
     * 释放分配的资源
     */
    @Override
    public void release() {
        if (delegate != null){
            delegate.release();
        }
    }

    @Override
    public int getHeight() {
        // Sizes come from the delegate, which clamps its own values through the same base
        // constructor.
        return delegate == null ? 0 : delegate.getHeight();
    }

    @Override
    public int getWidth() {
        return delegate == null ? 0 : delegate.getWidth();
    }

    /**
     * 获取最终渲染的纹理 id.
     */
    @Override
    public int getTextureId() {
        return delegate == null ? 0 : delegate.getTextureId();
    }

    /**
     * 重设入口纹理储存画面的宽 高.
     * 包括 fbo 内的 Render buffer 以及 Texture 的宽 高.
     */
    @Override
    public void resize(int width, int height) {
        if (delegate != null){
            delegate.resize(width,height);
        }
    }

    @Override
    public boolean isReady() {
        return delegate != null;
    }

    @Override
    public boolean renderNext() {
        // Falls back to the base renderNext only when there is no delegate; that calls render(0),
        // which then returns false.
        return delegate != null ? delegate.renderNext() : super.renderNext();
    }

    /**
     * 将给定纹理作为颜色附着绘制在帧缓存对象上.
     * 该操作会把对 fbo 的操作覆写到纹理.
     */
    @Override
    public boolean render(int texture_id) {
        // Returns false without a delegate. With the multisample delegate this call throws.
        return delegate != null && delegate.render(texture_id);
    }

}
