/*
 * Snow-effect filter that leaves the rendering to native code. Each draw or render advances an
 * animation phase, then passes the native filter handle, the input texture with the output size,
 * and a frame buffer description to the native renderer. initFrameBuffers fills that description
 * from the filter's first frame buffer and its texture. Each instance creates its own native
 * handle, which onDestroy releases.
 */
package com.elnenor.videotemplatelibs.snow;

import android.content.Context;

import cn.garmevio.pgles.BeautyGLESNative;
import cn.garmevio.pgles.CRenderHelper;

import com.elnenor.videotemplatelibs.filter.FilterType;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * 调用原生库渲染轻雪效果的Filter
 */
public class LightSnowFilter extends GpuFilter {
    protected float phase;
    /**
     * Created when the instance is built. onDestroy resets it to 0 after release, so a second
     * onDestroy does not release it again.
     */
    protected long nativeFilterHandle = BeautyGLESNative.initLightSnowFilter();
    protected CRenderHelper.PORSCGLFramebuffer framebufferHolder = new CRenderHelper.PORSCGLFramebuffer();
    protected CRenderHelper.PORSCGLTexture textureHolder = new CRenderHelper.PORSCGLTexture();

    public LightSnowFilter(Context context) {
        super(context);
    }

    @Override
    public boolean drawTexture(int textureId) {
        // Returns true no matter what the native call does.
        renderSnow(textureId);
        return true;
    }

    @Override
    public int renderToTexture(int textureId) {
        // Renders only when frame buffers exist, the filter is initialized and the input id is not
        // -1. Otherwise the input id comes back unchanged and no snow is added.
        if (frameBuffers != null && isInitialized && textureId != -1) {
            renderSnow(textureId);
            // The result is read from the first frame buffer texture, which initFrameBuffers
            // registered as the native render target.
            textureId = frameBufferTextures[0];
        }
        return textureId;
    }

    @Override
    public FilterType getFilterType() {
        return GPUFilterType.LIGHT_SNOW;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeFilterHandle != 0) {
            BeautyGLESNative.releaseLightSnowFilter(nativeFilterHandle);
            nativeFilterHandle = 0;
        }
    }

    private void renderSnow(int texture) {
        textureHolder.textureid = texture;
        textureHolder.width = getOutputWidth();
        textureHolder.height = getOutputHeight();

        // 每帧推进雪花动画的相位
        phase += 33.f;
        BeautyGLESNative.updateLightSnowParams(nativeFilterHandle, phase);
        BeautyGLESNative.RenderLightSnowFilter(nativeFilterHandle, framebufferHolder, textureHolder);
    }

    @Override
    public void initFrameBuffers(int width, int height) {
        super.initFrameBuffers(width, height);
        framebufferHolder.bufferid = frameBuffers[0];
        // Both the view size and the target texture size are set to the frame buffer size.
        framebufferHolder.full_view_width = framebufferHolder.texture.width = width;
        framebufferHolder.full_view_height = framebufferHolder.texture.height = height;
        framebufferHolder.texture.textureid = frameBufferTextures[0];
    }
}
