/*
 * Built by CameraHandler.setFrameRange under code 84. The three ints are fixed at construction,
 * and nothing checks that min is not greater than max.
 */
package app.camera.control;

/**
 * Forwards min, max, step unchanged to setPreviewRange.
 */
class SetTripleCommand extends Command {
    final CameraHandler h;
    final int min;
    final int max;
    final int step;
    SetTripleCommand(CameraHandler handler, int min, int max, int step) {
        super();
        this.h = handler;
        this.min = min;
        this.max = max;
        this.step = step;
    }
    @Override
    public void execute(CameraController controller) {
        controller.setPreviewRange(min, max, step);
    }
}
