/*
 * Same flow as BeautySeekBarListener, but for a RiseSeekBar. Each progress event updates the shape
 * adapter's current item and is then reported to the pager's listener.
 */
package cn.garmevio.camera3.beauty.page;

import cn.garmevio.camera3.beauty.data2.ShapeListener;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;
import cn.garmevio.rise.RiseSeekBar;

class RiseSeekBarListener implements RiseSeekBar.OnSeekBarChangeListener {
    final ShapeFramePager pager;


    RiseSeekBarListener(ShapeFramePager framePager) {
        this.pager = framePager;
    }

    @Override
    public void onProgressChanged(RiseSeekBar seekBar, int progress) {
        applyProgress(false, seekBar, progress);
    }


    @Override
    public void onStartTrackingTouch(RiseSeekBar seekBar) {
        // Touch start reports the bar's present progress with seekStop set to false.
        applyProgress(false, seekBar, seekBar.getProgress());
    }


    @Override
    public void onStopTrackingTouch(RiseSeekBar seekBar) {
        // Touch end is the only event sent with seekStop set to true.
        applyProgress(true, seekBar, seekBar.getProgress());
    }


    final void applyProgress(boolean seekStop, RiseSeekBar seekBar, int progress) {
        if (pager.adapter != null) {
            // The adapter returns the item it changed. A ShapeListener gets that item with the
            // sub-selected index before the generic seek bar callback runs.
            ShapeExAdapter.ShapeItem shapeItem = pager.adapter.updateCurrentProgress(progress);
            if (pager.listener != null) {
                if (pager.listener instanceof ShapeListener) {
                    ((ShapeListener) pager.listener).onShapeChanged(pager.adapter.getSubSelectedIndex(), shapeItem, shapeItem.shapeInfo.data);

                }
                pager.listener.onSeekBarChanged(seekBar, progress, seekStop);
            }
        }
    }
}
