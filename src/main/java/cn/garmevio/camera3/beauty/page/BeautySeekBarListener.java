/*
 * Forwards drag events from a BeautySeekBar on the shape page. Each event writes the progress into
 * the pager's adapter and then tells the pager's listener.
 */
package cn.garmevio.camera3.beauty.page;

import cn.garmevio.camera3.beauty.BeautySeekBar;
import cn.garmevio.camera3.beauty.data2.ShapeListener;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;

class BeautySeekBarListener implements BeautySeekBar.OnSeekBarChangeListener {
    final ShapeFramePager pager;

    BeautySeekBarListener(ShapeFramePager pager) {
        this.pager = pager;
    }


    @Override
    public void onProgressChanged(BeautySeekBar seekBar, int progress) {
        applyProgress(false, seekBar, progress);

    }

    @Override
    public void onStartTrackingTouch(BeautySeekBar seekBar) {
        // Starting a drag re-sends the current progress, so the listener sees the value the drag
        // starts from.
        applyProgress(false, seekBar, seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(BeautySeekBar seekBar) {
        // Only the end of a drag passes seekStop as true, which lets the listener tell a final
        // value from one still moving.
        applyProgress(true, seekBar, seekBar.getProgress());
    }


    final void applyProgress(boolean seekStop, BeautySeekBar seekBar, int progress) {
        // Without an adapter, nothing is stored or reported. When both callbacks run,
        // onShapeChanged comes before onSeekBarChanged.
        if (pager.adapter != null) {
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
