/*
 * Handles taps on two controls of a GifPreviewView, with ScaleTouchListener as the base: the hint
 * layout dismisses the page and the fab view confirms with the caption text.
 */
package cn.garmevio.gifEmoji;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;
import my.zaldeZo.R;

class GifPreviewButtonListener extends ScaleTouchListener {

    final GifPreviewView view;

    GifPreviewButtonListener(final GifPreviewView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the preview's fields; a tap on any other view does
        // nothing.
        if (view == this.view.hintLayout) {
            // Dismiss statistics are recorded only when a listener is set, whereas the share
            // statistics below are recorded regardless.
            if (this.view.listener != null) {
                StatTracker.trackResId(this.view.getContext(), R.integer.拍照_表情包_预览_x_返回);
                MyBeautyStat.onClickByRes(R.string.动图表情_再编辑一次);
                this.view.listener.onPageDismissed();
            }
        } else if (view == this.view.fabView) {
            StatTracker.trackResId(this.view.getContext(), R.integer.拍照_表情包_预览_分享);
            MyBeautyStat.onClickByRes(R.string.动图表情_生成并分享);
            if (this.view.listener != null) {
                String text = this.view.tipText.getText().toString();
                // A caption still equal to the click_to_edit prompt is sent as "", so an untouched
                // caption never reaches onConfirm as the prompt text.
                if (text.equals(this.view.getResources().getString(R.string.click_to_edit))){
                    text = "";
                }
                this.view.listener.onConfirm(text);
            }
        }
    }
}
