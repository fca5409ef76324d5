/*
 * Applies time-ranged GPU filters to video frames. setFilterData indexes each entry's start and
 * end frames as string keys, and setSize gives the frame size. processFrame builds the filters
 * whose startFrame equals the frame, then runs every live filter in list order, feeding each
 * output texture to the next. Filters leave only through removeFiltersAt, which the caller
 * invokes, or when setFilterData replaces the list.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.FilterFactory;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.template.bean.info.FilterData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 滤镜效果链
 */
public class FilterChain {

    /**
     * 需要处理的滤镜效果列表
     */
    private List<FilterData> filterData;
    private Context context;

    /**
     * 要处理的视频宽
     */
    private int width;
    /**
     * 要处理的视频高
     */
    private int height;

    /**
     * 正在处理的滤镜列表
     */
    private List<GpuFilter> filters = new ArrayList<GpuFilter>();

    /**
     * Links each FilterData to its live filter so a restart or a removal destroys the right
     * instance; keys use FilterData's equals and hashCode.
     */
    private HashMap<FilterData, GpuFilter> map = new HashMap<FilterData, GpuFilter>();

    /**
     * 用来判定是否是滤镜开始帧的数集
     */
    private HashMap<String, String> starts = new HashMap<String, String>();

    /**
     * 用来判定是否是滤镜结束帧的数集
     */
    private HashMap<String, String> ends = new HashMap<String, String>();

    public FilterChain(Context context) {
        this.context = context;
    }

    /**
     * 在指定位置添加滤镜
     *
     * @param frame 当前处理帧的索引
     */
    private void addFiltersAt(int frame) {
        // Nothing is built until setFilterData and setSize have run with a nonzero size.
        if (filterData == null || width == 0 || height == 0)
            return;


        // Start frames are stored as string keys, so frame 10 matches key "10"; the list is
        // scanned only on frames where some entry starts.
        if (starts.containsKey("" + frame)) {
            for (FilterData fd : filterData) {
                // Entries that carry layers are skipped here and in removeFiltersAt. Only entries
                // whose startFrame equals this frame are built.
                if (fd == null || (fd.layers != null && fd.layers.size() != 0) || fd.startFrame != frame)
                    continue;

                // Ids with no matching filter type give null and are skipped.
                GpuFilter filter = createFilter(context, fd.filterId);
                if (filter == null)
                    continue;

                // init, setSize and initFrameBuffers run in this order, at the chain's width and
                // height, before the filter first renders.
                filter.init();
                filter.setSize(width, height);
                filter.initFrameBuffers(width, height);

                if (map.containsKey(fd)) {
                    // 同一滤镜数据已有对应的滤镜时，先移除并销毁旧滤镜
                    GpuFilter oldFilter = map.get(fd);
                    if (oldFilter != null) {
                        filters.remove(oldFilter);
                        map.remove(fd);
                        oldFilter.destroy();
                    }
                }

                filters.add(filter);
                map.put(fd, filter);
            }
        }
    }

    /**
     * 移除帧指定位置的滤镜
     *
     * @param frame 当前处理帧的索引
     */
    public void removeFiltersAt(int frame) {
        // Does nothing while no filter is live or no data is set.
        if (filters == null || filters.size() == 0 || filterData == null)
            return;

        if (ends.containsKey("" + frame)) {
            for (FilterData fd : filterData) {
                // Removes every layerless entry whose endFrame is at or before this frame. For
                // example, entries ending at 30 and 40 are both removed on frame 40 if still live,
                // but only on frames that are some entry's end key.
                if (fd == null || (fd.layers != null && fd.layers.size() != 0) || fd.endFrame > frame)
                {
                    continue;
                }

                // 移除并销毁已结束的滤镜
                GpuFilter filter = map.get(fd);
                if (filter != null) {
                    filters.remove(filter);
                    map.remove(fd);
                    filter.destroy();
                }

            }
        }
    }


    /**
     * 处理单帧的一串滤镜效果的函数
     *
     * @param frameTextureID 滤镜输入的纹理Id
     * @param frameIndex     当前帧的序号
     * @param times          传给各滤镜的时间
     * @return 输出纹理ID
     */
    public int processFrame(int frameTextureID, int frameIndex, long times) {
        // 添加在该帧开始的滤镜
        addFiltersAt(frameIndex);

        if (filters == null || filters.size() == 0)
            return frameTextureID;

        int outputID = frameTextureID;

        // With filters A then B, the frame texture T goes into A, A's output goes into B, and B's
        // output is returned; order follows the order in which filters were added.
        for (int i = 0; i < filters.size(); i++) {
            GpuFilter filter = filters.get(i);

            // 设置滤镜在该时间的强度，上一个滤镜的输出作为下一个滤镜的输入
            filter.setIntensity(times);
            outputID = filter.renderToTexture(outputID);
        }
        return outputID;
    }

    /**
     * 设置需要处理的滤镜效果列表
     */
    public void setFilterData(List<FilterData> fd) {
        // Replaces the list: release destroys the old filters and both collections are emptied,
        // then each entry's start and end frames become keys. Frames shared by several entries
        // fall into one key. Neither fd nor its entries may be null.
        this.filterData = fd;

        starts.clear();
        ends.clear();
        release();
        filters.clear();
        map.clear();
        if (filters != null) {
            for (FilterData fd1 : fd) {
                String startFrame = fd1.startFrame + "";
                String endFrame = fd1.endFrame + "";
                starts.put(startFrame, startFrame);
                ends.put(endFrame, endFrame);
            }
        }
    }

    /**
     * 设置要输出的宽高
     */
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    /**
     * 创建滤镜
     */
    private GpuFilter createFilter(Context context, int filterId) {
        GPUFilterType type = GPUFilterType.getType(filterId);
        if (type != null) {
            return FilterFactory.createFilter(context, type);
        }
        return null;
    }

    /**
     * 释放
     */
    public void release() {
        // Destroys the filters but leaves them in the list and the map; setFilterData clears both
        // right after calling this.
        if (filters == null || filters.size() <= 0)
            return;

        for (GpuFilter filter : filters) {
            if (filter != null) {
                filter.destroy();
            }
        }
    }

}
