/*
 * Resolves the active scene from the clock's elapsed time, detects scene changes and scene
 * transitions, and maps the scene to an image frame. Each accept call advances the clock and
 * recomputes time, switchIndex, sceneIndex and the transition fields, then picks the frame. The
 * getters and getOutput therefore reflect the latest accept call. The changed flag that gates
 * getOutput is recomputed on every scene update rather than cleared by the reader.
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
 * desc   : 场景过渡
 */
public class SceneRhythmState implements RhythmState {
    private volatile PausableClock timeSource;
    private volatile ImagePreloader provider;
    // 关键：声明 volatile
    private volatile int sceneIndex = 0;
    // 切换索引
    private int switchIndex = 0;
    private FrameBase frameBase;
    private boolean inTransition;
    private int transitionStart;
    private int transitionDuration;
    private long time;
    private int transitionId;
    //镜头需要改变
    private boolean changed;
    //首个场景是否已触发变化
    private boolean initialized;

    public SceneRhythmState() {
    }

    @Override
    public FrameBase getFrameBase() {
        return frameBase;
    }

    @Override
    public Object getOutput() {
        // Indexes the preloader with sceneIndex directly rather than with the wrapped image index
        // used for the frame; during a transition this is the next scene.
        if (changed && provider != null) {
            return provider.getBitmap(sceneIndex);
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
        this.switchIndex = index;
        // 非正数时重置为初始状态
        if (index <= 0) {
            // Clearing initialized lets the next match of scene 0 count as a change again, so the
            // first scene is rendered once more.
            sceneIndex = index = 0;
            this.switchIndex = 0;
            initialized = false;
        }
    }

    @Override
    public void accept(MusicRhythmData data) {
        if (data == null) return;
        if (data.templateData != null) {
            updateScenes(data.templateData.sceneList);  // 场景更新
        }
        updateFrame(data.images);
    }

    private void updateScenes(ArrayList<Scene> sceneList) {
        // Every per-update output starts cleared, so a null scene list reports no change and no
        // transition.
        inTransition = false;
        changed = false;
        transitionId = 0;
        int time;
        if (timeSource != null) {
            // update is called before getElapsed so the reading is current for this call; without
            // a clock the time stays zero.
            timeSource.update();
            time = (int) timeSource.getElapsed();
        } else {
            time = 0;
        }
        this.time = time;
        if (sceneList == null) return;
        int cursor = -1;
        int count = sceneList.size();
        // 根据时间匹配场景
        for (int i = 0; i < count; i++) {
            Scene scene = sceneList.get(i);
            if (scene == null) continue;
            // This check runs before the break. switchIndex therefore ends at the last index, up
            // to and including the matched scene, for which the two-argument call returned false;
            // if there is no such index, switchIndex keeps its previous value.
            if (!scene.switchScene(time, false)) {
                switchIndex = i;
            }
            if (!scene.switchScene(time)) {
                cursor = i;
                // Once the time reaches the matched scene's transition start, the cursor moves to
                // the following scene and the matched scene's transition id, start and duration
                // are recorded. Example: a time inside scene 1 and past its transition start gives
                // cursor 2 and inTransition true.
                if (scene.needDrawTransition() && time >= scene.getTransitionStartTime()) {
                    inTransition = true;
                    transitionId = scene.transitionId;
                    cursor = i + 1;
                    transitionStart = scene.getTransitionStartTime();
                    transitionDuration = scene.transitionDuration;
                }
                break;
            }
        }
        // A transition out of the last scene would point past the end, so the cursor is held on
        // the last scene and the transition is dropped; with 3 scenes, cursor 3 becomes 2.
        if (cursor >= sceneList.size()) {
            cursor = sceneList.size() - 1;
            inTransition = false;
        }
        if ((inTransition || cursor >= 0) && cursor != sceneIndex) {
            changed = true;
        } else if (!initialized && cursor == 0 && sceneIndex == 0) {
            changed = true;  // 首次为0时也可视为变化，保证回调渲染
            initialized = true;
        }
        // With no match this stores -1; updateFrame still maps it to a valid image through
        // floorMod, so -1 with 4 images gives 3.
        sceneIndex = cursor;
    }

    private void updateFrame(ArrayList<Image> trackImages) {
        int frameIndex = sceneIndex;
        if (trackImages == null || trackImages.isEmpty()) {

            return;
        }

        int trackCount = trackImages.size();
        int imageIndex = trackCount > 1 ? Math.floorMod(frameIndex, trackCount) : 0;
        Image trackImage = trackImages.get(imageIndex);
        if (trackImage == null) {
            return;
        }
        frameBase = trackImage.getFrameBase();
    }

    @Override
    public int getTransitionDuration() {
        return transitionDuration;
    }

    @Override
    public int getTransitionStart() {
        return transitionStart;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public int getSwitchIndex() {
        return switchIndex;
    }

    @Override
    public int getTransitionId() {
        return transitionId;
    }

    @Override
    public boolean isInTransition() {
        return inTransition;
    }
}
