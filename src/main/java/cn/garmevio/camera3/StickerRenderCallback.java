/*
 * Render-thread task that switches a CameraPageV3 to a new video sticker, or clears it when the
 * sticker is null. It records the sticker's ids and resets the per-sticker page fields. It then
 * derives the face-shape mode from the sticker and any carried-over shape and hands the resource
 * or shape id to StickerDrawHelper. Follow-up runnables are posted to the page handler for music,
 * filters and surface sync, and the task ends by setting the filter manager's flags. Most results
 * are left in page fields that the posted runnables read later.
 */
package cn.garmevio.camera3;

import cn.garmevio.dynamicSticker.SoundInfo;
import cn.garmevio.gldraw2.RenderFilterManager;
import cn.garmevio.resource.VideoStickerRes;

import cn.garmevio.dynamicSticker.FaceShapeType;
import com.elnenor.gl.filter.sticker.StickerDrawHelper;
import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

import java.util.ArrayList;

class StickerRenderCallback implements RenderTask<RenderFilterManager> {
    final CameraPageV3 page;
    final boolean enabled;
    final VideoStickerRes sticker;
    final boolean resetPosition;

    StickerRenderCallback(CameraPageV3 page, boolean enabled, VideoStickerRes sticker, boolean resetPosition) {
        this.page = page;
        this.enabled = enabled;
        this.sticker = sticker;
        this.resetPosition = resetPosition;
    }

