/*
 * Picks an image only by an externally set frame index and hands out its bitmap at most once per
 * request. setIndex stores the index and arms the pending flag. accept maps the index onto the
 * track list and stores the chosen image's frame. getOutput returns the bitmap once and disarms
 * the flag. Scene data in the input is not used, and the timing getters always report zero or
 * false.
 */
package com.elnenor.videotemplatelibs.rhythm.renderer.impl;

import com.elnenor.videotemplatelibs.rhythm.ImagePreloader;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.rhythm.renderer.api.RhythmState;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.xx.entity.FrameBase;

import java.util.ArrayList;

/**
 * <pre>
 * desc   :无过渡效果
 */
public class ImageRhythmState implements RhythmState {
    // 关键：声明 volatile
    private volatile int frameIndex = 0;
    // 当前图片索引
    private int imageIndex = -1;
    //是否有待输出的数据
    private volatile boolean pending;
    private volatile ImagePreloader provider;
    private FrameBase frameBase;
    /**
     * Guards only the read of frameIndex in updateFrame.
     */
    private final Object lock = new Object();

    @Override
    public FrameBase getFrameBase() {
        return frameBase;
    }

    @Override
    public Object getOutput() {
        if (pending && provider != null) {
            // Clearing the flag before returning makes the output one-shot: a second call returns
            // null until setIndex arms the flag again. imageIndex stays -1 until an accept call
            // sees a non-empty list.
            pending = false;
            return provider.getBitmap(imageIndex);
        }
        return null;
    }

    public void setProvider(ImagePreloader provider) {
        this.provider = provider;
    }

    /**
     * 设置帧索引；isPending 为 false 时下次 getOutput 会返回输出
     */
    public void setIndex(int index, boolean isPending) {

        this.frameIndex = index;
        this.pending = !isPending;

    }

    @Override
    public void accept(MusicRhythmData data) {
        // Only the image list is read here; templateData and its scenes are ignored.
        if (data == null) return;
        updateFrame(data.images);
    }

    /**
     * The frame index wraps over the image list. For example, index 5 with 3 images picks image 2.
     * An empty list is skipped like a null one.
     */
    private void updateFrame(ArrayList<Image> trackImages) {
        int frameIndex;
        synchronized (lock) {
            frameIndex = this.frameIndex;
        }
        if (trackImages == null || trackImages.isEmpty()) {
            return;
        }

        int trackCount = trackImages.size();
        this.imageIndex = trackCount > 1 ? frameIndex % trackCount : 0;
        Image trackImage = trackImages.get(imageIndex);
        if (trackImage == null) {
            return;
        }
        frameBase = trackImage.getFrameBase();
    }

    @Override
    public int getTransitionDuration() {
        return 0;
    }

    @Override
    public int getTransitionStart() {
        return 0;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public int getSwitchIndex() {
        return 0;
    }

    @Override
    public int getTransitionId() {
        return 0;
    }

    @Override
    public boolean isInTransition() {
        return false;
    }
}
