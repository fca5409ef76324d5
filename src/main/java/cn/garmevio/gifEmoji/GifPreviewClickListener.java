/*
 * Click listener for a GifPreviewView that reacts only to its tip text, logging two statistics and
 * opening the edit page through showEditPage.
 */
package cn.garmevio.gifEmoji;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;

class GifPreviewClickListener implements View.OnClickListener {

    final GifPreviewView view;

    GifPreviewClickListener(final GifPreviewView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Identity check; clicks on any other view are ignored.
        if (view == this.view.tipText) {
            StatTracker.trackResId(this.view.getContext(), R.integer.拍照_表情包_预览_点击添加文字);
            MyBeautyStat.onClickByRes(R.string.动图表情_添加文字);
            this.view.showEditPage();
        }
    }
}
