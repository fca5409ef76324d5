/*
 * Receives sticker animation callbacks and turns them into page actions. State changes and
 * triggers switch render effects for a few sticker ids. Music callbacks are posted to the page
 * handler as runnables, and play-state queries go straight to the page.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.gl.filter.sticker.OnDrawStickerResListener;

/** 动画监听 */
class StickerAnimListener implements OnDrawStickerResListener {
    final CameraPageV4 page;

    StickerAnimListener(final CameraPageV4 page) { this.page = page; }

    @Override
    public int getPlayState(final int action) {
        return page.getStickerPlayState(action);
    }

    @Override
    public void onAnimStateChange(final int state) {
        // Only state 1 acts. The manager is fetched through the render helper on each call, and a
        // missing helper, thread or manager skips the work.
        if (state == 1) {
            if (page.getRenderHelper() != null &&
                page.getRenderHelper().getRenderThread() != null) {
                final RenderFilterManager manager = (RenderFilterManager) page.getRenderHelper().getRenderThread().getRenderManager();
                if (manager == null) { return; }

                // Stickers 38559 and 41744 switch the effect off here and back on in
                // onAnimTrigger. 39165 switches the state effect off, and StickerChangeRender
                // turns it back on.
                if (page.stickerId == 38559) {
                    manager.setEffectEnabled(false);
                }
                else if (page.stickerId == 39165) {
                    manager.setStateEffectEnable(false);
                }
                else if (page.stickerId == 41744) {
                    manager.setEffectEnabled(false);
                }
            }
        }
    }

    @Override
    public void onAnimTrigger(final int state) {
        // For any other sticker id the manager is left unchanged.
        if (state == 1) {
            if (page.getRenderHelper() != null &&
                page.getRenderHelper().getRenderThread() != null) {
                final RenderFilterManager manager = (RenderFilterManager) page.getRenderHelper().getRenderThread().getRenderManager();

                if (manager == null) { return; }
                if (page.stickerId == 38559) {
                    manager.setEffectEnabled(true);
                }
                else if (page.stickerId == 41744) {
                    manager.setEffectEnabled(true);
                }
            }
        }
    }

    @Override
    public void onPlayAnimMusic(final int state) {
        // State 1 pauses the sticker resources and state 0 resumes them, both through the handler.
        // Other states or a missing handler do nothing.
        if (state == 1) {
            if (page.handler != null) {
                page.handler.post(new StickerPlayRunnable(this));
            }
        }
        else if (state == 0) {
            if (page.handler != null) {
                page.handler.post(new StickerSoundRunnable(this));
            }
        }
    }

    @Override
    public void onPlayActionAnimMusic(final int action, final int type) {
    }

    @Override
    public void onPlayActionMusic(final int action) {
        // Without a handler the action is dropped rather than played directly.
        if (page.handler != null) {
            page.handler.post(new StickerActionRunnable(this, action));
        }
    }
}
