package com.elnenor.gl.filter.sticker;

import android.content.Context;

import com.elnenor.gl.filter.CropFilter;
import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.base.GLFramebuffer;
import com.elnenor.gl.filter.shape.BeautifyFilterV3;

/**
 * Stand-in for the GL filter library's sticker filter (the renderer is not rebuilt): it keeps the
 * filters that a sticker draws with (the face beautify, the crop, the split screen), its depth
 * framebuffer and the listener of the sticker it draws, and draws its input unchanged.
 */
public class StickerFilter extends DefaultFilter
{
    private final boolean depth;
    private GLFramebuffer depthFrameBuffer;
    private BeautifyFilterV3 beautifyFilter;
    private CropFilter cropFilter;
    private SplitScreenFilter splitScreenFilter;
    private OnDrawStickerResListener listener;

    public StickerFilter(Context context, boolean depth)
    {
        super(context);
        this.depth = depth;
    }

    public void setDepthFrameBuffer(GLFramebuffer framebuffer)
    {
        depthFrameBuffer = framebuffer;
    }

    public void setBeautifyFilter(BeautifyFilterV3 filter)
    {
        beautifyFilter = filter;
    }

    public void setCropFilter(CropFilter filter)
    {
        cropFilter = filter;
    }

    public void setSplitScreenFilter(SplitScreenFilter filter)
    {
        splitScreenFilter = filter;
    }

    public void setOnDrawStickerResListener(OnDrawStickerResListener listener)
    {
        this.listener = listener;
    }
}
