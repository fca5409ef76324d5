/*
 * Links the size seek bar to the brush size. Dragging stores the value in rubberSize or paintSize
 * depending on rubberOn, previews it on the mosaic view and shows a bubble over the thumb.
 */
package cn.garmevio.mosaic;

import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.tianutils.ScreenUtils;

class MosaicSizeSeekListener implements MySeekBar.SeekBarListener {
    final MosaicPage page;

    MosaicSizeSeekListener(MosaicPage page) {
        this.page = page;
    }

    @Override
    public void onStartTrackingTouch(MySeekBar seekBar) {
        page.setDrawPaintSize(seekBar.getProgress());
        showSizeBubble(seekBar, seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(MySeekBar seekBar) {
        // Releasing the bar hides both the size preview and the bubble.
        page.mosaicView.showPaintSize(false);
        if (page.sizeBubble != null) {
            page.sizeBubble.hide();
        }
    }

    @Override
    public void onProgressChanged(MySeekBar seekBar, int value) {
        page.mosaicView.setMosaicPaintSize(value);
        page.mosaicView.showPaintSize(true);
        if (page.rubberOn) {
            page.rubberSize = value;
        } else {
            page.paintSize = value;
        }
        page.setDrawPaintSize(value);
        showSizeBubble(seekBar, value);
    }


    /**
     * 显示大小指示气泡
     */
    private void showSizeBubble(MySeekBar seekBar, int progress) {
        // The bubble follows the thumb. Progress 40 on a track of 500 pixels gives a distance of
        // 200, measured from 131 real pixels past the bar's left edge.
        float distance = seekBar.getMaxDistans() * progress / 100f;
        float bubbleX = ScreenUtils.getRealPixel(131) + seekBar.getLeft() + distance;
        float bubbleY = page.sizeBubble.getHeight() / 2f - ScreenUtils.getRealPixel(3);
        page.sizeBubble.setPosition(bubbleX, bubbleY, page.bubbleFlipped);

        // The displayed number maps progress 0 to 5 and 100 to 100. Progress 40 shows 40 * 0.95 +
        // 5 = 43.
        float bubbleSize = progress * 0.95f + 5f;
        page.sizeBubble.setText(String.valueOf((int) bubbleSize));
        page.sizeBubble.show();
    }
}
