/*
 * Stores an int and, when run, passes it widened to float to controller.setZoom, so 3 becomes
 * 3.0f.
 */
package app.camera.control;

class SetFloatCommand extends Command {
    final CameraHandler h;
    final int value;
    SetFloatCommand(CameraHandler handler, int value) {
        super();
        this.h = handler;
        this.value = value;
    }

    @Override
    public void execute(CameraController controller) {
        controller.setZoom((float) value);
    }
}