    @Override
    public void run(RenderThread renderThread, RenderFilterManager filterManager) {
        if (filterManager != null) {
            // An enabled sticker turns teeth, shape filter and crop off; makeup is turned on here
            // but may be turned off again at the end.
            filterManager.setTeethEnabled(!enabled);
            filterManager.setShapeFilterEnabled(!enabled);
            filterManager.setCropEnabled(!enabled);
            filterManager.setMakeUpEnabled(true);
        }
        VideoStickerRes sticker = this.sticker;
        // same sticker as before: previous id is valid and equals the new one
        boolean isSameSticker = page.lastStickerId > 0 && page.lastStickerId == (sticker != null ? sticker.m_id : -1);
        page.lastStickerId = sticker != null ? sticker.m_id : -1;
        page.captureCount = page.lastStickerId;
        page.stickerStatId = sticker != null ? sticker.m_tjId : 0;
        page.stickerRes = sticker;
        // These fields are reset before the new sticker is read, so any value the sticker lacks
        // stays at its default.
        page.flashOn = false;
        page.mRecordState = -1;
        page.lastRatioIndex = -1;
        page.mStickerPath = null;
        page.hasStickerAction = false;
        page.beautyEnabled = false;
        page.mFlashOn = false;
        int newShapeMode = -1;
        if (sticker != null) {
            boolean isFaceShape = page.isStickerSelected();
            if (isFaceShape && page.isShapeDataPending()) {
                if (page.handler != null) {
                    page.handler.postDelayed(new StickerRefreshRunnable(this), 100);
                }
            } else {
                if (!isFaceShape && page.hasPendingShape()) {
                    if (page.handler != null) {
                        page.handler.postDelayed(new StickerSyncRunnable(this), 100);
                    }
                }
                page.stickerChangeCount += 1;
            }
            page.currentMode = FaceShapeType.getShapeIdByName(sticker.m_shape_type);
            // A positive mOrientation is a carried shape id: a sticker with no shape of its own
            // inherits it (newShapeMode 1), and one with its own shape drops it (newShapeMode 0).
            // With nothing carried, newShapeMode is 1 without a shape and 0 with one.
            if (page.mOrientation > 0) {
                if (page.currentMode <= 0) {
                    page.currentMode = page.mOrientation;
                    newShapeMode = 1;
                } else {
                    page.mOrientation = 0;
                    newShapeMode = 0;
                }
            } else {
                if (page.currentMode <= 0) {
                    newShapeMode = 1;
                } else {
                    newShapeMode = 0;
                }
            }
            page.setHasStickerSound(page.mMusicLoaded && sticker.m_has_music);
            page.mStickerPath = sticker.m_prompt_text;
            if (sticker.mStickerRes != null) {
                page.mFlashOn = sticker.mStickerRes.getFilterPos() != null;
                if (sticker.mStickerRes.getOrderStickerRes() != null && !sticker.mStickerRes.getOrderStickerRes().isEmpty()) {
                    page.flashOn = page.currentMode > 0;
                    if (page.currentMode > 0 && page.mOrientation > 0) {
                        page.beautyEnabled = true;
                    }
                }
                page.mRecordState = sticker.mStickerRes.getAction();
                // The loop keeps the action of the last effect-action sound; with none,
                // lastRatioIndex stays -1.
                if (sticker.m_has_music && sticker.mStickerRes.getSoundRes() != null && sticker.mStickerRes.getSoundRes().getSounds() != null) {
                    for (SoundInfo sound : (ArrayList<SoundInfo>) (ArrayList) sticker.mStickerRes.getSoundRes().getSounds()) {
                        if (sound != null && sound.soundType.isEffectAction()) {
                            page.lastRatioIndex = sound.action;
                        }
                    }
                }
            } else {
                // A sticker without mStickerRes is shape-only: it stores its shape as the carried
                // id and marks newShapeMode 2.
                boolean shapeOnly = page.shapeMode == 1 && page.mOrientation == 0 && page.currentMode > 0;
                if (shapeOnly) {
                    page.beautyEnabled = true;
                }
                page.mOrientation = page.currentMode;
                newShapeMode = 2;
            }
        } else {
            page.stickerChangeCount += 1;
            page.currentMode = 0;
            page.mOrientation = 0;
            page.setHasStickerSound(false);
            if (page.hasPendingShape()) {
                page.handler.post(new StickerWaitRunnable(this));
            }
        }
        // With shapeMode already 1, a shape-only sticker only sets the shape id; no resource is
        // handed over and no apply runnable is posted.
        boolean shapeOnly = page.shapeMode == 1 && newShapeMode == 2;
        if (shapeOnly) {
            page.flashOn = true;
            StickerDrawHelper.getInstance().setShapeTypeId(page.currentMode);
        } else {
            // The boolean from setStickerRes picks the path: true resets filter data, posts
            // StickerApplyRunnable and may send message 21, while false posts
            // StickerApplyRunnableV3 only.
            boolean sameResource = StickerDrawHelper.getInstance().setStickerRes(page.lastStickerId, sticker != null ? sticker.mStickerRes : null);
            if (sameResource) {
                StickerDrawHelper.getInstance().setShapeTypeId(page.currentMode);
                if (filterManager != null) {
                    filterManager.resetFilterData();
                }
                if (page.handler != null) {
                    page.handler.post(new StickerApplyRunnable(this, sticker, isSameSticker));
                }
                if (page.mRecordState > 0 || page.lastRatioIndex > 0) {
                    page.hasStickerAction = true;
                }
                if (page.mStickerPath != null && page.handler != null) {
                    page.handler.sendEmptyMessageDelayed(21, 100);
                }
            } else {
                if (page.handler != null) {
                    page.handler.post(new StickerApplyRunnableV3(this, sticker, isSameSticker));
                }
            }
        }
        // Mode 2 keeps the previous shapeMode, so after shapeMode 1, consecutive shape-only
        // stickers all take the shape-id-only path.
        if (newShapeMode != 2) {
            page.shapeMode = newShapeMode;
        }
        if (filterManager != null) {
            filterManager.setEffectEnabled(false);
            // For a shape sticker with flashOn false, beautify goes off and the sticker filter on;
            // with flashOn true both are off; with no shape and no flashOn, beautify is on.
            filterManager.setBeautifyEnabled(!(page.flashOn || page.currentMode > 0));
            filterManager.setStickerEnabled(!(page.flashOn) && page.currentMode > 0);
            filterManager.changeShapeFilter(page.currentMode);
            filterManager.setMakeUpEnabled(!page.mFlashOn);
        }
    }
}
