/*
 * Runs after scheduleHintShow's delay and marks the hint expired, so the next draw starts fading
 * the label.
 */
package cn.garmevio.camera3.ui;

class ShowHintTask implements Runnable {
    final CameraLightnessSeekBar bar;

    ShowHintTask(CameraLightnessSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.hintExpired = true;
        bar.invalidate();
    }
}
