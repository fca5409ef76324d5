/*
 * Connects the selection strip to the page. Seeks move the clip window through seekTo. Ending a
 * selection pushes the new window to the clip view and calls stopPlayback. Both edge handles defer
 * to interceptSelection, which returns false. All other strip events are ignored.
 */
package cn.garmevio.miniVideo.page;

import cn.garmevio.miniVideo.widget.VideoSelectedLayout;

class SelectedLayoutListener implements VideoSelectedLayout.VideoSelectedListener {
    final ClipVideoPage page;

    SelectedLayoutListener(ClipVideoPage page) {
        this.page = page;
    }

    @Override
    public void onSeek(float pos) {
        page.seekTo(pos);
    }

    @Override
    public boolean interceptLeft() {
        return page.interceptSelection();
    }

    @Override
    public boolean interceptRight() {
        return page.interceptSelection();
    }

    @Override
    public void onLeftMove(float pos) {

    }

    @Override
    public void onSelectEnd(float pos) {
        // The window bounds are narrowed to int milliseconds here, as they are in ClipTask.
        page.clipView.setPositionChecked((int) page.clipStart, (int) page.clipEnd);
        page.stopPlayback();
    }

    @Override
    public void onRightUp(float pos) {

    }

    @Override
    public void onProgressMove(float pos) {

    }

    @Override
    public void onProgressUp(float pos) {

    }

    @Override
    public void onScroll(float from, float to, boolean auto) {

    }

    @Override
    public void onSelectChanged(float length, float per) {

    }

    @Override
    public void onRangeChanged(float left, float right) {

    }

    @Override
    public void onRightMove(float pos) {

    }

    @Override
    public void onLeftUp(float pos) {

    }
}
