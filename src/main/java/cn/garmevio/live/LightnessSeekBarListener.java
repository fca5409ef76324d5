/*
 * Forwards the lightness seek bar's value to the page on every change, start and stop of a drag,
 * and manages message 110 on the page's UI handler.
 */
package cn.garmevio.live;

import android.os.Message;

import cn.garmevio.camera3.ui.CameraLightnessSeekBar;

class LightnessSeekBarListener implements CameraLightnessSeekBar.OnValueChangeListener {
    final LivePage page;

    LightnessSeekBarListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onValueChanged(CameraLightnessSeekBar seekBar) {
        page.setLightness(seekBar.getValue());
    }

    @Override
    public void onTrackingStopped(CameraLightnessSeekBar seekBar) {
        page.setLightness(seekBar.getValue());
        // Queues message 110 three seconds after a drag ends. onTrackingStarted removes any
        // pending copy, so only the last release's message stays queued.
        page.uiHandler.sendMessageDelayed(Message.obtain(page.uiHandler, 110), 3000);
    }

    @Override
    public void onTrackingStarted(CameraLightnessSeekBar seekBar) {
        page.setLightness(seekBar.getValue());
        page.uiHandler.removeMessages(110);
    }
}
