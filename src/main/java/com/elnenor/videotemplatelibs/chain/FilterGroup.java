/*
 * Chains a list of GpuFilters so that they act as one filter. Each draw or render call feeds the
 * texture made by one member into the next. Every member except the last renders offscreen and
 * returns a texture id. The last member either draws into the currently bound target or, in the
 * render-to-texture variants, also renders offscreen, so the group's result is that final texture.
 * Lifecycle calls (init, setSize, frame buffer setup and release, destroy) are forwarded to each
 * member in list order, so members must be in the list before init and initFrameBuffers run.
 */
package com.elnenor.videotemplatelibs.chain;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends GpuFilter {
    /**
     * Members in pipeline order. The list-taking constructor copies the given elements in, so
     * later changes to the caller's list do not affect the group.
     */
    protected List<GpuFilter> filters = new ArrayList<GpuFilter>();
    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.NONE;
    }

    public FilterGroup(Context context) {
        super(context,null,null);
    }

    public FilterGroup(Context context, List<GpuFilter> filters) {
        super(context,null,null);
        this.filters.addAll(filters);
    }

    @Override
    public boolean drawTexture(int textureId) {
        int size = filters == null ? 0 : filters.size();
        // An empty group draws nothing and reports false; it does not pass the input through.
        if (size <= 0) {
            return false;
        }
        // The base draw runs first, but its return value is replaced by the last member's result,
        // since size is at least one here.
        boolean ret = super.drawTexture(textureId);
        // With three members A, B and C: A renders input T0 into texture T1, B renders T1 into T2,
        // then C draws T2 to the current target.
        int previousTexture = textureId;
        // 前面的滤镜依次渲染到纹理，最后一个滤镜直接绘制
        for (int i = 0; i < size; ++i) {
            if (i == size - 1) {
                // Resets the viewport to the full output so the final draw covers outputWidth x
                // outputHeight, whatever viewport the offscreen passes left.
                GLES20.glViewport(0, 0, outputWidth, outputHeight);
                ret = filters.get(i).drawTexture(previousTexture);
            } else {
                previousTexture = filters.get(i).renderToTexture(previousTexture);
            }
        }
        return ret;
    }

    @Override
    public int renderToTexture(int textureId) {
        int size = filters == null ? 0 : filters.size();
        if (size <= 0) {
            // An empty group passes the input texture id through unchanged.
            return textureId;
        }
        for (int i = 0; i < size; ++i) {
            textureId = filters.get(i).renderToTexture(textureId);
        }
        // The id returned is the last member's output; with a single member it is just that
        // member's result.
        return textureId;
    }

    @Override
    public boolean drawTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        int size = filters == null ? 0 : filters.size();
        if (size <= 0) {
            return false;
        }
        // Same chaining as drawTexture. The caller's vertex and texture-coordinate buffers are
        // passed unchanged to every member.
        boolean ret = super.drawTextureWithBuffers(textureId, vertexBuffer, textureBuffer);
        int previousTexture = textureId;
        for (int i = 0; i < size; ++i) {
            if (i == size - 1) {
                GLES20.glViewport(0, 0, outputWidth, outputHeight);
                ret = filters.get(i).drawTextureWithBuffers(previousTexture, vertexBuffer, textureBuffer);
            } else {
                previousTexture = filters.get(i).renderToTextureWithBuffers(previousTexture, vertexBuffer, textureBuffer);
            }
        }
        return ret;
    }

    @Override
    public int renderToTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        int size = filters == null ? 0 : filters.size();
        if (size <= 0) {
            return textureId;
        }
        for (int i = 0; i < size; ++i) {
            textureId = filters.get(i).renderToTextureWithBuffers(textureId, vertexBuffer, textureBuffer);
        }
        return textureId;
    }

    @Override
    public void setSize(int width, int height) {
        // Every member gets the same size as the group.
        super.setSize(width, height);
        int size = filters == null ? 0 : filters.size();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                GpuFilter filter = filters.get(i);
                filter.setSize(width, height);
            }
        }
    }

    @Override
    public void init() {
        super.init();
        int size = filters == null ? 0 : filters.size();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                GpuFilter filter = filters.get(i);
                filter.init();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Calls destroy on each member; the group adds no further cleanup of its own here.
        int size = filters == null ? 0 : filters.size();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                GpuFilter filter = filters.get(i);
                filter.destroy();
            }
        }
    }

    @Override
    public void releaseFrameBuffers() {
        super.releaseFrameBuffers();
        int size = filters == null ? 0 : filters.size();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                GpuFilter filter = filters.get(i);
                filter.releaseFrameBuffers();
            }
        }
    }

    @Override
    public void initFrameBuffers(int width, int height) {
        // Each member gets its own frame buffers at the group's size, which non-last members need
        // for renderToTexture.
        super.initFrameBuffers(width, height);
        int size = filters == null ? 0 : filters.size();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                GpuFilter filter = filters.get(i);
                filter.initFrameBuffers(width, height);
            }
        }
    }
}
