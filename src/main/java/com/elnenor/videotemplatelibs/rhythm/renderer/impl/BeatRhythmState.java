/*
 * Matches scenes against the clock's elapsed time and maps the matched scene to an image in the
 * track list. Each accept call first runs scene matching, which sets sceneIndex and the
 * transitioning flag, and then picks the image and frame from that new sceneIndex, so the order of
 * the two steps matters. getOutput returns the preloaded bitmap only while the flag is set and a
 * preloader is present. The timing getters always report zero or false.
 */
package com.elnenor.videotemplatelibs.rhythm.renderer.impl;

import com.elnenor.videotemplatelibs.rhythm.ImagePreloader;
import com.elnenor.videotemplatelibs.rhythm.PausableClock;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.rhythm.renderer.api.RhythmState;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;
import com.elnenor.videotemplatelibs.xx.entity.FrameBase;

import java.util.ArrayList;

/**
 * <pre>
 * desc   : 节点过渡
 */
public class BeatRhythmState implements RhythmState {
    private volatile PausableClock timeSource;
    private volatile ImagePreloader provider;
    // 关键：声明 volatile
    private volatile int sceneIndex = 0;
    // 当前图片索引
    private int imageIndex = 0;
    private FrameBase frameBase;
    /**
     * Set only when a matched scene differs from the current one, and cleared at the start of
     * every scene update; getOutput does not clear it.
     */
    private boolean transitioning;

    public BeatRhythmState() {
    }

    @Override
    public FrameBase getFrameBase() {
        return frameBase;
    }

    @Override
    public Object getOutput() {
        // Because the flag is not cleared here, repeated calls between two accept calls return the
        // bitmap for the same imageIndex.
        if (transitioning && provider != null) {

            return provider.getBitmap(imageIndex);
        }
        return null;
    }

    public void setTimeSource(PausableClock timeSource) {
        this.timeSource = timeSource;
    }

    public void setProvider(ImagePreloader provider) {
        this.provider = provider;
    }

    public void setSceneIndex(int index, boolean isPending) {
        this.sceneIndex = index;
    }

    @Override
    public void accept(MusicRhythmData data) {
        if (data == null) return;

        // When templateData is null, scene matching is skipped, so transitioning and sceneIndex
        // keep their values from the previous call.
        if (data.templateData != null) {
            updateScenes(data.templateData.sceneList);  // 场景更新
        }
        updateFrame(data.images);

    }

    private void updateScenes(ArrayList<Scene> sceneList) {

        transitioning = false;
        // Without a clock the time is zero; the elapsed value is read without calling update and
        // is truncated to int.
        int time = timeSource != null ? (int) timeSource.getElapsed() : 0;
        if (sceneList == null) return;
        int cursor = -1;
        int count = sceneList.size();
        // 根据时间匹配场景
        for (int i = 0; i < count; i++) {
            Scene scene = sceneList.get(i);
            if (scene == null) continue;
            // The first non-null scene whose switchScene returns false at this time is taken as
            // the active one.
            if (!scene.switchScene(time)) {
                cursor = i;
                break;
            }
        }
        // With an empty list this sets sceneIndex to -1, which updateFrame still maps to a valid
        // image through floorMod.
        if (sceneIndex >= sceneList.size()) {
            sceneIndex = sceneList.size() - 1;
        }
        // Only a matched scene that differs from the current one counts as a change. With no match
        // the cursor is -1 and the current sceneIndex is kept.
        if (cursor >= 0 && cursor != sceneIndex) {
            transitioning = true;
        }

        if (cursor >= 0) {
            sceneIndex = cursor;
        }
    }

    private void updateFrame(ArrayList<Image> trackImages) {
        int frameIndex = sceneIndex;
        if (trackImages == null || trackImages.isEmpty()) {

            return;
        }

        int trackCount = trackImages.size();
        Image trackImage;
        if (trackCount > 1) {
            // floorMod keeps the index in range even when sceneIndex is negative: sceneIndex 4
            // with 3 images gives 1, and -1 gives 2. A null or empty list leaves the previous
            // frame in place.
            this.imageIndex = Math.floorMod(frameIndex, trackCount);
            trackImage = trackImages.get(imageIndex);
        } else {
            this.imageIndex = 0;
            trackImage = trackImages.get(0);
        }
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
