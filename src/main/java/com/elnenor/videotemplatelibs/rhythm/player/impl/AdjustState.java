/*
 * Player state for editing one image. It renders through an ImageRhythmState set to a single index
 * and passes scale, rotation, progress, translation and animation calls on to a FrameTransformer.
 * The calls that end or apply a gesture first look up the current image's FrameBase in the music
 * data and pass it along, which can be null. Setters wire in the surface, renderer, transformer
 * and data, and release drops them. Every transformer call is skipped while no transformer is set.
 */
package com.elnenor.videotemplatelibs.rhythm.player.impl;

import android.opengl.GLSurfaceView;

import com.elnenor.videotemplatelibs.rhythm.ImagePreloader;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.rhythm.player.base.PlayerState;
import com.elnenor.videotemplatelibs.rhythm.renderer.FrameRenderer;
import com.elnenor.videotemplatelibs.rhythm.renderer.api.RhythmState;
import com.elnenor.videotemplatelibs.rhythm.renderer.impl.ImageRhythmState;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.xx.entity.FrameBase;
import com.elnenor.videotemplatelibs.xx.filter.rhythm.FrameTransformer;

public class AdjustState extends PlayerState {
    private GLSurfaceView surfaceView;
    private FrameRenderer frameRenderer;
    /**
     * Created at construction, so setImagePreloader and setIndex can use it before anything else
     * is set; getRhythmState returns it as the frame provider.
     */
    private ImageRhythmState imageState = new ImageRhythmState();
    private MusicRhythmData musicData;
    private FrameTransformer transformer;
    /**
     * The image being edited; every findFrameBase call reads it.
     */
    private int index;
    /**
     * Makes pause and resume idempotent, so a second pause never calls surfaceView.onPause again.
     */
    private boolean paused;

    public void setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setFrameRenderer(FrameRenderer frameRenderer) {
        this.frameRenderer = frameRenderer;
    }

    /**
     * Unlike PreviewState, this checks no status and starts no audio; it only starts the renderer
     * and switches to continuous redraw.
     */
    @Override
    public void startRender() {
        if (frameRenderer != null) {
            frameRenderer.start();
        }
        if (surfaceView != null) {
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
    }

    public void pause() {
        if (!paused) {
            if (surfaceView != null) {
                surfaceView.onPause();
            }
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            if (surfaceView != null) {
                surfaceView.onResume();
            }
            paused = false;
        }
    }

    /**
     * Does nothing, since this state drives no audio player.
     */
    public void stop() {
    }

    /**
     * After this, getRhythmState returns null.
     */
    public void release() {
        imageState = null;
        frameRenderer = null;
        surfaceView = null;
        transformer = null;
        musicData = null;
    }

    public void setImagePreloader(ImagePreloader provider) {
        this.imageState.setProvider(provider);
    }

    /**
     * The index is stored for later frame lookups, and the notify flag goes unchanged to the image
     * state.
     */
    public void setIndex(int index, boolean notifyClock) {
        this.index = index;
        this.imageState.setIndex(index, notifyClock);
    }

    @Override
    public int getCurrentIndex() {
        return index;
    }

    @Override
    public RhythmState getRhythmState() {
        return imageState;
    }

    public void setMusicData(MusicRhythmData musicData) {
        this.musicData = musicData;
    }


    public void setTransformer(FrameTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public void setScaleType(int scaleType) {
        if (transformer != null) {
            transformer.setScaleTypeOverride(scaleType);
        }
    }

    @Override
    public void setDegreeDelta(float degree) {
        if (transformer != null) {
            transformer.setDegreeDelta(degree);
        }
    }

    @Override
    public void setProgress(float progress) {
        if (transformer != null) {
            transformer.setProgress(progress);
        }
    }

    @Override
    public void setGestureTranslation(float x, float y) {
        if (transformer != null) {
            transformer.setGestureTranslation(x, y);
        }
    }

    @Override
    public void setGestureScaleFactor(float factor) {
        if (transformer != null) {
            transformer.setGestureScaleFactor(factor);
        }
    }

    @Override
    public void startAnimation() {
        if (transformer != null) {
            transformer.startAnimation();
        }
    }

    @Override
    public void startGesture() {
        if (transformer != null) {
            transformer.startGesture();
        }
    }

    /**
     * Returns null when the data or its image list is null, the index is out of range, or the
     * entry is null. With 3 images, index 2 gives images.get(2)'s frame, while index 3 or -1 gives
     * null.
     */
    private FrameBase findFrameBase(MusicRhythmData musicData, int index) {
        FrameBase frameBase = null;
        if (musicData != null && musicData.images != null) {
            int size = musicData.images.size();
            if (index >= 0 && index < size) {
                Image image = musicData.images.get(index);
                if (image != null) {
                    frameBase = image.getFrameBase();
                }
            }
        }
        return frameBase;
    }

    @Override
    public void endAnimation() {
        if (transformer != null) {
            FrameBase frameBase = findFrameBase(musicData, index);
            if (frameBase != null) {
                // The frame's gesture parameters are reset before the transformer receives it in
                // endAnimation.
                frameBase.resetGestureParams();
            }
            transformer.endAnimation(frameBase);
        }
    }

    @Override
    public void endGesture() {
        if (transformer != null) {
            FrameBase frameBase = findFrameBase(musicData, index);
            // Always passes true, with a frame that can be null when the index has no image.
            transformer.endGesture(true, frameBase);
        }
    }

    @Override
    public void applyGestureScale() {
        if (transformer != null) {
            // The frame is looked up again on each call, so a setIndex in between changes which
            // image the gesture is applied to.
            FrameBase frameBase = findFrameBase(musicData, index);
            transformer.applyGestureScale(frameBase);
        }
    }

    @Override
    public void applyGestureTranslation() {
        if (transformer != null) {
            FrameBase frameBase = findFrameBase(musicData, index);
            transformer.applyGestureTranslation(frameBase);
        }
    }
}
