package cn.garmevio.live;

import com.elnenor.gl.filter.sticker.OnDrawStickerResListener;

/**
 * Sticker resource listener that reports play state 0 for every index and ignores all animation
 * and music callbacks.
 */
class StickerResListener implements OnDrawStickerResListener {

    final LivePage page;

    StickerResListener(LivePage page) {
        this.page = page;
    }

    @Override
    public int getPlayState(int i) {
        return 0;
    }

    @Override
    public void onAnimStateChange(int i) {

    }

    @Override
    public void onAnimTrigger(int i) {

    }

    @Override
    public void onPlayActionAnimMusic(int i, int i1) {

    }

    @Override
    public void onPlayActionMusic(int i) {

    }

    @Override
    public void onPlayAnimMusic(int i) {

    }

}
