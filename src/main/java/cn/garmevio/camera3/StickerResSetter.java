/*
 * A render-thread task that applies a new sticker, or clears it, on the page and the render
 * manager. It resets the page's per-sticker fields and derives a shape id, kept in
 * page.countDownSeconds, plus a capture event of 0, 1 or 2 from the sticker's shape type and
 * page.savedShapeId. It then hands the sticker to StickerDrawHelper and posts follow-up runnables
 * to the page handler based on the result, and finally decides which render stages run.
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

/** 贴纸资源设置 */
class StickerResSetter implements RenderTask<RenderFilterManager> {
    final CameraPageV4 page;
    final boolean selected;
    final VideoStickerRes res;
    final boolean visible;

    StickerResSetter(
        final CameraPageV4 page,
        final boolean selected,
        final VideoStickerRes res,
        final boolean visible) {
        this.page = page;
        this.selected = selected;
        this.res = res;
        this.visible = visible;
    }

    @Override
    public void run(final RenderThread thread, final RenderFilterManager manager) {
        //渲染管理器属性设置
        if (manager != null) {
            // When selected is true, teeth, shape filter and crop are off. Make-up is turned on
            // here and set again at the end from hasFilterPos.
            manager.setTeethEnabled(!(selected));
            manager.setShapeFilterEnabled(!(selected));
            manager.setCropEnabled(!(selected));
            manager.setMakeUpEnabled(true);
        }

        //资源应用
        final VideoStickerRes newRes = res;
        // The old id is kept to detect re-applying the same sticker. A null resource gives
        // stickerId -1 and frameState 0.
        final int oldStickerId = page.stickerId;
        page.stickerId = newRes != null ? newRes.m_id : -1;
        page.currentStickerId = page.stickerId;
        page.frameState = newRes != null ? newRes.m_tjId : 0;
        page.stickerRes = newRes;
        // Per-sticker fields are cleared before the new resource is read, so values from the
        // previous sticker never carry over when the new one lacks them.
        page.colorFilterEnabled = false;
        page.captureCount = -1;
        page.cameraFilterIndex = -1;
        page.stickerName = null;
        page.faceReadyPending = false;
        page.audioEnabled = false;
        page.hasFilterPos = false;

        //贴纸参数设置
        int captureEvent = -1;
        // When newRes is null, captureEvent stays -1, so shapeState becomes -1 below.
        if (newRes != null) {
            final boolean pending = page.isStickerSelected();
            // With a selected sticker and pending shape data, StickerNotifyRunnable is posted
            // after 100 ms and focusAreaSize is not incremented. Otherwise SurfaceCallbackRunnable
            // is posted for an unselected pending shape, and focusAreaSize is incremented.
            if (pending && page.isShapeDataPending()) {
                if (page.handler != null) {
                    page.handler.postDelayed(
                        new StickerNotifyRunnable(this),
                        100
                    );
                }
            }
            else {
                if (!pending && page.hasPendingShape()) {
                    if (page.handler != null) {
                        page.handler.postDelayed(
                            new SurfaceCallbackRunnable(this),
                            100
                        );
                    }
                }

                page.focusAreaSize++;
            }

            // Traced: savedShapeId 5 with a shape type that maps to 0 keeps 5 and gives event 1. A
            // mapped id of 3 uses 3, clears savedShapeId and gives event 0. With no saved id,
            // event 0 needs a positive mapped id.
            final int shapeId = FaceShapeType
                .getShapeIdByName(newRes.m_shape_type);
            if (page.savedShapeId > 0) {
                if (shapeId <= 0) {
                    page.countDownSeconds = page.savedShapeId;
                    captureEvent = 1;
                }
                else {
                    page.countDownSeconds = shapeId;
                    page.savedShapeId = 0;
                    captureEvent = 0;
                }
            }
            else {
                page.countDownSeconds = shapeId;
                captureEvent = page.countDownSeconds > 0 ? 0 : 1;
            }

            page.setHasStickerSound(page.flashOn && newRes.m_has_music);
            page.stickerName = newRes.m_prompt_text;
            if (newRes.mStickerRes != null) {
                page.hasFilterPos = newRes.mStickerRes.getFilterPos() != null;

                if (newRes.mStickerRes.getOrderStickerRes() != null &&
                    !newRes.mStickerRes.getOrderStickerRes().isEmpty()) {
                    // audioEnabled needs savedShapeId still positive here, which only the event-1
                    // case above leaves.
                    page.colorFilterEnabled = page.countDownSeconds > 0;

                    if (page.countDownSeconds > 0 && page.savedShapeId > 0) {
                        page.audioEnabled = true;
                    }
                }

                // captureCount takes the sticker's action, replacing the -1 set above.
                page.captureCount = newRes.mStickerRes.getAction();

                //效果音
                if (newRes.m_has_music &&
                    newRes.mStickerRes.getSoundRes() != null &&
                    newRes.mStickerRes.getSoundRes().getSounds() != null) {
                    @SuppressWarnings("unchecked")
                    final ArrayList<SoundInfo> list = (ArrayList<SoundInfo>)(ArrayList<?>)newRes.mStickerRes
                        .getSoundRes().getSounds();
                    // The last effect-action sound wins. For example, actions 2 then 4 leave
                    // cameraFilterIndex at 4.
                    for (SoundInfo sound : list) {
                        if (sound != null && sound.soundType.isEffectAction()) {
                            page.cameraFilterIndex = sound.action;
                        }
                    }
                }
            }
            else {
                // A sticker without mStickerRes is shape-only and gets event 2. savedShapeId takes
                // its shape id, so a later sticker whose shape maps to 0 reuses it.
                if (page.shapeState == 1 && page.savedShapeId == 0 &&
                    page.countDownSeconds > 0) {
                    page.audioEnabled = true;
                }

                page.savedShapeId = page.countDownSeconds;
                captureEvent = 2;
            }
        }
        else {
            // Clearing the sticker zeroes both shape ids. A pending shape is applied by posting
            // StickerPageRefresher.
            page.focusAreaSize++;
            page.countDownSeconds = 0;
            page.savedShapeId = 0;
            page.setHasStickerSound(false);

            if (page.hasPendingShape()) {
                page.handler.post(new StickerPageRefresher(this));
            }
        }

        // Event 2 while shapeState is 1 skips setStickerRes. Only the shape id is pushed, and
        // colorFilterEnabled turns the beauty and sticker stages off below.
        if (page.shapeState == 1 && captureEvent == 2) {
            page.colorFilterEnabled = true;
            StickerDrawHelper.getInstance().setShapeTypeId(page.countDownSeconds);
        }
        else {
            // flag is true only for the same positive id again, for example 120 to 120. A change
            // from -1 or to another id gives false.
            final boolean flag = oldStickerId > 0 &&
                oldStickerId == page.stickerId;
            // When this returns true, the shape id is pushed, the filter data is reset and the new
            // resource is reported. faceReadyPending is raised when the action or effect-sound
            // index is above zero.
            if (StickerDrawHelper.getInstance().setStickerRes(
                page.stickerId,
                newRes != null ? newRes.mStickerRes : null)) {
                StickerDrawHelper.getInstance().setShapeTypeId(page.countDownSeconds);
                if (manager != null) {
                    manager.resetFilterData();
                }

                if (page.handler != null) {
                    page.handler.post(new StickerApplyRunnable2(this, newRes, flag));
                }

                if (page.captureCount > 0 || page.cameraFilterIndex > 0) {
                    page.faceReadyPending = true;
                }

                if (page.stickerName != null && page.handler != null) {
                    // Message 21 follows after 100 ms only when the sticker has prompt text.
                    page.handler.sendEmptyMessageDelayed(
                        21,
                        100
                    );
                }
            }
            else if (page.handler != null) {
                page.handler.post(new StickerApplyFallbackRunnable(this, newRes, flag));
            }
        }

        // Event 2 keeps the previous shapeState, while events 0, 1 and -1 replace it.
        if (captureEvent != 2) {
            page.shapeState = captureEvent;
        }

        //渲染管理器属性设置
        if (manager != null) {
            manager.setEffectEnabled(false);
            // For example, shape id 3 with colorFilterEnabled false turns the sticker stage on and
            // beauty off. colorFilterEnabled true turns both off.
            manager.setBeautifyEnabled(!(page.colorFilterEnabled) && page.countDownSeconds <= 0);
            manager.setStickerEnabled(!(page.colorFilterEnabled) && page.countDownSeconds > 0);
            manager.changeShapeFilter(page.countDownSeconds);
            manager.setMakeUpEnabled(!(page.hasFilterPos));
        }
    }
}
