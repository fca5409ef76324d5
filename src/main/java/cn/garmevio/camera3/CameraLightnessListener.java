/*
 * Turns lightness seek bar positions into a draw scale on the page and times message 28 around
 * each drag.
 */
package cn.garmevio.camera3;

import android.os.Message;

import cn.garmevio.camera3.ui.CameraLightnessSeekBar;

class CameraLightnessListener implements CameraLightnessSeekBar.OnValueChangeListener {
    final CameraPageV4 page;

    CameraLightnessListener(CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void onValueChanged(CameraLightnessSeekBar view) {
        int value = view.getValue();
        int max = view.getMaxValue();
        // Float arithmetic maps the bar onto 0 to 0.4 without truncation: value 50 of max 100
        // gives 0.4f * 50 / 100 = 0.2.
        float scale = 0.4f * value / max;
        page.exposureSize = scale;
        page.setDrawScale(scale);
    }

    @Override
    public void onTrackingStopped(CameraLightnessSeekBar view) {
        int value = view.getValue();
        int max = view.getMaxValue();
        float scale = 0.4f * value / max;
        page.exposureSize = scale;

        page.setDrawScale(scale);
        // Message 28 fires three seconds after the drag ends, and a new drag removes it in
        // onTrackingStarted, so only the last release counts.
        page.handler.sendMessageDelayed(Message.obtain(page.handler, 28), 3000);
    }

    @Override
    public void onTrackingStarted(CameraLightnessSeekBar view) {
        int value = view.getValue();
        int max = view.getMaxValue();
        float scale = 0.4f * value / max;
        page.exposureSize = scale;

        page.setDrawScale(scale);
        page.handler.removeMessages(28);
    }
}
