/*
 * Sticker draw listener for the live page that ignores every animation and music callback and
 * reports play state 0 for any action.
 */
package cn.garmevio.live;

import com.elnenor.gl.filter.sticker.OnDrawStickerResListener;

class StickerResListener implements OnDrawStickerResListener {

    final LivePage page;

    StickerResListener(LivePage page) {
        this.page = page;
    }

    @Override
    public int getPlayState(int action) {
        return 0;
    }

    @Override
    public void onAnimStateChange(int state) {

    }

    @Override
    public void onAnimTrigger(int state) {

    }

    @Override
    public void onPlayActionAnimMusic(int action, int type) {

    }

    @Override
    public void onPlayActionMusic(int action) {

    }

    @Override
    public void onPlayAnimMusic(int state) {

    }

}
